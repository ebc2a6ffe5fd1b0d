/*
 * Static helpers for the app's UI, media, crypto and error paths: opening links or the autofill
 * settings screen, describing intents as text for logs, showing toasts and filtering rapid clicks,
 * building MediaStore ContentValues, deriving and unmasking key bytes, escaping bytes to text,
 * listing database and preference files, and routing errors to a replaceable handler. The helpers
 * are independent of each other. Toast deduplication, click debouncing and error routing keep
 * their state in public static fields shared by every caller. Methods that read
 * app.util.AppUtils.appContext need it to be set before they are called.
 */
package app.db.convert;

import me.jzn.core.utils.HashUtil;
import java.nio.charset.StandardCharsets;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.autofill.AutofillManager;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;


import app.callback.ChoiceCallback;
import io.reactivex.functions.Consumer;

import kotlin.coroutines.CoroutineContext;

import app.crypto.key.ActionRunnable;
import app.data.entity.AppFacade;
import me.jzn.lib.base32.Base32Util;
import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import com.luck.picture.lib.utils.DateUtils;
import app.keybox.ImageViewerConfig;
import app.keybox.gallery.MediaUtils;
import app.keybox.util.DeviceKeyProvider;
import app.log.ErrorReporter;
import prefs.EncryptedPrefs;
import prefs.MasterKeyChangedException;
import prefs.MasterKeyException;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import kotlin.jvm.functions.Function2;
import app.theme.ThemeColorProvider;
import app.thread.ThreadUtils;

import com.peldefen.keybox.lib.base.CommActivity;
import com.peldefen.keybox.lib.dlgs.OpenUriTipsDlg;

import kotlin.coroutines.Continuation;

import java.io.File;
import java.lang.reflect.Array;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import me.jzn.framework.baseui.BaseActivity;
import me.jzn.frwext.rx.RxActivityResult;

import org.jetbrains.annotations.NotNull;

/**
 自己的通用

 */
public abstract class AppUtils {

	/**
	 * Shows a dialog with a tappable link instead of launching the browser when the stored
	 * SHOW_CANT_OPEN_BROWSER flag is true. Otherwise it starts a view intent for the uri.
	 */
	public static void openUriInBrowser(BaseActivity activity, Uri uri, String uriName) {
		if (com.bumptech.glide.AppHelpers.getDefaultPrefs().getBoolean("SHOW_CANT_OPEN_BROWSER")) {//若之前发现不支持，那么就不直接尝试打开
			final OpenUriTipsDlg dlg = new OpenUriTipsDlg();
			dlg.linkText = uriName;
			dlg.uri = uri;
			dlg.message = HtmlCompat.fromHtml("您将通过浏览器打开链接。<br/>如果无法自动打开浏览器，请手动点击下方链接复制到浏览器打开。", HtmlCompat.FROM_HTML_MODE_LEGACY);
			dlg.showSafely(activity);
			return;
		}

		final Intent intent = app.util2.AppUtils.viewIntent(uri);
		try {
				activity.startActivity(intent);
		} catch (Throwable e) {
			// A launch failure is only logged, so the caller gets no signal that the page did not
			// open.
			app.util.AppUtils.getLogger().error("浏览器打开页面{}出错!", uri, e);
		}
	}

