/*
 * Holds an account's private and public prefs and toggles autofill by writing or removing the
 * "AUTOFILL_TOKEN" byte entry in the private pref. The public pref is stored but never read.
 */
package com.peldefen.keybox.lib.misc;

import com.peldefen.keybox.lib.prefs.PrivatePref;
import com.peldefen.keybox.lib.prefs.PublicPref;

class AccPrefAutofill {
    private PrivatePref mPrivatePref;
    private PublicPref mPublicPref;

    AccPrefAutofill(PrivatePref mPrivatePref, PublicPref mPublicPref) {
        this.mPrivatePref = mPrivatePref;
        this.mPublicPref = mPublicPref;
    }

    public void openAutofill(byte[] token) { mPrivatePref.putBytes("AUTOFILL_TOKEN", token); }

    public void closeAutofill() {  mPrivatePref.remove("AUTOFILL_TOKEN");}
}
