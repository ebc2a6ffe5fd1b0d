/*
 * Screen that lets the user pick one stored password entry and hands it back to the caller.
 * Callers launch it through the nested result contract, which may pass a password id to leave out.
 * onCreate reads that id and hosts a ListAndChooseFragment configured with it, and the chooser
 * callback returns the picked Password as a serializable extra before finishing. The extra keys
 * "exclude_pid" and "password" must stay identical between the contract and the activity.
 */
package com.peldefen.keybox.subact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldefen.keybox.R;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.frgs.ListAndChooseFragment;

import l1.Password;

import q5.ActivityHelper;

/**
 * 选择记录的页面
 */
public class ChoosePwdActivity extends CommToolbarActivity {

    /**
     * Maps an optional password id to a launch intent, and the returned intent back to a Password.
     * parseResult looks only at the intent and ignores the result code, so any finish without
     * result data yields null.
     */
    public static class ActiviyResult extends ActivityResultContract<Integer, Password> {
        @CallSuper
        @NonNull
        @Override
        public final Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(context, ChoosePwdActivity.class);
            // Null or negative input adds no extra, so onCreate falls back to -1, meaning nothing
            // is excluded; input 5 excludes the entry with pid 5.
            if (input != null && input > -1) {
                intent.putExtra("exclude_pid", input.intValue());
            }
            return intent;
        }

        @Nullable
        @Override
        public final Password parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return (Password) intent.getSerializableExtra("password");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.comm_layout_framelayout;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setup(this);
        setTitle("请选择");

        // -1 is the default when no id was passed, and it matches the fragment's own "exclude
        // nothing" value.
        int excludeId = getIntent().getIntExtra("exclude_pid", -1);
        ListAndChooseFragment.PwdChooseListener listener = new ListAndChooseFragment.PwdChooseListener() {
            @Override
            public void onChoose(Password password) {
                Intent intent = new Intent();
                intent.putExtra("password", password);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        ListAndChooseFragment frg = new ListAndChooseFragment();
        // With hideExcluded set, the fragment also drops entries whose account is null, not only
        // the excluded id.
        frg.hideExcluded = true;
        if (excludeId > -1) {
            frg.excludePid = excludeId;
        }
        frg.listener = listener;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // R.id.fragment_container must exist in the layout returned by getLayoutId for this add to
        // find its host view.
        transaction.add(R.id.fragment_container, frg);
        transaction.commit();
    }
}
