/*
 * Shows one row per account name passed in the launching intent, lets the user type a password for
 * each row, and checks each filled-in password with LoginHelper.authenticate before handing the
 * verified pairs on. The nested ActivityResult contract builds the launch intent that carries the
 * names array, and rebuilds an Acc-to-Pwd map from the bundles stored in a result intent. onCreate
 * has to run before onClick, because the rows it inflates into accountsWrap are the only thing
 * onClick reads.
 */
package com.peldefen.keybox.bluetooth.android.newserver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContract;

import app.auth2.ActionDispatcher;
import app.annotation.StringResource;
import app.auth.MultiRoleHolder;
import app.auth.AuthException;
import app.keybox.util.ListenerAdapter;
import app.keybox.util.LoginHelper;
import app.task2.MultiTask;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.R;
import com.peldefen.keybox.bluetooth.databinding.ActChooseUsersBinding;
import com.peldefen.keybox.bluetooth.databinding.ViewChooseLocalUsersItemBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import java.util.HashMap;
import java.util.LinkedHashMap;

@StringResource(value = "选择迁移用户")
@OutOfSession
public class ChooseLocalUsersActivity extends CommToolbarActivity<ActChooseUsersBinding> implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array comes from ARG_ACC_NAME_ARR, which only ActivityResult.createIntent sets here;
        // each inflate call attaches its row to accountsWrap, so child order matches array order.
        String[] names = getIntent().getStringArrayExtra(ActivityResult.ARG_ACC_NAME_ARR);
        for (String name : names) {
            ViewChooseLocalUsersItemBinding bind = ViewChooseLocalUsersItemBinding.inflate(LayoutInflater.from(this),mBind.accountsWrap,true);
            bind.accountName.setText(name);
        }
        mBind.okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == mBind.okButton) {
            ViewGroup c = mBind.accountsWrap;
            // LinkedHashMap keeps entries in row order and is sized to the row count, the most
            // entries the loop can add.
            HashMap<Acc,Pwd> data0 = new LinkedHashMap<>(c.getChildCount());
            // Once set by any row, this blocks the hand-off even if other rows verified.
            boolean failed = false;
            for(int i=0,n=c.getChildCount(); i<n; ++i) {
                View view = c.getChildAt(i);
                ViewChooseLocalUsersItemBinding bind = ViewChooseLocalUsersItemBinding.bind(view);
                ImageView statusv = bind.status;
                String password = bind.password.getText().toString();
                // A row with an empty password is skipped entirely: it is not authenticated, its
                // status icon is left alone and it adds no entry. With three rows and only the
                // second filled, the map ends with one entry.
                if(password == null || password.length() == 0)
                    continue;
                String accountName = StrUtil.trim(bind.accountName.getText());
                Acc accountInfo = new Acc(accountName);
                Pwd fileContent = new Pwd(password);
                try {
                    // On AuthException the row shows the wrong icon and the loop moves on, so
                    // every filled row gets an icon in a single pass instead of stopping at the
                    // first failure.
                    LoginHelper.authenticate(new MultiRoleHolder(accountInfo), fileContent);
                } catch (AuthException e) {
                    statusv.setImageResource(R.drawable.i_wrong);
                    statusv.setVisibility(View.VISIBLE);
                    failed = true;
                    continue;
                }
                // Only pairs that passed authenticate reach the map.
                data0.put(accountInfo, fileContent);
                statusv.setImageResource(R.drawable.i_right);
                statusv.setVisibility(View.VISIBLE);
            }
            // If any row failed, nothing is dispatched; the user can fix the marked rows and press
            // OK again, which rebuilds the map from scratch.
            if (!failed) {
                // Reached only with no failures, so an empty map here means no row had a password.
                if (data0.size() == 0) {
                    showAlert("请至少填写一个用户的登录密码!",true);
                    return;
                }
                // The same verified map goes both to ActionDispatcher, whose run is the
                // completable's body, and to MultiTask, whose run is the completion callback;
                // ListenerAdapter receives errors.
                RxUtil.createCompletableInMain(this, new ActionDispatcher(9, data0)::run).subscribe(new MultiTask(this, data0, 21, false)::run, new ListenerAdapter(1, this));
            }
        }
    }

    /**
     * Input is the array of names to list; output is the account-to-password map read back from
     * the result intent.
     */
    public static class ActivityResult extends ActivityResultContract<String[], HashMap<Acc,Pwd>> {

        @Override
        public final Intent createIntent(Context context, String[] name_arr) {
            Intent intent = new Intent(context, ChooseLocalUsersActivity.class);
            intent.putExtra(ChooseLocalUsersActivity.ActivityResult.ARG_ACC_NAME_ARR, name_arr);
            return intent;
        }

        @Override
        public final HashMap<Acc,Pwd> parseResult(int resultCode, Intent intent) {
            Parcelable[] resultKey_parcelables = intent.getParcelableArrayExtra(ChooseLocalUsersActivity.ActivityResult.RST_KEY);
            // A plain HashMap, so unlike onClick's LinkedHashMap the entry order is not kept.
            HashMap<Acc,Pwd> data0 = new HashMap<>();
            for(Parcelable parcelable : resultKey_parcelables) {
                Bundle bundle = (Bundle) parcelable;
                // the first key of the bundle is the account name
                String accountName = null;
                for(String n : bundle.keySet()) {
                    accountName = n;
                    break;
                }
                String password = bundle.getString(accountName);
                data0.put(new Acc(accountName), new Pwd(password));
            }
            return data0;
        }

        /**
         * Private to the contract, yet the outer onCreate reads it, which Java allows between
         * nested and enclosing classes.
         */
        private static final String ARG_ACC_NAME_ARR = "ARG_ACC_NAME_ARR";
        private static final String RST_KEY = "RST_KEY";
    }

}
