/*
 * Checks whether the installed app is signed with an expected certificate by comparing the CRC32
 * of each of its signatures with a value registered through setHash, and offers a dialog that
 * exits the app. setHash must run before isPiracy, because HASH stays 0 until then and no real
 * checksum is likely to match it. processPiracy only shows the dialog and does not call isPiracy
 * itself.
 */
package com.peldefen.keybox.utils;

import android.content.pm.Signature;

import androidx.fragment.app.FragmentActivity;

import com.peldefen.keybox.kblib.R;
import com.peldefen.keybox.lib.util.BizUtil;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.AndrUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.HashUtil;
import me.jzn.framework.baseui.ConfirmCallback;
import me.jzn.framework.baseui.dlgs.Confirm1Dlgfrg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AntiPirateUtil {
    /**
     * Expected CRC32 of the genuine signing certificate, truncated to int; 0 until setHash is
     * called.
     */
    private static int HASH;

    /** 设置正版签名的crc32值 */
    public static void setHash(int hash) {
        HASH = hash;
    }


    private static final Logger log = LoggerFactory.getLogger(AntiPirateUtil.class);

    public static boolean isPiracy() {
        try {
            Signature[] signs = AndrUtil.getApkSigns(ALib.app().getPackageName());
            for (Signature signature : signs) {
                long crc32 = HashUtil.crc32(signature.toByteArray());
                // crc32 returns a long and the cast keeps its low 32 bits, so a checksum of
                // 0xFFFFFFFF compares as -1, the same int that setHash(0xFFFFFFFF) stores.
                if (HASH == (int) crc32) {
                    return false;
                }
            }
            //没有任何签名匹配，可能被盗版，debug时log一下
            if (ALib.isDebug()) {
                StringBuilder sb = new StringBuilder("盗版，HASH:" + Integer.toHexString(HASH));
                for (Signature signature : signs) {
                    long crc32 = HashUtil.crc32(signature.toByteArray());
                    sb.append("\n hash:" + Integer.toHexString((int) crc32));
                }
                log.error(sb.toString());
            }
            // Reached when no signature matched, including an empty signature array; a null array
            // or a failed lookup instead throws and is rethrown as ShouldNotRunHereException.
            return true;
        } catch (Exception e) {
            throw new ShouldNotRunHereException(e);
        }
    }

    public static void processPiracy(FragmentActivity activity) {
        FragmentActivity finalActivity = activity;
        Confirm1Dlgfrg dlgfrg = new Confirm1Dlgfrg();
        dlgfrg.title = activity.getString(R.string.tips_title_piracy);
        dlgfrg.message = activity.getString(R.string.tips_might_piarcy);
        dlgfrg.callback = new ConfirmCallback() {
                    @Override
                    public void onConfirmed() {
                        // Confirming the dialog exits the app.
                        BizUtil.exit(finalActivity);
                    }
                };
        dlgfrg.showSafely(activity);
    }

}
