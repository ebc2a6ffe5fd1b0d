package com.peldefen.keybox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.peldefen.keybox.netless.databinding.ActToBeVipBinding;
import com.peldefen.keybox.netless.databinding.ViewVipCodeEdittextBinding;
import com.peldefen.keybox.ui.views.FrgMyAvatarView;
import com.peldefen.keybox.vip.activity.ToBeVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Activating a code on the VIP page: the code's own decoding refuses an ill-formed code (a type it knows not) and
 * a pasted one whose checksum does not hold, each with its message; the state stays ordinary. (No valid code can be made here.)
 */
@RunWith(RobolectricTestRunner.class)
public class VipCodeTest {
    @Test
    public void refusesIllFormedAndWronglyCheckedCodes() throws Exception {
        MainActivity m = Vip.main("alice");
        ((FrgMyAvatarView) m.findViewById(R.id.avatar_view)).binding.beVip.performClick();
        ToBeVipActivity p = (ToBeVipActivity) Host.next();
        ViewVipCodeEdittextBinding v = ((ActToBeVipBinding) EntriesTest.bind(p)).vipCodeEt.binding;
        String shown = v.txtVipInfo.getText().toString();
        String illFormed = verify(v, "QQQQQQQQQQ");
        // a 10-character code copied to the clipboard is pasted when the field is tapped
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", " ZZZZZZZZZZ "));
        v.et.performClick();
        String pasted = v.et.getText().toString();
        String wrongSum = verify(v, null);
        System.out.println("VIP code: shown '" + shown + "'; 'QQQQQQQQQQ' -> " + illFormed + "; pasted '" + pasted
                + "' -> " + wrongSum + "; VIP state " + Vip.state());
        assertEquals("您目前是普通用户。", shown);
        assertTrue(illFormed, illFormed.startsWith("非法的vipCode类型:"));
        assertEquals("ZZZZZZZZZZ", pasted);
        assertTrue(wrongSum, wrongSum.startsWith("非法的VIPCode:hash不一致"));
        assertEquals("", v.et.getText().toString());
        assertNull(Vip.state());
    }

    /** Types the code (or keeps what the field holds) and taps verify: the field's error. */
    static String verify(ViewVipCodeEdittextBinding v, String code) throws Exception {
        if (code != null) v.et.setText(code);
        v.btnVerify.performClick();
        String error = String.valueOf(v.et.getError());
        Host.idle();
        return error;
    }
}
