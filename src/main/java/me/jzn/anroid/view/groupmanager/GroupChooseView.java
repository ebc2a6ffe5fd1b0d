/*
 * A vertical LinearLayout with an add row above a radio group, used to pick one group and send it
 * back. Every constructor runs initViews, which binds both children or throws. A check reloads the
 * group list through GroupLoader, uses the checked id as an index into it, and, when a listener is
 * set, returns that group's id as the activity result and finishes the activity. Tapping the add
 * row opens a PromptDialog for a new group name.
 */
package me.jzn.anroid.view.groupmanager;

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

import callbacks.TextInputCallback;

import com.peldefen.keybox.R;
import com.peldefen.keybox.android.activities.sub.GroupChooseActivity;

import data.GroupLoader;

import errors.ErrorHandler;

import exceptions.AppException;

import groups.OnGroupCheckListener;

import java.util.List;

import me.jzn.anroid.view.groupmanager.databinding.GmViewChooseGroupBinding;

import model.Group;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import prompts.PromptDialog;

public class GroupChooseView extends LinearLayout implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    public final static Logger logger = LoggerFactory.getLogger(GroupChooseView.class);
    /**
     * Set by initViews during construction; getCheckedIdx and both click handlers rely on it.
     */
    public GmViewChooseGroupBinding binding;
    /**
     * Must be the hosting GroupChooseActivity, because onCheckedChanged casts it to that type;
     * while null, checking a button does nothing.
     */
    public OnGroupCheckListener listener;

    public GroupChooseView(Context context) {
        super(context);
        initViews(context);
    }

    public GroupChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public GroupChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates into this view itself, then looks up the add row and the radio group in turn; id
     * follows the pending lookup so the exception names whichever view is missing first.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gm_view_choose_group, this);
        int id = R.id.id_add_layout;
        RelativeLayout addLayout = ViewBindings.findChildViewById(this, R.id.id_add_layout);
        if (addLayout != null) {
            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(this, R.id.radio_group);
            if (radioGroup != null) {
                binding = new GmViewChooseGroupBinding(this, addLayout, radioGroup);
                setOrientation(LinearLayout.VERTICAL);
                binding.addLayout.setOnClickListener(this);
                binding.radioGroup.setOnCheckedChangeListener(this);
                return;
            }
        }
        String missingId = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the checked button's view id, -1 when nothing is checked; onCheckedChanged treats
     * that same id as a list position.
     */
    public int getCheckedIdx() {
        return binding.radioGroup.getCheckedRadioButtonId();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when the check is cleared, so no result is sent for that event.
        if (checkedId < 0) return;
        if (listener != null) {
            // The checked id is used as the index into the loaded group list
            Activity activity = (GroupChooseActivity) listener;
            List groups;
            try {
                // The list is loaded anew on each check; if loading fails the error is handled and
                // the activity stays open.
                groups = GroupLoader.load(activity).groups;
            } catch (AppException e) {
                ErrorHandler.handle(e);
                return;
            }
            // For example, checkedId 2 selects the third loaded group, so button ids must match
            // list positions or get throws IndexOutOfBoundsException.
            int groupId = ((Group) groups.get(checkedId)).id;
            Intent intent = new Intent();
            intent.putExtra("extra_group_id", groupId);
            // The caller receives the chosen group's id in the extra_group_id extra along with
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.id_add_layout) {
            PromptDialog dlging = new PromptDialog();
            dlging.title = "添加分组";
            dlging.message = "请输入分组名称";
            // The entered name is handed to a TextInputCallback built with code 7 and this view.
            dlging.listener = new TextInputCallback(7, this);
            // The cast requires this view's context to be a FragmentActivity.
            dlging.show((FragmentActivity) getContext());
        }
    }

    /**
     * 选中后的回调事件
     */
    public void setListener(OnGroupCheckListener listener) {
        this.listener = listener;
    }
}