	//申请Autofill
	@CheckResult
	public static Maybe requestAutofillService(RxActivityResult pa){
		// The package: uri names this app as the autofill service the system should offer to
		// enable.
		final Intent intent = new Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE);
		intent.setData(Uri.parse("package:" + app.util.AppUtils.appContext.getPackageName()));
		// Only debug builds read the currently enabled autofill component. It is null below
		// Android P or when no service is enabled, and it is passed to ChoiceCallback along with
		// the activity result.
		if (me.jzn.alib.ALib.isDebug()) {
			final AutofillManager systemService = ContextCompat.getSystemService(app.util.AppUtils.appContext, AutofillManager.class);
			final ComponentName componentNameBefore;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && systemService.hasEnabledAutofillServices()) {
				componentNameBefore = systemService.getAutofillServiceComponentName();
			} else {
				componentNameBefore = null;
			}
			return pa.startActivity(intent).map(new ChoiceCallback(systemService, componentNameBefore, 21, pa));
		} else {
			return pa.startActivity(intent).map(new MediaUtils(26));
		}
	}

	@NotNull
	public static CoroutineContext combineContext(@NotNull CoroutineContext context
			, @NotNull CoroutineContext other) {
		// Elements of other replace elements of context that have the same key, so the order of
		// the arguments matters.
		return context.plus(other);
	}

	/**
	 * Returns one "name=value" entry per non-null action, type, data and component, then a single
	 * multi-line "extras:" entry. For example, a VIEW intent with a uri yields
	 * ["action=android.intent.action.VIEW", "data=<uri>"].
	 */
	public static ArrayList<String> describeIntent(@NonNull Intent intent) {
		ArrayList<String> ret = new ArrayList<>();
		{
			final String action = intent.getAction();
			if (action != null) {
				ret.add("action=" + action);
			}
		}
		{
			final String type = intent.getType();
			if (type != null) {
				ret.add("type=" + type);
			}
		}
		{
			final Uri data = intent.getData();
			if (data != null){
				ret.add("data=" + data);
			}
		}
		{
			final ComponentName data = intent.getComponent();
			if (data != null){
				ret.add("component=" + data.getPackageName() + ":" + data.getShortClassName());
			}
		}
		//ALL的extra
		{
			final Bundle bdl = intent.getExtras();
			List<StringBuilder> slist = null;
			// A missing bundle is logged as a warning and adds no extras entry.
			if (bdl == null) {
				app.util.AppUtils.getLogger().warn("bdl is null");
			} else {
				slist = new ArrayList<>(bdl.size());
				for (String key : bdl.keySet()) {
					final Object v = bdl.get(key);
					if (v != null) {
						StringBuilder s2 = new StringBuilder();
						s2.append(key).append("=");
						// Numbers and text print as is. Primitive arrays print only their type and
						// length, so byte payloads never reach the log. Object arrays are expanded
						// with Arrays.toString.
						if (v instanceof Number || v instanceof CharSequence) {
							s2.append(v.toString());
						} else if (v.getClass().isArray()) {
							if (v.getClass() == byte[].class)
								s2.append("byte[").append(Array.getLength(v)).append("]");
							else if (v.getClass() == int[].class)
								s2.append("int[").append(Array.getLength(v)).append("]");
							else if (v.getClass() == long[].class)
								s2.append("long[").append(Array.getLength(v)).append("]");
							else if (v.getClass() == short[].class)
								s2.append("short[").append(Array.getLength(v)).append("]");
							else if (v.getClass() == float[].class)
								s2.append("float[").append(Array.getLength(v)).append("]");
							else if (v.getClass() == double[].class)
								s2.append("double[").append(Array.getLength(v)).append("]");
							else
								s2.append("arr:").append(Arrays.toString((Object[]) v));
						} else if (v instanceof Collection) {
							s2.append("list:").append(v.toString());
						} else {
							s2.append(v.toString());
						}
						slist.add(s2);
					}
				}
			}
			// Extras whose values are all null produce no entry.
			if (slist != null && slist.size() > 0) {
				ret.add("extras:\n" + TextUtils.join("\n", slist));
			}
		}
		return ret;
	}

	/**
	 * Copies each account's value to the chars of its password value. The map must hold no null
	 * keys or values. Two accounts with the same value collapse into one entry, and the last one
	 * iterated wins.
	 */
	public static HashMap<String, char[]> toPlainMap(Map<Acc, Pwd> map) {
		HashMap<String, char[]> ret = new HashMap<>();
		for (Map.Entry<Acc, Pwd> bean : map.entrySet()) {
			final Acc uname = bean.getKey();
			final Pwd value = bean.getValue();
			ret.put(uname.value, value.value.toCharArray());
		}
		return ret;
	}

	/**
	 * Start of the current one-second deduplication window. It is moved only when a toast arrives
	 * at least 1000 ms after it.
	 */
	public static long lastToastTime;
	/**
	 * Set only when a toast is shown on the main thread.
	 */
	public static String lastToastText;
	/**
	 * 1s内相同的文字只显示1条
	 *
	 * @param context 上下文, 这里的context并不总是application context
	 */
	public static void showToast(@NonNull Context context, String text) {
		// For example, "A" at t=0 is shown and opens the window. "A" at t=500 is dropped. "B" at
		// t=700 is shown without moving the window. "B" at t=1200 is shown and restarts the window
		// at 1200.
		final long currentTime = System.currentTimeMillis();
		long retry = currentTime - lastToastTime;
		if(retry < 1000) {//在1s间隔内
			if(TextUtils.equals(text, lastToastText)){
				//在1s内碰上同样的文字
				return;
			}
		} else {
			lastToastTime = currentTime;
		}

		// Prefers the app context from PictureAppMaster and falls back to the caller's application
		// context, so the toast does not hold an activity.
		Context ctx = com.luck.picture.lib.app.PictureAppMaster.getInstance().getAppContext();
		if(ctx == null)
			ctx= context.getApplicationContext();
		// Toast.show must run on a looper thread. Off the main thread, the request is posted
		// through ActionRunnable with the original context.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();;
			lastToastText = text;
		} else {
			util.CommonUtils.runOnMainThread(new ActionRunnable(context, text, 9, false));
		}
	}
	/**
	 * Builds a coroutine from block with receiver and completion, wraps it with the dispatcher of
	 * its context, and resumes it with Unit.
	 */
	public static final void startCoroutine( Function2 block, Continuation receiver, @NotNull Continuation completion) {
		try {
			Continuation c = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
			DispatchedContinuationKt.resumeCancellableWith(c, Unit.INSTANCE, null);
		} catch (Throwable e) {
			// completion is told of the failure before the exception is rethrown, so both the
			// awaiting continuation and the caller see it.
			completion.resumeWith(ResultKt.createFailure(e));
			throw e;
		}
	}
	/**
	 * code is the payload followed by len check bytes, which must equal the first len bytes of the
	 * MD5 of the payload. For example, with len=4 and a 13-byte code, bytes 0..8 are the payload
	 * and bytes 9..12 the check.
	 */
	public static byte[] decodeVipCode(int len, byte[] code) {
		{
			//拆分data和Hash值
			int x = code.length - len;
			byte[] hash = Arrays.copyOfRange(code, x, code.length);
			code = Arrays.copyOf(code, x);
			//验证hash值
			byte[] hx = HashUtil.hash(HashUtil.HashType.MD5, code);
			byte[] hash2 = Arrays.copyOf(hx, len);
			if (!Arrays.equals(hash, hash2))
				throw new ShouldNotRunHereException("非法的VIPCode:hash不一致:{}-{}", hash, hash2);
		}
		//反译
		final int mask = code[0] & 0xF;
		// The low nibble of the first byte is doubled into a full byte mask. For example, 0x3A
		// gives nibble 0xA and mask 0xAA, which is XORed into every payload byte.
		byte bmask = (byte) (mask | (mask << 4));
		{
			final int size = code.length;
			for (int x = 0; x < size; x++) {
				code[x] = (byte) (code[x] ^ bmask);
			}
		}
		// The first byte only carries the mask, so it is dropped: a 9-byte payload returns 8
		// bytes.
		return Arrays.copyOfRange(code, 1, code.length);
	}

	public static int getThemeResourceId(int attrId, Context context){
		// Resolves the attribute against the context's theme and returns 0 when it does not point
		// to a resource.
		return context.getTheme().obtainStyledAttributes(new int[]{attrId}).getResourceId(0, 0);
	}
	//构建保存图片到媒体库的ContentValues
	public static ContentValues buildImageValues(@Nullable String displayName, @Nullable String mimeType) {
		// Names that are empty or have no dot get a generated "IMG_" name. Otherwise the text from
		// the last dot onward is removed.
		String t = String.valueOf(System.currentTimeMillis());
		ContentValues std = new ContentValues(3);
		if (TextUtils.isEmpty(displayName)) {
			std.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, DateUtils.getCreateFileName("IMG_"));//这个是系统显示在媒体库的名字
		} else {
			// The removal treats the extension as a regex, so "photo.png" becomes "photo".
			if(displayName.lastIndexOf(".") == -1){
				//不包含后缀名，随机加一个   Epson Printer Image(2020.08.07-00.00.49.150).jpg
				std.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, DateUtils.getCreateFileName("IMG_"));
			}else {
				//包含后缀
				std.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName.replaceAll(displayName.substring(displayName.lastIndexOf(".")),""));
			}

		}

		std.put(MediaStore.Images.ImageColumns.MIME_TYPE, TextUtils.isEmpty(mimeType) || mimeType.startsWith("video") ? "image/jpeg" : mimeType);//这个是实际的格式
		// DATE_TAKEN is the current time in milliseconds, and the file is placed under
		// DCIM/Camera. These columns are written only on Android Q and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			std.put(MediaStore.Images.ImageColumns.DATE_TAKEN, t);//只在29支持
			std.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");//只在29支持
		}
		return std;
	}
	public static ContentValues buildVideoValues(@Nullable String displayName, @Nullable String mimeType) {
		// Follows the same naming rules as buildImageValues, with a "VID_" prefix. On Q and later,
		// files go to the Movies directory.
		String t = String.valueOf(System.currentTimeMillis());
		ContentValues std = new ContentValues(3);
		if (TextUtils.isEmpty(displayName)){
			std.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, DateUtils.getCreateFileName("VID_"));//这个是系统显示在媒体库的名字
		}
		else {
			if(displayName.lastIndexOf(".") == -1){
				//不包含后缀名，随机加一个   Epson Printer Image(2020.08.07-00.00.49.150).jpg
				std.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, DateUtils.getCreateFileName("VID_"));
			}else {
				//包含后缀
				std.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName.replaceAll(displayName.substring(displayName.lastIndexOf(".")),""));
			}
		}
		std.put(MediaStore.Video.VideoColumns.MIME_TYPE, TextUtils.isEmpty(mimeType) || mimeType.startsWith("image") ? "video/mp4" : mimeType);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			std.put(MediaStore.Video.VideoColumns.DATE_TAKEN, t);//只在29支持
			std.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);//只在29支持
		}
		return std;
	}
	@NonNull
	public static Scheduler callNonNull(@NonNull Callable<Scheduler> run) {
			// Requires the callable to return a non-null Scheduler. Any exception, including that
			// null check, is passed through ExceptionHelper.wrapOrThrow so it can leave a method
			// that declares no checked exceptions.
			try {
					Object s = run.call();
					ObjectHelper.requireNonNull(s, "Scheduler Callable result can't be null");
					return (Scheduler) s;
			} catch (Throwable ex) {
					throw ExceptionHelper.wrapOrThrow(ex);
			}
	}
	/***
	 * checks that minZoom < midZoom < maxZoom
	 * */
	public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
		// Only min is checked against mid, then mid against max. For example, (1, 1.75, 3) passes,
		// while (2, 2, 3) fails the first check. NaN passes both checks because every >=
		// comparison with it is false.
		if (minZoom >= midZoom) {
			com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() " +
					"with a more appropriate value");
		} else if (midZoom >= maxZoom) {
			com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom()" +
					" with a more appropriate value");
		}
	}

	/**
	 * Derives size bytes from ikm: an HMAC keyed by salt first condenses ikm into a pseudorandom
	 * key. Then blocks T(i) = HMAC(key, T(i-1) || info || i) are appended until size bytes are
	 * filled.
	 */
	public static byte[] hkdfExpand(String algorithm, byte[] ikm, byte[] salt, byte[] info, int size) throws GeneralSecurityException {
		final Mac mac = EngineFactory.MAC.getInstance(algorithm);
		// The block counter is a single byte running from 1, so at most 255 blocks can be
		// produced.
		if (size > 255 * mac.getMacLength()) {
			com.alibaba.fastjson2.ThrowHelper.throwSecurityError("size too large");
			return null;
		}

		// An empty salt is replaced by a zero key of the MAC's length.
		if (salt.length == 0) {
			mac.init(new SecretKeySpec(new byte[mac.getMacLength()], algorithm));
		} else {
			mac.init(new SecretKeySpec(salt, algorithm));
		}
		byte[] master = mac.doFinal(ikm);

		byte[] result = new byte[size];
		mac.init(new SecretKeySpec(master, algorithm));
		byte[] ti = new byte[0];
		int loc = 0;
		// For example, with a 32-byte MAC and size 40: block 1 fills bytes 0..31, and block 2
		// supplies only 8 bytes before the loop stops.
		byte i = 1;
		while (true) {
			mac.update(ti);
			mac.update(info);
			mac.update(i);

			ti = mac.doFinal();

			// An exact fit takes the else branch too, copying size-loc bytes and ending without an
			// extra block.
			if (ti.length + loc < size) {
				System.arraycopy(ti, 0, result, loc, ti.length);
				loc += ti.length;
				i++;
			} else {
				System.arraycopy(ti, 0, result, loc, size - loc);
				break;
			}
		}
		return result;
	}


	/**
	 * 加载splash中使用的加密配置
	 */
	public static EncryptedPrefs loadSplashEntry(@NonNull String fname) throws MasterKeyChangedException {
		try {
			// A MasterKeyChangedException reaches the caller. A MasterKeyException becomes an
			// unchecked ShouldNotRunHereException.
			return new EncryptedPrefs(fname, EncryptedPrefs.create(app.util.AppUtils.appContext, fname));
		} catch (MasterKeyException e) {//完全不可能
			throw new ShouldNotRunHereException("在splash中已经判定是否支持MK了", e);
		}
	}
	//--------------------------------------------------------------------------------------------------------
	/**
	 * 游标中Date转为数据库的时间戳
	 */
	public static Long dateToMillis(Date value) {
		// Null is kept as null, so a missing date is stored as a null column. It is the inverse of
		// millisToDate.
		return value == null ? null : value.getTime();
	}
	/*** Converts a dp value into a px value according to the density of the device and the context provided.
	 * @param dp The dp value that needs to be converted.
	 * @param context The context (needed to determine density).
	 * @return The px integer value.
	 */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds positive values to the nearest pixel. For example, 10dp at density
		// 2.75 gives 28.
		return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5F);
	}
	public static int systemDpToPx(float dp){
		// Uses the system display metrics, so no context is needed, and the cast truncates. For
		// example, 10dp at density 2.75 gives 27.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	//VALUES中如果有本身,就返回true
	public static boolean containsAny(Object target, Object... values) {
		// Uses target.equals, so null entries in values never match. A null target is reported and
		// yields false, and an empty values yields false.
		if(target == null){
			ErrorReporter.reportException("target should not be null");
			return false;
		}
		for (Object value : values) {
			if (target.equals(value)) {
				return true;
			}
		}
		return false;
	}
	public static boolean isAnyOf(Object target, Object... values) {
		// Behaves exactly like containsAny.
		if(target == null) {
			ErrorReporter.reportException("target should not be null");
			return false;
		}
		for (Object value : values) {
			if (target.equals(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 把字节转义成可打印的文本
	 */
	@NotNull
	public static String escapeBytes(@NotNull ByteString input) {
		// Output is printable ASCII. Bytes 32..126 are copied, the named control characters and
		// quote characters get C-style escapes, and all other bytes become three octal digits.
		StringBuilder builder = new StringBuilder(input.size());

		for (int i = 0; i < input.size(); ++i) {
			byte b = input.byteAt(i);
			switch (b) {
				case 7:
					builder.append("\\a");
					break;
				case 8:
					builder.append("\\b");
					break;
				case 9:
					builder.append("\\t");
					break;
				case 10:
					builder.append("\\n");
					break;
				case 11:
					builder.append("\\v");
					break;
				case 12:
					builder.append("\\f");
					break;
				case 13:
					builder.append("\\r");
					break;
				case 34:
					builder.append("\\\"");
					break;
				case 39:
					builder.append("\\'");
					break;
				case 92:
					builder.append("\\\\");
					break;
				default:
					// Java bytes are signed, so 0x80..0xFF are negative here and fall through to
					// the octal branch.
					if (b >= 32 && b <= 126) {
						builder.append((char) b);
					} else {
						builder.append('\\');
						// The masks keep only the low 8 bits of the sign-extended value. For
						// example, -128 becomes \200 and -1 becomes \377.
						builder.append((char) ('0' + ((b >>> 6) & 3)));
						builder.append((char) ('0' + ((b >>> 3) & 7)));
						builder.append((char) ('0' + (b & 7)));
					}
			}
		}

		return builder.toString();
	}


	//--------------------------------------------------------------------------------------------------------
	/**
	 * 游标中数据库的时间戳转为Date
	 */
	public static Date millisToDate(Long value) {
		// Null is kept as null. It is the inverse of dateToMillis.
		return value == null ? null : new Date(value);
	}

	public static List<?> listDatabaseFiles() {
		// Returns the files of the app's database directory, or an empty list when that directory
		// is missing or cannot be listed.
		final File dummy = app.util.AppUtils.appContext.getDatabasePath("dummy");//随便找个文件.然后取其dir
		final File dbDir = dummy.getParentFile();
		if(dbDir != null){
			final File[] files = dbDir.listFiles();
			if(files != null) {
				final List<File> result = new ArrayList<>(files.length);
				for (File file : dbDir.listFiles()) {
					String name = file.getName();
					// SQLite WAL sidecar files are left out, so only main database files are
					// returned.
					if (name.endsWith("-shm") || name.endsWith("-wal")) {
						continue;//忽略wal文件
					}
					result.add(file);
				}
				return result;
			}
		}
		return Collections.emptyList();
	}

	public static List<?> listExportFiles() {
		// Lists the preference directory, leaving out names ending in "-shm.xml", and returns an
		// empty list when listing fails.
		final File prefsDir = me.jzn.alib.utils.AndrPathUtil.getPrefDir();
		final File fs[] = prefsDir.listFiles();
		if (fs != null) {
			final List<File> result = new ArrayList<>(fs.length);
			for (File file : prefsDir.listFiles()) {
				if (file.getName().endsWith("-shm.xml")) {
					continue;
				}
				result.add(file);
			}
			return result;
		}
		return Collections.emptyList();
	}

	/**
	 * 取设备UniqueID
	 */
	public static String generateDeviceId() {
		//取前10个字节->编码
		final byte[] devkey = DeviceKeyProvider.getDeviceKey();
		// 10 bytes are 80 bits, which Base32 encodes as exactly 16 characters. A device key
		// shorter than 10 bytes is padded with zeros.
		return "D_" + Base32Util.toBase32(Arrays.copyOf(devkey, 10)); // VipPurchaseManager.getStoreName decodes it as Base32
	}

	/**
	 * 取主题色，取ImageViewerConfig传递过来的，没有则返回0
	 */
	public static int resolveThemeColor(int colorRes, Context context, @Nullable ImageViewerConfig config) {
		// Returns 0 when there is no config or no color provider, and it never falls back to the
		// context's own theme.
		if (config != null) {
			ThemeColorProvider colorProvider = config.colorProvider;
			if (colorProvider != null) {
				return colorProvider.getColor(colorRes);
			}
		}

		return 0;
	}

	/**
	 * 把文字编码，NOCHECK:不检查为null
	 */
	public static String encodeString(String value) {
		// The result is the hex form of a 32-bit CRC of the UTF-8 bytes, so different strings can
		// map to the same value.
		return com.bumptech.glide.AppGlobals.bytesToHex(HashUtil.hash(HashUtil.HashType.CRC32, value.getBytes(StandardCharsets.UTF_8)));
	}
	//连续快点。不执行
	//用于快速点击
	public static boolean isDebounced() {
		// Clicks less than 600 ms after the last accepted click are rejected without moving the
		// timestamp. For example, clicks at 1000, 1400 and 1700 give false, true, false.
		final long current = SystemClock.elapsedRealtime();
		if (current - lastDebounceTime < 600) {
			return true;
		}
		lastDebounceTime = current;
		return false;
	}
	/**
	 * Time of the last accepted click, on the elapsedRealtime clock.
	 */
	public static long lastDebounceTime;

	public static boolean isHarmonyOs(@NonNull CommActivity activity) {
		// Only devices with brand HUAWEI are checked. The system string resource config_os_brand
		// must read "harmony".
		if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) {
			try {
				@SuppressLint("DiscouragedApi")
				String name = activity.getString(Resources.getSystem().getIdentifier("config_os_brand", "string", "android"));
				return "harmony".equalsIgnoreCase(name);
			} catch (Throwable e) {
				// A missing resource or any other failure counts as not HarmonyOS.
				return false;
			}
		}
		return false;
	}
	//判断是否是Meidiastore数据库的Uri，
	public static boolean isMediaStoreUri(Uri uri) {
		// Null, non-content schemes and any authority other than "media" all give false.
		return uri != null
				&& ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
				&& "media".equals(uri.getAuthority());
	}
	//判断是否是安卓版本大于8并且是支持的
	public static boolean isAutofillSupported2(){
		// The && stops before AutofillManager is looked up below Android O.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.getSystemService(app.util.AppUtils.appContext, AutofillManager.class).isAutofillSupported();
	}
	//找子类实现
	public static Class findImplClass(Class apiType) {
		// Looks for a class with the same package and a simple name ending in "Impl", for example
		// app.api.Foo becomes app.api.FooImpl. It returns null when no such class exists.
		String clazzName = apiType.getPackage().getName() + "." + apiType.getSimpleName() + "Impl";
		try {
			Class c = Class.forName(clazzName);
			return c;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static Consumer<String> config;
	/**
	 * This is the only abstract member. Subclasses must supply it, while every other member is
	 * static and works without an instance.
	 */
	public abstract void handleEvent(String event);

	/**
	 * Volatile so that a handler set on one thread is seen by reportError on others.
	 */
	public static volatile Consumer<Throwable> errorHandler;

	public static void reportError(Throwable e) {
		// Reads the handler once so that a concurrent change cannot swap it mid-call.
		Consumer<Throwable> c = errorHandler;
		// A null error is replaced by a NullPointerException, so the handler never receives null.
		if (e == null) {
			e = new NullPointerException(
					"onError called with null. Null values are generally not allowed in 2.x operators and sources.");
		} else {
			// Errors outside the listed types are wrapped in UndeliverableException. The listed
			// types pass through unchanged.
			if (!(e instanceof OnErrorNotImplementedException) && !(e instanceof IllegalStateException)
					&& !(e instanceof NullPointerException)
					&& !(e instanceof IllegalArgumentException) && !(e instanceof CompositeException)) {
				e = new UndeliverableException(e);
			}
		}

		if (c != null) {
			try {
				c.accept(e);
				return;
			} catch (Throwable ex) {
				ex.printStackTrace();

				Thread currentThread = Thread.currentThread();
				currentThread.getUncaughtExceptionHandler()
						.uncaughtException(currentThread, ex);
			}
		}

		// Without a handler, the error is printed and given to the current thread's uncaught
		// exception handler.
		e.printStackTrace();

		Thread currentThread = Thread.currentThread();
		currentThread.getUncaughtExceptionHandler()
				.uncaughtException(currentThread, e);
	}
	public static MediaUtils handlerHolder;

	/**
	 * Starts as null, so every reader must check it before use.
	 */
	@Nullable
	public static AppFacade dbHelper = null;
}
