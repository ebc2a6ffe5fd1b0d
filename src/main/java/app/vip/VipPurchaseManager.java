/*
 * Local VIP manager backed by a preference wrapper built from the given store. It derives a store
 * name from the device id. It decides whether the app counts as a fresh install from the VIP
 * record and the database files. It opens a signed purchase page in the browser with device
 * details.
 */
package app.vip;

import android.os.Build;

import app.db.convert.AppUtils;
import me.jzn.lib.base32.Base32Util;
import app.file.SignedUrl;
import me.jzn.alib.pref.Pref;
import util.CommonUtils;
import app.util2.PackageUtils;

import me.jzn.framework.baseui.BaseActivity;

import prefs.PreferenceStore;

import com.peldefen.keybox.vip.PhoneLifeVip;
import com.peldefen.keybox.vip.VipType;
import com.peldefen.keybox.vip.netless.inner.LocalVipPref;

import java.util.Arrays;
import java.util.HashMap;

public final class VipPurchaseManager implements VipManager {
    public final LocalVipPref client;
    public final PreferenceStore primary;

    public VipPurchaseManager(PreferenceStore appCache) {
        LocalVipPref manager = new LocalVipPref(new Pref(appCache.name, appCache.preferences));
        this.primary = appCache;

        this.client = manager;
    }

    /**
     * Drops the first two characters of the device id, Base32-decodes the rest, and wraps those
     * bytes with an MD5 prefix of 2 bytes and a suffix of 3 bytes. A 10-byte id gives 2 + 10 + 3 =
     * 15 bytes, which become Base32 text prefixed S_.
     */
    public static String getStoreName() {
        String deviceId = AppUtils.generateDeviceId();
        byte[] idBytes = Base32Util.fromBase32(deviceId.substring(2));

        byte[] digest = me.jzn.core.utils.HashUtil.hash(me.jzn.core.utils.HashUtil.HashType.MD5, idBytes);

        byte[] part1 = Arrays.copyOf(digest, 5);

        byte[] part2 = Arrays.copyOf(part1, 2);

        byte[] part3 = Arrays.copyOfRange(part1, 2, 5);
        byte[][] parts = new byte[][]{
                part2,
                idBytes,
                part3
        };
        int totalLen = com.bumptech.glide.AppHelpers.totalLength(parts);
        byte[] result = new byte[totalLen];

        int pos = 0;
        for (int i = 0; i < 3; i++) {
            byte[] part = parts[i];
            if (part == null) {
                continue;
            }
            System.arraycopy(part, 0, result, pos, part.length);
            pos += part.length;
        }
        return "S_" + Base32Util.toBase32(result);
    }

    @Override
    public final boolean isFreshInstall() {
        // A stored VIP record returns true at once, before any database is looked at.
        if (this.client.getVIPInfo() != null) {
            return true;
        }

        String[] dbList = app.util.AppUtils.appContext.databaseList();
        if (dbList == null || dbList.length == 0) {
            return true;
        }

        int count = 0;
        // Returns false at the first database whose name starts with keybox-; with none, the
        // install counts as fresh.
        for (String db : dbList) {
            if (db.startsWith("keybox-")) {
                ++count;
            }
            if (count >= 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void openPurchasePage(BaseActivity activity) {
        String deviceId = AppUtils.generateDeviceId();

        VipType sku;
        // Only a PhoneLifeVip holder gets an sku, the UPDATE_P_F upgrade; others send no sku
        // parameter.
        if (this.client.getVIPInfo() instanceof PhoneLifeVip) {
            sku = VipType.UPDATE_P_F;
        } else {
            sku = null;
        }

        HashMap<String, String> params = new HashMap<>();
        // The device id fills both buyer and deviceid.
        params.put("buyer", deviceId);
        params.put("deviceid", deviceId);
        if (sku != null) {
            params.put("sku", sku.name());
        }
        params.put("ver", Long.toString(PackageUtils.getVersionCode()));
        params.put("brd", Build.BRAND);
        params.put("mod", Build.MODEL);
        params.put("os", "a");
        if (CommonUtils.debugMode) {
            params.put("mode", "develop");
        }

        AppUtils.openUriInBrowser(activity, SignedUrl.buildSignedUri(SignedUrl.buyUrl, params), "购买VIP码");
    }
}
