/*
 * Lists account names received from another device, each row with an auth-type input, and packs
 * the credential typed for each account into a map that is handed to a TaskRunner, whose result
 * goes to a MultiTask. The nested ActiviyResult contract, spelled as it stands, carries the names
 * in and rebuilds an Acc-to-Pwd map from bundles in a result intent; RemoteUsersStarter uses it to
 * launch this screen.
 */
package com.peldefen.keybox.bluetooth.android.oldserver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContract;

import app.annotation.StringResource;
import app.task.TaskRunner;
import app.task2.MultiTask;
import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.utils.RxUtil;

import com.peldefen.keybox.bluetooth.databinding.ActChooseUsersBinding;
import com.peldefen.keybox.bluetooth.databinding.ViewChooseRemoteUsersItemBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import java.util.HashMap;

@StringResource(value = "选择迁移用户")
public class ChooseRemoteUsersActivity extends CommToolbarActivity<ActChooseUsersBinding> implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only by ActiviyResult.createIntent here; one row is inflated and attached per name,
        // in array order.
        String[] accounts = getIntent().getStringArrayExtra(ActiviyResult.ARG_ACC_LIST);
        for (String name : accounts) {
            ViewChooseRemoteUsersItemBinding bind = ViewChooseRemoteUsersItemBinding.inflate(LayoutInflater.from(this),
                    mBind.accountsWrap, true);
            bind.accountName.setText(name);
            // Each auth-type view is initialised with false before getInput reads it in onClick.
            bind.authTypeView.init(false);
        }
        mBind.okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == mBind.okButton) {
            ViewGroup c = mBind.accountsWrap;
            // Unlike the local chooser, no row is skipped or authenticated here: every row adds an
            // entry, whatever getInput returns.
            HashMap<Acc,Pwd> data0 = new HashMap<>();
            for (int i=0,n=c.getChildCount(); i<n; ++i) {
                View view = c.getChildAt(i);
                ViewChooseRemoteUsersItemBinding bind = ViewChooseRemoteUsersItemBinding.bind(view);
                String accountName = StrUtil.trim(bind.accountName.getText());
                Pwd password = bind.authTypeView.getInput();
                Acc accountInfo = new Acc(accountName);
                data0.put(accountInfo, password);
            }
            // The map feeds TaskRunner inside createSingleInMain; its result goes to a MultiTask
            // built with the row container, and errors go to the default consumer.
            RxUtil.createSingleInMain(this, new TaskRunner(16,data0)).subscribe(new MultiTask(this,c,24,false), RxUtil.DEF_ERROR_CONSUMER);
        }
    }

    public static class ActiviyResult extends ActivityResultContract<String[],HashMap<Acc,Pwd>> {

        @Override
        public final Intent createIntent(Context context, String[] acc_name_arr) {
            Intent intent = new Intent(context,ChooseRemoteUsersActivity.class);
            intent.putExtra(ChooseRemoteUsersActivity.ActiviyResult.ARG_ACC_LIST,acc_name_arr);
            return intent;
        }

        @Override
        public final HashMap<Acc,Pwd> parseResult(int resultCode, Intent intent) {
            Parcelable[] arr = intent.getParcelableArrayExtra(ChooseRemoteUsersActivity.ActiviyResult.RST_KEY);
            HashMap<Acc,Pwd> data0 = new HashMap<>();
            for(Parcelable parcelable : arr) {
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
         * Private to the contract, but readable by the enclosing onCreate through Java's
         * nested-class access.
         */
        private static final String ARG_ACC_LIST = "ARG_ACC_LIST";
        private static final String RST_KEY = "RST_KEY";
    }
}
