/*
 * Fills in the autofill settings screen and keeps the delegate that reacts to it. initSettingView
 * wires one AutofillSettingDelegate as both the switch's change listener and the change-account
 * button's click listener. close closes that delegate before the base class clears the shared
 * instance.
 */
package me.jzn.autofill;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.AppHelpers;

import me.jzn.autofill.activities.AutofillSettingActivity;
import me.jzn.autofill.databinding.ActAutofillSettingBinding;
import me.jzn.frwext.rx.RxActivityResult;

import me.jzn.autofill.inner.AutofillSettingDelegate;

import me.jzn.core.beans.Acc;

@Keep
@RequiresApi(api = 26)
public class AutofillUIConfigImpl extends AutofillUIConfig {
    private AutofillSettingDelegate mAutofillSettingDelegate;

    @Override
    public void close() {
        if (mAutofillSettingDelegate != null) {
            mAutofillSettingDelegate.close();
            mAutofillSettingDelegate = null;
        }
        super.close();
    }

    @Override
    public void initSettingView(AutofillSettingActivity activity,
                                ActAutofillSettingBinding binding) {
        AutofillSettingDelegate delegate = new AutofillSettingDelegate();
        delegate.mBind = binding;
        delegate.mRxActivityResult = new RxActivityResult(activity);

        Acc acc = AppHelpers.getAutofillAccount();
        if (acc != null) {
            // With an account, the switch starts on and its text gains the value in brackets; for
            // example, value abc appends [abc]. Without one, the change-account button is
            // disabled.
            binding.openAutofillSwitch.setChecked(true);
            binding.openAutofillSwitch.append("[" + acc.value + "]");
        } else {
            binding.changeAccButton.setEnabled(false);
        }

        // Listeners are attached only after the initial setChecked, so that first state change
        // never reaches the delegate.
        binding.openAutofillSwitch.setOnCheckedChangeListener(delegate);
        binding.changeAccButton.setOnClickListener(delegate);

        mAutofillSettingDelegate = delegate;
    }
}
