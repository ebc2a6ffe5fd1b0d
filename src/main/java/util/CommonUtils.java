/*
 * Static helpers shared across the app, grouped around a few concerns: screen and system-bar
 * measurements, a lazily built logo lookup read from a raw XML resource, hex and little-endian
 * byte conversion, an AES cipher cache plus the re-encryption of stored tokens when accounts move
 * to a new device key, JSON-to-preferences copying, main-thread dispatch, Kotlin coroutine and map
 * helpers, a tree walker, and low-level protobuf wire-format readers. Mutable static state lives
 * in public fields (logoCache, cachedKey/cachedCipher, mainHandler, appCompatAvailable). The
 * protobuf readers share one convention: they take a position, leave the decoded value in
 * ctx.intValue, ctx.longValue or ctx.objectValue, and return the position just past the consumed
 * bytes. Callers must therefore read ctx right after each call, before the next call overwrites
 * it.
 */
package util;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.crypto.tink.shaded.protobuf.Internal.IntList;
import com.google.crypto.tink.shaded.protobuf.DecoderRegisters;
import com.google.crypto.tink.shaded.protobuf.Internal.ProtobufList;
import com.google.crypto.tink.shaded.protobuf.NestedMessageSchema;
import com.google.crypto.tink.shaded.protobuf.ProtoDecodeException;
import com.google.crypto.tink.shaded.protobuf.UnknownFieldCollector;
import com.google.crypto.tink.shaded.protobuf.StrictUtf8Decoder;
import com.peldefen.keybox.R;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.form.base.BaseWithLabel;
import com.peldefen.keybox.logores.inner.LogoRes;
import com.mindorks.nybus.NYBus;

import me.jzn.core.beans.Acc;
import app.ui.actions.UiActionRunnable;
import app.ui.actions.ViewActionListener;
import app.model.Attribute;
import app.auth.AuthClient;
import autofill3.AutofillEntry;
import app.crypto.key.AesKeySpec;
import me.jzn.framework.interfaces.BusEvent;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.EqUtil;
import app.util2.XmlParserUtils;
import app.log.ErrorReporter;
import app.util.AppUtils;
import me.jzn.alib.ALib;
import prefs.EncryptedPrefs;
import prefs.PreferenceStore;
import prefs.MasterKeyChangedException;
import rom.RomBrands;
import com.peldefen.keybox.lib.util.BizUtil;
import state.StateHolder;
import tasks.XmlActionRunnable;
import tree.TreeVisitor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import io.reactivex.Observer;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;

import me.jzn.framework.baseui.BaseActivity;


import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Declared abstract and every member is static, so the class works as a namespace of helpers
 * rather than a type to instantiate.
 */
public abstract class CommonUtils {

    public static boolean debugMode;

    /**
     * Starts true and is switched off by getDrawableCompat the first time AppCompat classes fail
     * to load. Volatile so every thread then skips the AppCompat path.
     */
    public static volatile boolean appCompatAvailable = true;

    public static StateHolder stateHolder;

    public static boolean flag;

	/**
	 * Stays null until the first successful findLogoRes call. After that the same map answers
	 * every lookup and is never rebuilt.
	 */
	public static ArrayMap<String, LogoRes> logoCache = null;
	/**
	 * Parses the XML once into a key-to-LogoRes map and caches it. Later calls are plain map
	 * lookups that return null for unknown keys.
	 */
	public static LogoRes findLogoRes(String key) {
		if (logoCache == null) {
			ArrayMap<String, LogoRes> m = new ArrayMap<>();
			XmlPullParser xpp = XmlParserUtils.createParser(R.raw.apks);
			int et = 0;
			try {
				et = xpp.getEventType();
				// Advances the parser to the root element's START_TAG, or stops at END_DOCUMENT if
				// there is none.
				do {
					if (et == XmlPullParser.END_DOCUMENT) {
						break;
					}
					et = xpp.next();
				}while (et != XmlPullParser.START_TAG);
			} catch (XmlPullParserException | IOException e) {
				// Returning here leaves logoCache null, so the next call tries the whole parse
				// again.
				ErrorReporter.report(e);
				return null;
			}

			// pkgAction shares this parser and the map m. It is run once for each direct child
			// element of the root.
			XmlActionRunnable pkgAction = new XmlActionRunnable(xpp, m, 23, false);
			// Example: if the root element sits at depth 1, only START_TAGs at depth 2 trigger
			// pkgAction, and the loop ends at the root's END_TAG at depth 1.
			int cycleDepth = xpp.getDepth();
			int depth = cycleDepth + 1;
			try {
				int type = xpp.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {
					type = xpp.next();
					if (type == XmlPullParser.START_TAG) {
						if (xpp.getDepth() == depth) {
							pkgAction.run();
						}
					}
					else if (type == XmlPullParser.END_TAG) {
						if (xpp.getDepth() == cycleDepth) {
							break;
						}
					}
				}
			} catch (IOException | XmlPullParserException e) {
				// In debug builds a parse error returns null without caching. Otherwise the error
				// is only logged, and whatever m holds so far is cached below.
				if (ALib.isDebug()) {
					ErrorReporter.report(e);
					return null;
				}
				else {
					AppUtils.getAppLogger().error("xml error!", e);
				}
			}
			logoCache = m;
		}
		return logoCache.get(key);
	}

    /**
     * Display.getRealSize reports the full panel size, including areas covered by system bars. The
     * application context is used, so any Context works here.
     */
    public static int getRealScreenHeight(Context ctx) {
		WindowManager manager = (WindowManager) ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		manager.getDefaultDisplay().getRealSize(point);
		return point.y;
	}

    public static int getRealScreenWidth(Context ctx) {
		WindowManager manager = (WindowManager) ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		manager.getDefaultDisplay().getRealSize(point);
		return point.x;
	}

