/*
 * Opens the VIP page from the My tab of a freshly logged-in account, reads the device code, and
 * taps buy and then query. Each tap's started intent is taken from the application's queue. Its
 * URL is stripped of its query to compare with the signed URL constants, and its parameters are
 * decrypted back to a map. The checks tie the device code to the device key and to the buyer,
 * deviceid and device fields that the buy URL carries.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.peldefen.keybox.netless.databinding.ActToBeVipBinding;
import com.peldefen.keybox.ui.views.FrgMyAvatarView;
import com.peldefen.keybox.vip.activity.ToBeVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import app.crypto.key.AesKeySpec;
import app.file.SignedUrl;
import app.keybox.util.AesKeyHolder;
import app.keybox.util.DeviceKeyProvider;
import me.jzn.lib.base32.Base32Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP page from the My tab's "be VIP": the device code, then buy and query open the vendor page in the browser. */
@RunWith(RobolectricTestRunner.class)
public class ToBeVipTest {
    @Test
    public void showsDeviceCodeAndOpensBuyAndQueryPages() throws Exception {
        MainActivity m = Vip.main("alice");
        ((FrgMyAvatarView) m.findViewById(R.id.avatar_view)).binding.beVip.performClick();
        ToBeVipActivity p = (ToBeVipActivity) Host.next();
        ActToBeVipBinding b = (ActToBeVipBinding) EntriesTest.bind(p);
        String code = b.deviceCode.getText().toString();
        b.buyVip.performClick();
        // Read before the query tap, because each get removes the intent it returns and the next
        // read must find the query's intent.
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        b.txtQueryVip.performClick();
        Intent query = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Map<String, String> bought = params(buy.getData()), queried = params(query.getData());
        System.out.println("VIP page: " + Host.texts(p) + "; buy -> " + buy.getAction() + " " + base(buy.getData()) + " " + bought
                + "; query -> " + base(query.getData()) + " " + queried);
        assertTrue(code.startsWith("D_"));
        // The code is D_ followed by the Base32 form of the device key's first 10 bytes.
        assertArrayEquals(Arrays.copyOf(DeviceKeyProvider.getDeviceKey(), 10), Base32Util.fromBase32(code.substring(2)));
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(SignedUrl.buyUrl, base(buy.getData()));
        assertEquals(SignedUrl.vipQueryUrl, base(query.getData()));
        assertEquals(code, bought.get("buyer"));
        assertEquals(code, bought.get("deviceid"));
        assertEquals("a", bought.get("os"));
        assertEquals(Build.BRAND, bought.get("brd"));
        assertEquals(Build.MODEL, bought.get("mod"));
        assertFalse(bought.containsKey("sku")); // an ordinary user buys no upgrade
        // The query URL carries the device code alone, under deviceid.
        assertEquals(Map.of("deviceid", code), queried);
    }

    static String base(Uri u) {
        // Drops every query parameter, leaving scheme, host and path to compare with the URL
        // constants.
        return u.buildUpon().clearQuery().build().toString();
    }

    /** The parameters as the vendor reads them: the wrapped key unwrapped with the app's constant key, then the params decrypted. */
    static Map<String, String> params(Uri u) {
        byte[] key = AesKeyHolder.aesKey.decrypt(Base64.decode(u.getQueryParameter("key"), Base64.URL_SAFE | Base64.NO_WRAP));
        // Arrays.copyOf cuts a longer unwrapped key to 32 bytes or pads a shorter one with zero
        // bytes.
        key = Arrays.copyOf(key, 32);
        byte[] plain = new AesKeySpec(key, 2, key).decrypt(Base64.decode(u.getQueryParameter("params"), Base64.URL_SAFE | Base64.NO_WRAP));
        Map<String, String> out = new TreeMap<>();
        // Each pair splits at its first '=', so a value may itself contain '='. Values are not
        // URL-decoded, a repeated key keeps its last value, and a pair without '=' throws.
        for (String kv : new String(plain, StandardCharsets.UTF_8).split("&")) out.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        return out;
    }
}
