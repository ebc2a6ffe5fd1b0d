/*
 * Hosts a FrgChoose list for picking a saved password and pairs it with a result contract. The
 * contract's input flag becomes the allow_autofill extra, which onCreate forwards to the
 * fragment's arguments along with a no-match message. The chosen PasswordEntry comes back as the
 * serializable password extra.
 */
package com.peldefen.keybox.android.activities.sub;

import actions.FlagHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.peldefen.keybox.R;
import com.peldefen.keybox.fragments.FrgChoose;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import me.jzn.framework.databinding.CommLayoutFramelayoutBinding;

import app.model.PasswordEntry;

public class ChoosePwdActivity extends CommToolbarActivity<CommLayoutFramelayoutBinding> {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("请选择");

        Intent intent = getIntent();
        // A missing extra defaults to allowing autofill.
        boolean allowAutofill = intent.getBooleanExtra("allow_autofill", true);
        int mode = FrgChoose.DEFAULT_INDEX;

        Bundle args = new Bundle();
        args.putString("EXTRA_NO_ITEM_STRING", "未匹配到任何密码");
        args.putBoolean("allow_autofill", allowAutofill);
        FrgChoose fgm = new FrgChoose();
        fgm.setArguments(args);

        FragmentManager fm = getSupportFragmentManager();
        // The fragment goes into fragment_container of the shared frame layout.
        fm.beginTransaction().add(R.id.fragment_container, fgm).commit();

    }

    /**
     * Callers launch with a FlagHolder and get back a PasswordEntry, or null.
     */
    public static class ActivityResult extends ActivityResultContract<FlagHolder, PasswordEntry> {

        @Override
        public final Intent createIntent(@NonNull Context context, FlagHolder input) {
            Intent intent= new Intent(context,ChoosePwdActivity.class);
            intent.putExtra("allow_autofill",input.enabled);
            return intent;
        }

        @Override
        public final PasswordEntry parseResult(int resultCode, @Nullable Intent intent) {
            PasswordEntry r=null;
            // A result other than RESULT_OK or a missing intent both yield null, so callers must
            // handle null.
            if(intent!=null && resultCode== Activity.RESULT_OK){
                r=(PasswordEntry)intent.getSerializableExtra("password" );
            }
            return r;
        }
    }

}
