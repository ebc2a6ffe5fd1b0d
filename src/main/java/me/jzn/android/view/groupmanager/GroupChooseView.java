/*
 * Lets the user pick a group from a radio group, or add one through a prompt dialog. Picking a
 * button looks up the group in the session's group list, puts its groupId in the result Intent
 * under extra_group_id, and finishes the activity that was set as listener. The add row opens a
 * PromptDlgfrg whose callback is an EventDispatcher bound to this view. setListener must be given
 * a GroupChooseActivity before a choice is made, because the change handler casts to it.
 */
package me.jzn.android.view.groupmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.keybox.callbacks.EventDispatcher;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.sub.GroupChooseActivity;

import me.jzn.framework.baseui.dlgs.PromptDlgfrg;


import group.GroupChangeListener;

import java.util.List;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import me.jzn.android.view.groupmanager.databinding.GmViewChooseGroupBinding;

import app.model.GroupInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.ErrorReporter;

public class GroupChooseView extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public final static Logger LOG = LoggerFactory.getLogger(GroupChooseView.class);
    /**
     * 点击的时候
     */
    public GroupChangeListener listener;
    public GmViewChooseGroupBinding binding;

    public GroupChooseView(Context context) {
        super(context);
        initView(context);
    }

    public GroupChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public GroupChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and builds the binding by hand from the two required
     * children. missingId tracks which lookup failed so the report names it; for example, it names
     * the radio group when only the add layout was found.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gm_view_choose_group, this);
        int missingId = R.id.id_add_layout;
        RelativeLayout layout = ViewBindings.findChildViewById(this, R.id.id_add_layout);
        if (layout != null) {
            missingId = R.id.radio_group;
            RadioGroup group = ViewBindings.findChildViewById(this, R.id.radio_group);
            if (group != null) {
                binding = new GmViewChooseGroupBinding(this, layout, group);
                setOrientation(LinearLayout.VERTICAL);
                binding.container.setOnClickListener(this);
                binding.radioGroup.setOnCheckedChangeListener(this);
                return;
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    /**
     * Returns the checked button's view id, which RadioGroup reports as -1 when nothing is
     * checked.
     */
    public int getCheckedIdx() {
        return binding.radioGroup.getCheckedRadioButtonId();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checkedId of -1 arrives when the selection is cleared and is ignored, as are changes
        // made before a listener is set.
        if(checkedId>=0 && listener != null) {
            GroupChooseActivity ac = (GroupChooseActivity) listener;
            List<GroupInfo> datas=null;
            try {
                datas = (List<GroupInfo>) com.bumptech.glide.AppGlobals.getSession(ac).groupManager.target;
            } catch (SessionTimeoutExeption e) {
                ErrorReporter.report(e);
                return;
            }
            // The radio button id is used as a position in the session list, so buttons need ids
            // 0, 1, 2 and so on, matching that list's order.
            int groupId = datas.get(checkedId).groupId;
            Intent intent = new Intent();
            intent.putExtra("extra_group_id", groupId);
            ac.setResult(Activity.RESULT_OK, intent);
            ac.finish();
        }
    }

    @Override
    public final void onClick(View v) {
        if(v.getId() == R.id.id_add_layout) {
            PromptDlgfrg choiceCallback = new PromptDlgfrg();
            choiceCallback.title = "添加分组";
            choiceCallback.hint = "请输入分组名称";
            choiceCallback.callback = new EventDispatcher(3,GroupChooseView.this);
            // The view's context must be a FragmentActivity for the dialog to be shown.
            choiceCallback.showSafely((FragmentActivity)getContext());
        }
    }

    public void setListener(GroupChangeListener listener) {
        this.listener = listener;
    }
}