    // 屏幕高度减去状态栏, 有导航条时再减去导航条
	public static int getUsableHeight(Context ctx) {
		int sh = getRealScreenHeight(ctx);
		int navBar;
		if (hasNavigationBar(ctx)) {
			int statusBarHeight = getStatusBarHeight(ctx);
			Configuration con = ctx.getResources().getConfiguration();
			boolean isPortrait = con.orientation == Configuration.ORIENTATION_PORTRAIT;
			int navBarHeight = 0;
			if (hasNavigationBar(ctx)) {
				String key;
				// The system keeps separate navigation-bar dimens for portrait and landscape, so
				// the key follows the current orientation.
				if (isPortrait) {
					key = "navigation_bar_height";
				} else {
					key = "navigation_bar_height_landscape";
				}
				int id = -1;
				try {
					id = Resources.getSystem().getIdentifier(key, "dimen", "android");
					if (id > 0) {
						int result1 = ctx.getResources().getDimensionPixelSize(id);
						int result2 = Resources.getSystem().getDimensionPixelSize(id);
						if (result2 < result1) {// convert the app's pixel size with the system density
							float scale = ctx.getResources().getDisplayMetrics().density;
							// Example: app density 3.0, system density 2.625 and result1 126 give
							// 126 * 2.625 / 3.0 + 0.5 = 110.75, which truncates to 110.
							navBarHeight = (int) (result1 * Resources.getSystem().getDisplayMetrics().density
									/ scale + 0.5f);
						}
						else {
							navBarHeight = result2;
						}
					}
					else {
						navBarHeight = 0;
					}
				}
				catch (Resources.NotFoundException ignored) {
					navBarHeight = 0;
				}
			}
			navBar = navBarHeight + statusBarHeight;
		}
		else {
			//状态栏的高度
			navBar = getStatusBarHeight(ctx);
		}
		sh -= navBar;
		return sh;
	}

    /**
     * Non-Activity contexts always get false. For an activity, a bar counts only if a visible
     * direct child of the decor view has the resource entry name navigationBarBackground, after
     * the brand and flag checks below.
     */
    public static boolean hasNavigationBar(Context ctx) {
		if (ctx instanceof Activity) {
			Activity activity = (Activity) ctx;

			ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			int childCount = decorView.getChildCount();
			boolean hasNavigationBar = false;
			for (int i = 0; i < childCount; i++) {
				View child = decorView.getChildAt(i);
				final int id = child.getId();
				if (id != View.NO_ID) {
					String resourceName = "";
					try {
						// Ids that are not app resources make this lookup throw. The empty name is
						// then kept, so that child is skipped.
						resourceName = activity.getResources().getResourceEntryName(id);
					}
					catch (Exception ignored) {
					}
					if ("navigationBarBackground".equals(resourceName) && child.getVisibility() == View.VISIBLE) {
						hasNavigationBar = true;
						break;
					}
				}
			}
			if (hasNavigationBar) {
				String brand = "unknown";
				String manufacturer = "unknown";
				try {
					String b = Build.BRAND;
					if (!TextUtils.isEmpty(b)) {
						brand = b.toLowerCase();
					}
				} catch (Throwable e) {
				}
				try {
					String b = Build.MANUFACTURER;
					if (!TextUtils.isEmpty(b)) {
						manufacturer = b.toLowerCase();
					}
				} catch (Throwable e) {
				}
				// On devices whose brand or manufacturer contains the first entry of
				// RomBrands.brands, and below Android Q, a global setting decides. A value of 0
				// means the bar is present. If reading the setting fails, the flag check below
				// runs instead.
				final String romBrand = RomBrands.brands[0];
				boolean ban = brand.contains(romBrand) || manufacturer.contains(romBrand);
				if (ban && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
					try {
						return Settings.Global.getInt(activity.getContentResolver(), "navigationbar_hide_bar_enabled") == 0;
					} catch (Exception e) {
					}
				}
				// Even with the background view present, the bar is not counted while
				// SYSTEM_UI_FLAG_HIDE_NAVIGATION is set on the decor view.
				hasNavigationBar = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
			}
			return hasNavigationBar;
		}
		else {
			return false;
		}
	}

