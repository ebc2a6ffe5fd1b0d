package app.vip;

import android.os.Build;

import app.db.convert.AppUtils;
import app.encoding.Base32Codec;
import app.file.SignedUrl;
import app.imagecodec.MultiTask;
import app.util.CommonUtils;
import app.util2.PackageUtils;

import me.jzn.framework.baseui.BaseActivity;

import prefs.PreferenceStore;

import java.util.Arrays;
import java.util.HashMap;

public final class VipPurchaseManager implements VipGateway {
    public final MultiTask client;

    public VipPurchaseManager(PreferenceStore appCache) {
        MultiTask manager = new MultiTask(8, false);
        manager.primary = appCache;

        this.client = manager;
    }

    /**
     * Result is "S_" plus Base32 of: the first two digest bytes, the decoded id bytes, then digest
     * bytes 2 to 4.
     */
    public static String getStoreName() {
        String deviceId = AppUtils.generateDeviceId();
        // The first two characters of the device id are skipped before decoding.
        byte[] idBytes = Base32Codec.decode(deviceId.substring(2));

        byte[] digest = app.util2.AppUtils.digest(2, idBytes);

        // Five digest bytes are split 2 + 3 around the id; for example, a 10-byte id gives 2 + 10
        // + 3 = 15 bytes.
        byte[] part1 = Arrays.copyOf(digest, 5);

        byte[] part2 = Arrays.copyOf(part1, 2);

        byte[] part3 = Arrays.copyOfRange(part1, 2, 5);
        byte[][] parts = new byte[][]{
                part2,
                idBytes,
                part3
        };
        int totalLen = com.bumptech.glide.c.b(parts);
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
        return "S_" + Base32Codec.encode(result);
    }

    @Override
    public final boolean isFreshInstall() {
        // Returns true when a VIP is current or when no database name starts with "keybox-"; one
        // such database is enough to return false.
        if (this.client.currentVip() != null) {
            return true;
        }

        String[] dbList = app.util.AppUtils.appContext.databaseList();
        if (dbList == null || dbList.length == 0) {
            return true;
        }

        int count = 0;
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

        VipSku sku;
        // Only an UpgradeVip holder sends the UPDATE_P_F sku; otherwise no sku parameter is sent
        // at all.
        if (this.client.currentVip() instanceof UpgradeVip) {
            sku = VipSku.UPDATE_P_F;
        } else {
            sku = null;
        }

        HashMap<String, String> params = new HashMap<>();
        // The same device id is sent both as buyer and as deviceid.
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

        // The parameters are signed into the purchase URL, which is then opened in the browser.
        AppUtils.openUriInBrowser(activity, SignedUrl.buildSignedUri(SignedUrl.buyUrl, params), "购买VIP码");
    }
}
