package com.peldefen.keybox.lib.dlgs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.peldefen.keybox.R;
import com.peldefen.keybox.kblib.databinding.DlgSetLogoNameBinding;

import app.logo.AppInfoItem;
import app.logo.LogoSaveConsumer;

import app.ui.actions.UiActionRunnable;

import me.jzn.framework.baseui.BaseDlgfrg;

import dialogs.SetLogoNameDismissListener;

import androidx.core.util.Consumer;

import listeners.DialogOnShowListener;

public class SetLogoNameDlg extends BaseDlgfrg {
    public DlgSetLogoNameBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The binding is kept in a field so the listeners given this fragment can reach its views.
        binding = DlgSetLogoNameBinding.inflate(LayoutInflater.from(getContext()), null, false);
        java.util.Objects.requireNonNull(binding.imgLogo);
        // The picked logo is shown above the name; editing an existing logo starts from its name.
        if (logoSource != null) {
            logoSource.icon.setImageView(binding.imgLogo);
            if (editMode) {
                binding.etName.setText(logoSource.label);
            }
        }

        AlertDialog.Builder builder = createAlertBuilder().setTitle("设置图标名称")
                .setView(binding.getRoot());

        builder.setOnDismissListener(new SetLogoNameDismissListener(this))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, null);
        AlertDialog alertDlg = builder.create();
        // Set on the created dialog because AlertDialog.Builder has no on-show setter.
        alertDlg.setOnShowListener(new DialogOnShowListener(this, 2));
        return alertDlg;
    }


    public UiActionRunnable helper;
    public Consumer listener;
    public LogoSaveConsumer styler;

    public boolean pendingSave;
    /** True when an existing logo is renamed, false for a newly picked file. */
    public boolean editMode;
    /** The logo being named (for a picked file, its AppInfoItem). */
    public AppInfoItem logoSource;

}