	/**
	 * Reads the system status_bar_height dimen and applies the same density correction as the
	 * navigation-bar code in getUsableHeight. A missing dimen, or a zero height, falls back to
	 * 26dp.
	 */
	public static int getStatusBarHeight(Context ctx) {
		Resources systemResources = Resources.getSystem();
		int h = 0;
		int resourceId = systemResources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			try {
				int result1 = ctx.getResources().getDimensionPixelSize(resourceId);
				int result2 = systemResources.getDimensionPixelSize(resourceId);
				if (result2 < result1) {// convert the app's pixel size with the system density
					float scale = ctx.getResources().getDisplayMetrics().density;
					h = (int) (result1 * systemResources.getDisplayMetrics().density / scale + 0.5f);
				}
				else {
					h = result2;
				}
			}
			catch (Exception e) {
				// The fallback reads only the system resources. Exceptions thrown here are not
				// caught and reach the caller.
				Resources systemResources2 = Resources.getSystem();
				resourceId = systemResources2.getIdentifier("status_bar_height", "dimen", "android");
				h = systemResources2.getDimensionPixelSize(resourceId);
			}
		}
		// Example: at density 2.0 the fallback is 26 * 2.0 + 0.5 = 52.5, truncated to 52 px.
		return h == 0 ? dpToPx(ctx, 26) : h;
	}

	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 3dp
	 * at density 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Trims the input, then packs its first three characters into one int. Characters after the
	 * third are ignored, so any longer extension is classified by its first three characters
	 * alone. Inputs shorter than three characters, and inputs containing non-ASCII characters,
	 * return 99.
	 */
	public static int getExtensionCategory(String extension) {
		String ext = extension.trim();
        int len = ext.length();
        if (len < 3) {
			return 99;
        }
        int v = 0;
        int packed = 0;
        boolean ascii = true;
        for (int i = 0; i < 3; i++) {
			int a = ext.charAt(i);
			// Only lowercase ASCII letters are shifted to uppercase. Digits and punctuation are
			// packed unchanged.
			if (a >= 97 && a <= 122) { // to upper case
				a += -32;
            }
			else if (a >= 0x0080) { // 非ascii英文字母, 不归类
				ascii = false;
				break;
			}
            // Character i lands in byte i. For example, "ab1" packs 'A' (65) + 'B' (66) << 8 + '1'
            // (49) << 16 = 3228225, which matches no case and returns 99.
            int shifted = (a & 0x007F) << (8 * i);
			packed |= shifted;
        }
        // When a non-ASCII character broke the loop, v stays 0 and the switch falls to the default
        // 99.
        if (ascii) {
			v = packed;
        }
        // the first three upper-cased characters, the first one in the lowest byte
        switch (v) {
            case 4279873:
            case 5522756:
                return 9;
            case 4280912:
                return 7;
            case 4476485:
            case 5066563:
                return 5;
            case 4477013:
            case 4998468:
            case 5260626:
            case 5459529:
                return 2;
            case 4543043:
            case 5198404:
            case 5524545:
                return 8;
            case 4670786:
                return 4;
            case 4998483:
                return 1;
            case 5001042:
                return 6;
            case 5526593:
                return 3;
			default:
            	return 99;
        }
    }

    public static boolean isNotEmpty(String s) {
		return !TextUtils.isEmpty(s);
	}

	/**
	 * Reads four bytes starting at offset, least significant first. For example, bytes 01 02 00 00
	 * give 0x0201 = 513. offset + 3 must be inside buf.
	 */
	public static int readLittleEndianInt(int offset, byte[] buf) {
		int r = (buf[offset] & 0xFF)
				| ((buf[offset + 1] & 0xFF) << 8)
				| ((buf[offset + 2] & 0xFF) << 16)
				| ((buf[offset + 3] & 0xFF) << 24);
		return r;
	}

    /**
     * Two hex digits of either case make one byte, so "0aFF" becomes {0x0A, (byte) 0xFF} and ""
     * becomes an empty array. Odd lengths and non-hex characters are passed to
     * ThrowHelper.throwIllegalArgument with a message.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString.length() % 2 == 0) {
            byte[] bytes = new byte[hexString.length() / 2];
                for (int i = 0; i < hexString.length(); i += 2) {
                int hi = Character.digit(hexString.charAt(i),16);
            int low = Character.digit(hexString.charAt(i+1),16);
            if(hi == -1 || low == -1){
                    com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("input is not hexadecimal");
                return null;
            }
            // For example, 'F' and 'F' give 15 * 16 + 15 = 255, which is stored as the byte -1.
            bytes[i / 2] = (byte) (hi * 16 + low);
            }
            return bytes;
        } else {
            com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("Expected a string of even length");
            return null;
        }
    }

    /**
     * Writes two lowercase hex characters per byte. Masking with 0xff maps negative bytes to
     * 128..255, so -1 becomes 255 and then "ff".
     */
    public static String bytesToHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			int v = b & 0xff;
			builder.append("0123456789abcdef".charAt(v / 16));
			builder.append("0123456789abcdef".charAt(v % 16));
		}
		return builder.toString();
	}

	/**
	 * Holds the CRC32 hash of the last key given to the cached cipher, not the key itself. Null
	 * until the first call, so the first comparison always rebuilds the cipher.
	 */
	public static byte[] cachedKey;
	public static AesKeySpec cachedCipher;
	/**
	 * Both methods share one cipher cache keyed by HashUtil.hash(HashUtil.HashType.CRC32, k), and they are synchronized
	 * so cachedKey and cachedCipher always change together. A different key replaces the cached
	 * cipher for both directions.
	 */
	public static synchronized byte[] encryptWithCachedKey(byte[] k, byte[] data) {
		byte[] hashedKey = HashUtil.hash(HashUtil.HashType.CRC32, k);
		if (!Arrays.equals(cachedKey, hashedKey)) {
			cachedKey = hashedKey;
			cachedCipher = new AesKeySpec(k, 2);
		}
		return cachedCipher.encrypt(data);
	}
	public static synchronized byte[] decryptWithCachedKey(byte[] k, byte[] data) {
		byte[] hashedKey = HashUtil.hash(HashUtil.HashType.CRC32, k);
		if (!Arrays.equals(cachedKey, hashedKey)) {
			cachedKey = hashedKey;
			cachedCipher = new AesKeySpec(k, 2);
		}
		return cachedCipher.decrypt(data);
	}

	/**
	 * Re-encrypts a stored token from the default device key to the device key.
	 */
	public static void replaceToken(String accountName, byte[] deviceKey, byte[] defaultDeviceKey,
			EncryptedPrefs prefs, String tokenKey) {
		// Does nothing when no token is stored under tokenKey.
		byte[] token = prefs.getBytes(tokenKey);
		if (token != null) {
			byte[] newToken;
			try {
				byte[] plain = new AesKeySpec(defaultDeviceKey, 2).decrypt(token);
				// The three bytes at each end of the plaintext are dropped, and only the middle
				// part's length is logged. For example, a 40-byte plaintext yields a 34-byte key.
				// A plaintext shorter than 6 bytes makes copyOfRange throw, and that case lands in
				// the non-padding branch below.
				byte[] key = Arrays.copyOfRange(plain, 3, plain.length - 3);
				AppUtils.getAppLogger().error("_default.deviceKey可以解析某个token,keyLength={}", key.length);
				// The whole plaintext, end bytes included, is re-encrypted under the device key.
				newToken = new AesKeySpec(deviceKey, 2).encrypt(plain);
			} catch (Throwable e) {
				// A BadPaddingException may arrive wrapped in ShouldNotRunHereException, so the cause
				// is unwrapped once before the test.
				Throwable cause = e;
				if (cause instanceof ShouldNotRunHereException) {
					cause = cause.getCause();
				}
				// A padding failure means the default key cannot open the token. If the device key
				// can, the token is kept as is. Because newToken then equals token, nothing is
				// written and the NOT replaced line is logged.
				if (cause instanceof BadPaddingException) {
					try {
						new AesKeySpec(deviceKey, 2).decrypt(token);
						AppUtils.getAppLogger().error("原deviceKey可以解析某个token正确");
						newToken = token;
					} catch (Throwable e2) {
						AppUtils.getAppLogger().error("新旧deviceKey都无法解析的token", cause);
						newToken = null;
					}
				} else {
					AppUtils.getAppLogger().error("解析token错误", cause);
					newToken = null;
				}
			}
			// Only a different, non-null ciphertext is written. Every failure path and every
			// already-migrated token ends in the log line instead.
			if (newToken != null && !Arrays.equals(newToken, token)) {
				byte[] newKey = app.keybox.util.BackupUtils.decryptPayload(newToken);
				// For every token kind except EXPORT_TOKEN, the key recovered from the new token
				// must equal the middle of the old plaintext. On a mismatch,
				// ThrowHelper.throwUnreachable is called and nothing is written.
				if (!"EXPORT_TOKEN".equals(tokenKey)) {
					byte[] plain = new AesKeySpec(defaultDeviceKey, 2).decrypt(token);
					if (!Arrays.equals(newKey, Arrays.copyOfRange(plain, 3, plain.length - 3))) {
						com.alibaba.fastjson2.ThrowHelper.throwUnreachable("新旧token中解析出来的key不一样!");
						return;
					}
				}
				prefs.putBytes(tokenKey, newToken);
			} else {
				AppUtils.getAppLogger().error(accountName + " NOT replaced!");
			}
		}
	}

	/**
	 * Moves the tokens and account history of the default store over to the device key of the given store.
	 */
	public static void migrateDeviceKey(PreferenceStore store, PreferenceStore defaultStore) {
		// Each store keeps its device key as hex under DEVICEKEY. A missing entry leaves that key
		// null.
		String hex = store.getString("DEVICEKEY");
		byte[] defaultKey = null;
		byte[] deviceKey;
		if (hex != null) {
			deviceKey = com.bumptech.glide.AppGlobals.hexToBytes(hex);
		} else {
			deviceKey = null;
		}
		String defaultHex = defaultStore.getString("DEVICEKEY");
		if (defaultHex != null) {
			defaultKey = com.bumptech.glide.AppGlobals.hexToBytes(defaultHex);
		}
		try {
			// The default key's hex is saved into the keybox_mk_legacy master-key store before any
			// token is touched. If that fails, the error is reported and the whole migration
			// stops.
			com.bumptech.glide.KeyBoxUtils.openMasterKey("keybox_mk_legacy").putStrings("DEVICE_KEY_24300", com.bumptech.glide.AppGlobals.bytesToHex(defaultKey));
		} catch (MasterKeyChangedException e) {
			ErrorReporter.report(e);
			return;
		}
		// ACC is read up front but copied to the target only when the default store has account
		// history.
		String acc = defaultStore.getString("ACC");
		HashSet<String> emptySet = new HashSet<>();
		ArrayList list = (ArrayList) BizUtil.getAccHistFromPref(defaultStore.preferences.getStringSet("ACC_HIST", emptySet));
		if (list.size() > 0) {
			HashSet<String> emptyHist = new HashSet<>();
			Set hist = store.preferences.getStringSet("ACC_HIST", emptyHist);
			// For each account in the default history, its three token kinds are re-encrypted in
			// that account's own prefs. The account is added to the target history unless an entry
			// "0:" + asString() is already there.
			for (Acc account : (ArrayList<Acc>) list) {
				AuthClient owner = new AuthClient(account);
				String name = account.value;
				EncryptedPrefs accountPrefs = (EncryptedPrefs) owner.prefs;
				replaceToken(name, deviceKey, defaultKey, accountPrefs, "TOKEN");
				replaceToken(name, deviceKey, defaultKey, accountPrefs, "AUTOFILL_TOKEN");
				replaceToken(name, deviceKey, defaultKey, accountPrefs, "EXPORT_TOKEN");
				if (!hist.contains("0:".concat(account.asString()))) {
					hist = BizUtil.putAccHistToPref(account, hist);
				}
			}
			// Empty sets are never written, so an existing target history is left alone when
			// nothing was gathered.
			if (hist.size() > 0) {
				store.putStringSet("ACC_HIST", hist);
			}
			if (acc != null) {
				store.putStrings("ACC", acc);
			}
		}
	}

	/**
	 * Copies each JSON entry into the preferences in one editor and commits at the end. Because
	 * edits are applied only at commit, an exception part-way leaves the stored preferences
	 * unchanged. types can force int or long storage for chosen keys; other values are mapped by
	 * their runtime type.
	 */
	public static void putJsonToPrefs(com.alibaba.fastjson2.JSONObject json, EncryptedPrefs target, HashMap types) {
		SharedPreferences.Editor editor = target.preferences.edit();
		for (Object item : json.entrySet()) {
			Map.Entry entry = (Map.Entry) item;
			String key = (String) entry.getKey();
			Object value = entry.getValue();
			if (types != null) {
				Class type = (Class) types.get(key);
				if (type != null) {
					if (type == int.class || type == Integer.class) {
						// The value must be an Integer here, or the cast throws
						// ClassCastException.
						editor.putInt(key, (Integer) value);
					}
					else if (type == long.class || type == Long.class) {
						if (value instanceof BigInteger) {
							editor.putLong(key, ((BigInteger) value).longValue());
						}
						else {
							if (value instanceof Integer) {
								editor.putLong(key, ((Integer) value).longValue());
								// This continue is required. Falling through would reach the
								// generic Integer branch and store the value as an int, replacing
								// the long just written.
								continue;
							}
							if (!(value instanceof Long)) {
								throw new IllegalStateException(String.format("无法转变成pref的json类型:%s=%s", key, value));
							}
							// A Long or BigInteger forced to long falls through to the generic
							// branches, which write the same long value again.
							editor.putLong(key, (Long) value);
						}
					}
				}
			}
			if (value instanceof String) {
				editor.putString(key, (String) value);
				continue;
			}
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
				continue;
			}
			if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
				continue;
			}
			if (value instanceof Long) {
				editor.putLong(key, (Long) value);
				continue;
			}
			if (value instanceof BigInteger) {
				editor.putLong(key, ((BigInteger) value).longValue());
				continue;
			}
			if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
				continue;
			}
			if (value instanceof Double) {
				// Doubles are narrowed to float, because SharedPreferences has no double type. For
				// example, 0.1 is stored as 0.1f.
				editor.putFloat(key, ((Double) value).floatValue());
				continue;
			}
			// Anything else, including a nested object or a null value, throws before commit.
			if (!(value instanceof com.alibaba.fastjson2.JSONArray)) {
				throw new IllegalStateException(String.format("无法转变成pref的json类型:%s=%s", key, value));
			}
			com.alibaba.fastjson2.JSONArray array = (com.alibaba.fastjson2.JSONArray) value;
			// Array elements are read with getString and collected into a set, so duplicates
			// collapse and order is lost.
			HashSet<String> set = new HashSet<>();
			for (int i = 0; i < array.size(); i++) {
				set.add(array.getString(i));
			}
			editor.putStringSet(key, set);
		}
		editor.commit();
	}

	public static void postEvent(final BusEvent event) {
		// Posts to the NYBus singleton from the calling thread.
		NYBus.get().post(event);
	}

	/**
	 * Created lazily the first time work is posted from a background thread. It is bound to the
	 * main looper.
	 */
	public static Handler mainHandler;
	public static void runOnMainThread(Runnable runnable) {
		// On the main thread the runnable runs synchronously before this method returns. Otherwise
		// it is queued and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		}
		else {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
			mainHandler.post(runnable);
		}
	}
	public static void postEventOnMainThread(final BusEvent event) {
		runOnMainThread(new UiActionRunnable(7, event));
	}

	public static void setClickListenerWithLabel(BaseWithLabel label, View view, View.OnClickListener l) {
		// A null listener clears any existing one. Otherwise the listener is wrapped together with
		// the label in a ViewActionListener.
		if (l == null) {
			view.setOnClickListener(null);
		}
		else {
			view.setOnClickListener(new ViewActionListener(l, label));
		}
	}

	public static Continuation interceptContinuation(Continuation continuation) {
		ContinuationImpl impl;
		impl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
		// Falls back to the continuation itself when it is not a ContinuationImpl or its intercepted() gives
		// null.
		if (impl != null) {
			Continuation intercepted = impl.intercepted();
			if (intercepted != null) {
				return intercepted;
			}
		}

		return continuation;
	}

	/**
	 * Creates the coroutine of the block without intercepting it.
	 */
	public static Continuation createCoroutine(Continuation receiver, Continuation completion, Function2 block) {
		// A block that is a BaseContinuationImpl builds its coroutine itself through
		// create(receiver, completion).
		if (block instanceof BaseContinuationImpl) {
			return ((BaseContinuationImpl) block).create(receiver, completion);
		}
		else {
			// kotlin picks the wrapper for an empty or a non-empty coroutine context.
			return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
		}
	}

	/**
	 * Erasure turns the cast to T into an unchecked no-op, so a checked Throwable leaves the
	 * method without being declared. The RuntimeException return type only lets callers write
	 * throw rethrowUnchecked(e); the method never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
		throw (T) e;
	}

    /**
     * Rethrows the exception held by a failed result.
     */
    public static final void throwFailure(Object x) {
        try {
            // Returns normally unless x is a Result.Failure.
            if (x instanceof Result.Failure) {
                throw ((Result.Failure) x).exception;
            }
        } catch (Throwable e) {
            // The exception is rethrown unchanged. Only the compiler's checked-exception rule is
            // sidestepped.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Starts ALib.loginActivityClass and passes the account string as the "acc" extra when one is
     * given. If the launch throws, the activity must be a BaseActivity so the tip can be shown.
     */
    public static final void startRouteHub(Acc acc, FragmentActivity activity) {
        Intent i = new Intent(activity, ALib.loginActivityClass);
        if (acc != null) { i.putExtra("acc", acc.asString()); }
        try {
            activity.startActivity(i);
        } catch (Exception e) {
            ((BaseActivity) activity).showTips("您尚未初始化RouteHub");
        }
    }

    public static final void openRouteHubPage(Activity activity) {
        Class actClass = ALib.mainActivityClass;
        // A missing mainActivityClass shows the tip instead of trying to open anything.
        if (actClass == null) {
            ((BaseActivity) activity).showTips("您尚未初始化RouteHub");
            return;
        }
        com.bumptech.glide.AppHelpers.openActivity(activity, actClass);
    }

	/**
	 * With a theme, the context is wrapped so that AppCompat resolves theme attributes against
	 * that theme and its resources' configuration. With a null theme, the context is used as is.
	 */
	public static Drawable getThemedDrawable(Context context, int resId, Resources.Theme theme) {
		if (theme != null) {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
			wrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
			context = wrapper;
		}
		return AppCompatResources.getDrawable(context, resId);
	}

	/**
	 * Tries AppCompat first while it is available. A NoClassDefFoundError disables it for good and
	 * falls to ResourcesCompat. An IllegalStateException is rethrown when both contexts belong to
	 * the same package, and otherwise retried through ContextCompat. A NotFoundException also
	 * falls to ResourcesCompat, which uses the given theme or resContext's own.
	 */
	public static Drawable getDrawableCompat(Context context, Context resContext, int resId, Resources.Theme theme) {
		try {
			if (appCompatAvailable) {
				return getThemedDrawable(resContext, resId, theme);
			}
		} catch (NoClassDefFoundError e) {
			appCompatAvailable = false;
		} catch (IllegalStateException e) {
			if (context.getPackageName().equals(resContext.getPackageName())) {
				throw e;
			}
			return ContextCompat.getDrawable(resContext, resId);
		} catch (Resources.NotFoundException e) {
		}
		Resources.Theme drawTheme = theme == null ? resContext.getTheme() : theme;
		return ResourcesCompat.getDrawable(resContext.getResources(), resId, drawTheme);
	}

	/**
	 * Returns the first column of the first row. The statement's reference is released in finally,
	 * so a throwing query, such as one with no rows, still releases it.
	 */
	public static long queryLong(android.database.sqlite.SQLiteDatabase db, String sql) {
		android.database.sqlite.SQLiteStatement statement = db.compileStatement(sql);
		try {
			return statement.simpleQueryForLong();
		} finally {
			statement.releaseReference();
		}
	}

	/**
	 * App information wins. When appInfo is set, only the app fields and its platform are filled.
	 * Web fields with platform WEB are used only without appInfo, and an entry with neither comes
	 * back as an empty DbAutofillFrom.
	 */
	public static DbAutofillFrom toDbAutofillFrom(AutofillEntry entry) {
		DbAutofillFrom from = new DbAutofillFrom();
		Attribute app = entry.appInfo;
		if (app != null) {
			from.label = app.value;
			from.pkgId = app.hint;
			from.signHash = app.remark;
			from.platform = app.label;
			return from;
		}
		String webDomain = entry.webDomain;
		if (webDomain != null) {
			from.webScheme = entry.scheme;
			from.webDomain = webDomain;
			from.platform = "WEB";
		}
		return from;
	}

	/**
	 * Appends each element's string form with no separator. An empty list gives "", and null
	 * elements append "null".
	 */
	public static final String concatAll(List list) {
		StringBuilder builder = new StringBuilder();
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			builder.append(iterator.next());
		}
		return builder.toString();
	}

	/**
	 * Zero pairs give Kotlin's empty map, one pair gives an immutable singleton map, and more give
	 * a LinkedHashMap in list order. A repeated key keeps its first position but takes the last
	 * value. For example, three pairs size the map at calculateInitialCapacity(3) = 5.
	 */
	public static Map mapOfPairs(ArrayList pairs) {
		int size = pairs.size();
		if (size != 0) {
			if (size != 1) {
				Map map = new LinkedHashMap<>(calculateInitialCapacity(pairs.size()));
				for (Pair pair : (ArrayList<Pair>) pairs) {
					map.put(pair.getFirst(), pair.getSecond());
				}
				return map;
			}
			Pair pair = (Pair) pairs.get(0);
			return Collections.singletonMap(pair.getFirst(), pair.getSecond());
		}
		return MapsKt.emptyMap();
	}

	/**
	 * Same size rules as mapOfPairs. Copies with zero or one entries are immutable; larger copies
	 * are mutable LinkedHashMaps in the source's iteration order.
	 */
	public static Map copyMap(Map map) {
		int size = map.size();
		if (size != 0) {
			if (size != 1) {
				return new LinkedHashMap<>(map);
			}
			Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
			return Collections.singletonMap(entry.getKey(), entry.getValue());
		}
		return MapsKt.emptyMap();
	}

	/**
	 * Returns null for a null or empty name, and for any name that Enum.valueOf rejects.
	 */
	public static Enum enumValueOfOrNull(Class enumClass, String name) {
		if (name != null && name.length() != 0) {
			try {
				return Enum.valueOf(enumClass, name);
			} catch (Throwable e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Cubic ease-in-out offset from 0 toward change; duration must be nonzero. t runs from 0 to 2
	 * across the duration. For example, time = duration / 4 gives t = 0.5 and change / 16, time =
	 * duration / 2 gives change / 2, and time = duration gives change.
	 */
	public static float easeInOutCubic(float time, float change, float duration) {
		float t = time / (duration / 2.0F);
		float half = change / 2.0F;
		if (t < 1.0F) {
			return half * t * t * t + 0.0F;
		}
		float rest = t - 2.0F;
		return (rest * rest * rest + 2.0F) * half + 0.0F;
	}

	public static int countFormatArgs(String format) {
		int count = 0;
        // A match is a '%' followed by non-'%' characters that end in a digit. For example, "%1$s
        // of %2$d" counts 2, through the matches "%1" and "%2". "%s %d" counts 0, because no digit
        // follows either '%'.
        Pattern FORMAT_RE = Pattern.compile("%[^%]*\\d");
		final Matcher m = FORMAT_RE.matcher(format);
		while( m.find() ) { count++; }
		return count;
	}

    /**
     * Matching is exact and case-sensitive, so "CSV" or ".csv" get the unknown icon.
     */
    public static final int getFileIconRes(String ext) {
		if ("csv".equals(ext)) {
			return R.drawable.if_csv;
		}
		else if ("txt".equals(ext)) {
			return R.drawable.if_txt;
		}
		else if ("html".equals(ext)) {
			return R.drawable.if_html;
		}
		else if ("pdf".equals(ext)) {
			return R.drawable.if_pdf;
		}
		else if ("json".equals(ext)) {
			return R.drawable.if_json;
		}
		else if ("xml".equals(ext)) {
			return R.drawable.if_xml;
		}
		else if ("zip".equals(ext)) {
			return R.drawable.if_zip;
		}
		else if ("rar".equals(ext)) {
			return R.drawable.if_rar;
		}
		else if ("bin".equals(ext)) {
			return R.drawable.if_bin;
		}
		else if (EqUtil.eqAnyT(ext, new String[]{"cert", "pk12", "jks"})) {
			return R.drawable.if_cert;
		}
		else if (EqUtil.eqAnyT(ext, new String[]{"doc", "docx"})) {
			return R.drawable.if_doc;
		}
		else if (EqUtil.eqAnyT(ext, new String[]{"ppt", "pptx"})) {
			return R.drawable.if_ppt;
		}
		else if (EqUtil.eqAnyT(ext, new String[]{"xls", "xlsx"})) {
			return R.drawable.if_excel;
		}
		else if (EqUtil.eqAnyT(ext, new String[]{"jpg", "jpeg"})) {
			return R.drawable.if_jpg;
		}
		else if ("png".equals(ext)) {
			return R.drawable.if_png;
		}
		else if ("gif".equals(ext)) {
			return R.drawable.if_gif;
		}
		else if ("webp".equals(ext)) {
			return R.drawable.if_webp;
		}
		else if ("heic".equals(ext)) {
			return R.drawable.if_heic;
		}
		else if ("mp3".equals(ext)) {
			return R.drawable.if_mp3;
		}
		else if ("mp4".equals(ext)) {
			return R.drawable.if_mp4;
		}
		else {
			return R.drawable.if_unkown;
		}
	}

	public static int walkTree(Object root, TreeVisitor vt) {
		int visited = vt.visit(root);
		if (visited != 1) { // 2 skips this node's children, 3 also its remaining siblings, 4 the whole walk
			// A 2 becomes 1, so the parent carries on with this node's siblings. Any value other
			// than 1 or 2, including 3 and 4, is passed up unchanged.
			return visited == 2 ? 1 : visited;
		}
		Iterator chain = vt.children(root);
		// A null iterator marks a leaf, and the node then returns 1.
		if (chain != null) {
			while (chain.hasNext()) {
				Object child = chain.next();
				int res = walkTree(child, vt);
				if (res == 4) { // stop the whole walk
					return res;
				}
				else if (res == 3) { // skip the remaining siblings
					// A child returning 3 ends this sibling loop, yet this node still returns 1,
					// so its own parent keeps going. Only 4 climbs all the way to the top call.
					break;
				}
			}
		}
		return 1;
	}

	/**
	 * Checks whether the radix is valid.
	 */
	public static void checkRadix(int radix) {
		// Accepts 2 through 36 inclusive. The message prints the range through IntRange's
		// toString.
		if (!(2 <= radix && radix < 37)) {
			throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
		}
	}

	/**
	 * Gives a capacity that holds x entries under the 0.75 load factor without rehashing. For
	 * example, 2 gives 3, 3 gives (int)(3 / 0.75 + 1) = 5, and 12 gives 17. Negative input is
	 * returned unchanged, and values from 1 << 30 upward give Integer.MAX_VALUE.
	 */
	public static int calculateInitialCapacity(int x) {
		if (x < 0) return x;
		if (x < 3) {
			return x + 1;
		}
		if (x < (1 << 30)) {
			return (int)(x / 0.75F + 1.0F);
		}
		return Integer.MAX_VALUE;
	}

	public static int parseNestedMessage(Object message, NestedMessageSchema schema,
										  byte[] data, int position, int limit,
										  DecoderRegisters ctx) throws ProtoDecodeException {
		// A non-negative first byte is the whole length, from 0 to 127. A negative one has its
		// continuation bit set, so the slow varint reader finishes the length.
		int length = data[position++];
		if (length < 0) {
			position = readVarint32Slow(length, data, position, ctx);
			length = ctx.intValue;
		}
		// Comparing against limit - position avoids the int overflow that position + length could
		// cause. For example, prefix byte 0x03 merges the next 3 bytes and returns the position
		// after them.
		if (length < 0 || length > limit - position) {
			throw ProtoDecodeException.truncatedMessageError();
		}

		int newPosition = position + length;
		schema.mergeFrom(message, data, position, newPosition, ctx);
		// ctx.objectValue is set only after mergeFrom, because nested reads inside mergeFrom may
		// overwrite ctx.
		ctx.objectValue = message;

		return newPosition;
	}

	/**
	 * firstByte has already been consumed. Each further byte adds 7 bits until one has its high
	 * bit clear. Example: bytes AC 02 give 0xAC & 0x7f = 44, then 44 | 2 << 7 = 300, and the
	 * returned position is after the 02.
	 */
	public static int readVarint32Slow(int firstByte, byte[] data, int position, DecoderRegisters ctx) {
		int result = firstByte & 0x7f;
		int offset = position;
		byte b = data[offset++];
		if (b >= 0) {
			ctx.intValue = result | (b << 7);
			return offset;
		}
		result |= (b & 0x7f) << 7;
		b = data[offset++];
		if (b >= 0) {
			ctx.intValue = result | (b << 14);
			return offset;
		}
		result |= (b & 0x7f) << 14;
		b = data[offset++];
		if (b >= 0) {
			ctx.intValue = result | (b << 21);
			return offset;
		}
		result |= (b & 0x7f) << 21;
		b = data[offset++];
		if (b >= 0) {
			// The fifth byte's bits above bit 31 are dropped by the int shift, so long encodings
			// of negative int32 values keep only their low 32 bits.
			ctx.intValue = result | (b << 28);
			return offset;
		}
		result |= (b & 0x7f) << 28;
		// skip the remaining bytes of an over-long varint
		while (data[offset++] < 0) {
		}
		ctx.intValue = result;
		return offset;
	}

    /**
     * Values 0 to 127 fit in one byte and are stored without calling the slow path.
     */
    public static int readVarint32(byte[] data, int position, DecoderRegisters ctx) {
		int x;
    	x = data[position++];
		if (x < 0) {
			return readVarint32Slow(x, data, position, ctx);
		}
		ctx.intValue = x;
		return position;
    }

	/**
	 * Reads 7 bits per byte until a byte with its high bit clear. Example: 96 01 give 0x16 | 1 <<
	 * 7 = 150. The shift is done on long, so bytes past the fifth still land in the high half.
	 */
	public static int readVarint64(byte[] data, int position, DecoderRegisters ctx) {
		long x;
        x = data[position++];
		if (x >= 0) {
			ctx.longValue = x;
			return position;
		}
		byte b = data[position++];
		long result = x & 0x7fL | (long) (b & 0x7f) << 7;
		int shift = 7;
		while (b < 0) {
			b = data[position++];
			shift += 7;
			result |= (long) (b & 0x7f) << shift;
		}
		ctx.longValue = result;
		return position;
	}

	/**
	 * Reads a varint length, then copies that many bytes into a new ByteString. Zero length gives
	 * the shared ByteString.EMPTY. Bounds are checked against the end of the array, not a field
	 * limit.
	 */
	public static int readBytesField(byte[] data, int position, DecoderRegisters ctx)
			throws ProtoDecodeException {
		position = readVarint32(data, position, ctx);
		final int length = ctx.intValue;
		if (length < 0) {
			throw ProtoDecodeException.negativeSizeError();
		}
		if (length > data.length - position) {
			throw ProtoDecodeException.truncatedMessageError();
		}

		if (length == 0) {
			ctx.objectValue = ByteString.EMPTY;
			return position;
		}

		ctx.objectValue = ByteString.copyFrom(data, position, length);
		return position + length;
	}

	/**
	 * The first value follows a tag the caller already read. The loop then takes further values
	 * while the next tag equals tag. A different tag is not consumed: position stays before it, so
	 * the caller reads it next.
	 */
	public static int readRepeatedInt32(
			int tag, byte[] data, int position, int limit, ProtobufList target, DecoderRegisters ctx) {
		IntList list = (IntList) target;

		position = readVarint32(data, position, ctx);
		list.addInt(ctx.intValue);

		// keep reading while the next tag is the same field
		while (position < limit) {
			int currentPosition = readVarint32(data, position, ctx);
			if (tag != ctx.intValue) {
				break;
			}
			position = readVarint32(data, currentPosition, ctx);
			list.addInt(ctx.intValue);
		}

		return position;
	}

	public static long readLittleEndianLong(int i, byte[] buffer) {
		// Each byte is widened to long before masking and shifting, so shifts of 32 and up do not
		// wrap as they would on int. For example, 01 followed by seven 00 bytes gives 1.
		return ((long) buffer[i] & 0xff)
				| (((long) buffer[i + 1] & 0xff) << 8)
				| (((long) buffer[i + 2] & 0xff) << 16)
				| (((long) buffer[i + 3] & 0xff) << 24)
				| (((long) buffer[i + 4] & 0xff) << 32)
				| (((long) buffer[i + 5] & 0xff) << 40)
				| (((long) buffer[i + 6] & 0xff) << 48)
				| (((long) buffer[i + 7] & 0xff) << 56);
	}

	/**
	 * Reads a varint size and decodes that many bytes through StrictUtf8Decoder. Zero size gives
	 * "" without calling the decoder.
	 */
	public static int readUtf8Field(byte[] data, int position, DecoderRegisters ctx)
			throws ProtoDecodeException {
		position = readVarint32(data, position, ctx);
		final int size = ctx.intValue;
		if (size < 0) {
			throw ProtoDecodeException.negativeSizeError();
		}

		if (size == 0) {
			ctx.objectValue = "";
		} else {
			ctx.objectValue = StrictUtf8Decoder.instance.decodeUtf8(position, size, data);
			position += size;
		}

		return position;
	}

	/**
	 * The low 3 bits of tag give the wire type, and tag >>> 3 the field number, which must not be
	 * 0. Varint, fixed64, length-delimited, group and fixed32 values are stored in unknownFields.
	 * An end-group type 4 reaching here, or types 6 and 7, are invalid tags.
	 */
	public static int parseUnknownField(
			int tag,
			byte[] data,
			int position,
			int limit,
			UnknownFieldCollector unknownFields,
			DecoderRegisters ctx)
			throws ProtoDecodeException {
		if ((tag >>> 3) == 0) {
			throw ProtoDecodeException.invalidTagError();
		}
		switch (tag & 0x7) {
			case 0:
				position = readVarint64(data, position, ctx);
				unknownFields.storeField(tag, Long.valueOf(ctx.longValue));
				return position;
			case 1:
				unknownFields.storeField(tag, Long.valueOf(readLittleEndianLong(position, data)));
				position += 8;
				return position;
			case 2:
				position = readVarint32(data, position, ctx);
				final int length = ctx.intValue;
				if (length < 0) {
					throw ProtoDecodeException.negativeSizeError();
				}
				if (length > data.length - position) {
					throw ProtoDecodeException.truncatedMessageError();
				}
				if (length == 0) {
					unknownFields.storeField(tag, ByteString.EMPTY);
				} else {
					unknownFields.storeField(tag, ByteString.copyFrom(data, position, length));
				}
				position += length;
				return position;
			case 3:
				final UnknownFieldCollector subFields = UnknownFieldCollector.newInstance();
				// The end-group tag keeps the field number and switches the wire type to 4. For
				// example, start tag 19 (field 2, type 3) expects end tag 20.
				final int endGroup = (tag & ~0x7) | 4;
				int lastTag = 0;
				while (position < limit) {
					position = readVarint32(data, position, ctx);
					lastTag = ctx.intValue;
					if (lastTag == endGroup) {
						break;
					}
					// Recurse into the group contents.
					position = parseUnknownField(lastTag, data, position, limit, subFields, ctx);
				}
				// The group must close with its own end tag within limit. Running out of data
				// first, or overshooting limit, is a parse failure.
				if (position > limit || lastTag != endGroup) {
					throw ProtoDecodeException.parseFailureError();
				}
				unknownFields.storeField(tag, subFields);
				return position;
			case 5:
				unknownFields.storeField(tag, Integer.valueOf(readLittleEndianInt(position, data)));
				position += 4;
				return position;
			default:
				throw ProtoDecodeException.invalidTagError();
		}
	}

	/**
	 * Decodes with the JDK UTF-8 String constructor, which replaces malformed sequences with
	 * substitute characters instead of failing. Zero size gives "".
	 */
	public static int readStringField(byte[] data, int position, DecoderRegisters ctx)
			throws ProtoDecodeException {
		position = readVarint32(data, position, ctx);
		final int size = ctx.intValue;
		if (size < 0) {
			throw ProtoDecodeException.negativeSizeError();
		}
		if (size == 0) {
			ctx.objectValue = "";
		} else {
			ctx.objectValue = new String(data, position, size, StandardCharsets.UTF_8);
			position += size;
		}
		return position;
	}

	/**
	 * Each element is a fresh instance, parsed, made immutable and appended. Parsing repeats while
	 * the next tag equals tag, and a different tag is left unread for the caller. ctx.objectValue
	 * ends as the last message parsed.
	 */
	public static int parseRepeatedMessage(NestedMessageSchema schema, int tag,
											   byte[] data,
											   int position, int limit, ProtobufList target,
											   DecoderRegisters ctx) throws ProtoDecodeException {
		Object message = schema.newInstance();
		position = parseNestedMessage(message, schema, data, position, limit, ctx);
		schema.makeImmutable(message);
		ctx.objectValue = message;
		target.add(message);
		while (position < limit) {
			int nextPosition = readVarint32(data, position, ctx);
			if (tag != ctx.intValue) {
				break;
			}
			message = schema.newInstance();
			position = parseNestedMessage(message, schema, data, nextPosition, limit, ctx);
			schema.makeImmutable(message);
			ctx.objectValue = message;
			target.add(message);
		}
		return position;
	}

	public static void emitErrorOrComplete(
			final Observer downstream,
			final AtomicInteger wip,
			final AtomicThrowable errors
	) {
		// Only the caller that moves wip from 0 sends a terminal event. terminate() hands over the
		// collected error, or null, and ends collection, so exactly one of onError and onComplete
		// reaches downstream.
		if (wip.getAndIncrement() == 0) {
			Throwable ex = errors.terminate();
			if (ex != null) {
				downstream.onError(ex);
			} else {
				downstream.onComplete();
			}
		}
	}

	public static void handleCompositeError(Observer actual, Throwable e, AtomicInteger wip, AtomicThrowable errors) {
		// When errors.addThrowable(e) returns false, e goes to RxJavaPlugins.onError instead of
		// downstream.
		if (errors.addThrowable(e)) {
			// addThrowable returns false once errors has been terminated. While it still accepts,
			// the first caller to claim wip sends the combined error from terminate(); later
			// callers only record theirs.
			if (wip.getAndIncrement() == 0) {
				actual.onError(errors.terminate());
			}
		} else {
			RxJavaPlugins.onError(e);
		}
	}
}
