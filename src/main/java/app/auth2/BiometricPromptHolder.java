/*
 * Pairs a FragmentActivity with a PromptInfo.Builder so both travel as one value. Both fields are
 * fixed at construction.
 */
package app.auth2;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

public final class BiometricPromptHolder {
    public final FragmentActivity activity;
    public final BiometricPrompt.PromptInfo.Builder infoBuilder;

    public BiometricPromptHolder(FragmentActivity activity, BiometricPrompt.PromptInfo.Builder infoBuilder){
        this.activity=activity;
        this.infoBuilder=infoBuilder;
    }
}
