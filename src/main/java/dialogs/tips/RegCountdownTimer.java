/*
 * Counts down on the registration tips dialog's register button once per second, then restores the
 * button's label and enables it.
 */
package dialogs.tips;

import android.os.CountDownTimer;
import android.widget.Button;
import com.peldefen.keybox.databinding.DlgRegTipsBinding;
import com.peldefen.keybox.ui.dlgs.RegTipsDlg;

public final class RegCountdownTimer extends CountDownTimer {
    public final DlgRegTipsBinding binding;
    public int secondsLeft;

    public RegCountdownTimer(RegTipsDlg dlg, long millisInFuture, DlgRegTipsBinding binding) {
        super(millisInFuture, 1000);
        this.binding = binding;
        // The shown count starts at dlg.countdownSeconds and is not derived from millisInFuture.
        secondsLeft = dlg.countdownSeconds;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The count drops before it is shown, so a start of 5 shows 4s on the first tick.
        secondsLeft--;
        binding.btnRegister.setText("我记住了(" + secondsLeft + "s)");
    }

    @Override
    public void onFinish() {
        Button registerButton = binding.btnRegister;
        registerButton.setText("注册");
        registerButton.setEnabled(true);
    }
}
