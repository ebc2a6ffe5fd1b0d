/*
 * Hosts a chooser fragment in the frame layout and pairs it with a result contract, so callers can
 * launch the chooser with an optional id to exclude and get the picked item back. The contract
 * writes the id as the "exclude_pid" extra only when it is zero or more. onCreate reads that extra
 * with -1 as the default and copies it into the fragment arguments under the same key. parseResult
 * reads the "password" serializable extra.
 */
package com.peldefen.keybox.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldefen.keybox.R;
import com.peldefen.keybox.fragments.FrgChoose;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import m1.c_2;

import me.jzn.framework.databinding.CommLayoutFramelayoutBinding;

import r5.a_2;

/**
 * 选择密码
 */
public class ChoosePwdActivity extends CommToolbarActivity<CommLayoutFramelayoutBinding> {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a_2.a(this);
        setTitle("请选择");
        // -1 stands for "no exclusion". For example, a launch with id 5 forwards 5 to the
        // fragment, while a launch without the extra reads -1 and sets no argument.
        int excludePid = getIntent().getIntExtra("exclude_pid", -1);
        FragmentManager fm = getSupportFragmentManager();
        Bundle args = new Bundle();
        // The fragment shows this text when the list has no matching entries.
        args.putString("EXTRA_NO_ITEM_STRING", "未匹配到任何密码");
        if (excludePid > -1) {
            args.putInt("exclude_pid", excludePid);
        }
        Fragment frg = new FrgChoose();
        frg.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_container, frg);
        transaction.commit();
    }

    /**
     * AR封装
     */
    public static class ActiviyResult extends ActivityResultContract<Integer,c_2> {
        @androidx.annotation.CallSuper
        @androidx.annotation.NonNull
        @Override
        public final android.content.Intent createIntent(
                @androidx.annotation.NonNull android.content.Context context,
                @androidx.annotation.NonNull Integer excludePwdId) {
            Intent intent = new Intent(context, ChoosePwdActivity.class);
            // A null or negative id, such as -1, produces an intent without the extra, and
            // onCreate then falls back to its -1 default.
            if (excludePwdId!=null && excludePwdId>-1)
                intent.putExtra("exclude_pid", excludePwdId.intValue());
            return intent;
        }

        @androidx.annotation.Nullable
        @Override
        public final c_2 parseResult( int resultCode,
                               @androidx.annotation.Nullable android.content.Intent intent) {
            // A null intent yields a null result, whatever the result code.
            if (intent == null) {
                return null;
            }
            // The extra is read under the key "password" and cast to c_2.
            return (c_2) intent.getSerializableExtra("password");
        }
    }
}
