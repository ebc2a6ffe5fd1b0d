/*
 * Gathers static helpers for an Android app: view and window tweaks, status bar styling, locale
 * switching, camera file and mirrored-photo handling, byte, hex and BigInteger conversions, pinyin
 * tokenizing, preference dumps and a migration out of a legacy database. Shared mutable state
 * lives in the public static fields (cached image engine, crop dispatcher, session manager), in
 * the lazily built pinyin format, and in AppUtils caches such as the detected phone type and the
 * locale preferences. setStatusBarDarkMode detects the device type once and then routes to
 * applySystemUiFlags or applyStableLayoutFlags, adding reflection for some devices.
 * applyLanguageByIndex delegates to applyLocale, and saveMirroredPhoto ends in deleteFileOrUri.
 * Session access needs sessionManager to be assigned first.
 */
package com.bumptech.glide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.backup2.SqlRepoV1;
import me.jzn.core.utils.StrUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import app.config.SharedConfig;
import app.crop.CropOptions;
import com.opencsv.CSVReaderBuilder;
import app.data.entity.AppFacade;
import app.database.DbOpenHelper;
import app.database.DbSession;
import app.db.ColumnName;
import app.db.query.DbHolder;
import app.db.query.PwdRowQuery;
import app.db.query.SessionHolder;
import app.dispatch.CallbackDispatcher;
import me.jzn.core.exceptions.CodeException;
import app.error.ContextException;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import app.keybox.db.DbManager;
import app.keybox.util.DeviceKeyProvider;
import app.keybox.util.LegacyGroups;
import app.util2.LoggerHolder;
import com.luck.picture.lib.utils.DateUtils;
import app.model.Attribute;
import com.luck.picture.lib.engine.ImageEngine;
import app.picture.ImageEngines;
import app.picker.defaults.PickerDefaults;
import app.picutil.PicDirs;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import prefs.PreferenceStore;
import com.peldefen.lib.py.inner.pojo.str.CnStrItem;
import com.peldefen.lib.py.inner.pojo.str.EnStrItem;
import me.jzn.framework.func.session.SessionManager;
import app.settings.GlideSettings;
import app.sql.CursorUtils;
import app.sql.DatabaseHandle;
import app.sql.SqlLogger;
import app.util.AppUtils;
import com.github.ihsg.patternlocker.CellBean;

import com.peldefen.keybox.contracts.NetContract;
import com.peldefen.keybox.export.model.ExApp;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Used only as a holder of static members; the public static fields are shared by every caller in
 * the process.
 */
public abstract class AppGlobals {
	/**
	 * Cache for getImageEngine; it stays null until engine type 1 is seen.
	 */
	public static AppFacade imageEngine;
	/**
	 * Single crop dispatcher, created on the first getCropEngine call and re-targeted on every
	 * later call.
	 */
	public static CallbackDispatcher cropEngine;
	public static SharedConfig sharedConfig;
	public static AppFacade appFacade;
	public static GlideSettings settings;
	/**
	 * Must be assigned before requireSessionManager or getSession is called, or they throw a
	 * ContextException.
	 */
	public static SessionManager sessionManager;
	public static NetContract g;
	/** Shared pinyin format (lowercase, no tone, ü as v), built on first use. */
	private static HanyuPinyinOutputFormat pinyinFormat;
	
	public static void openAppDetailsSettings(Activity activity, int requestCode) {
		try {
			// Any failure to start the settings screen, such as no matching activity, is printed
			// and ignored, so the caller gets no result callback in that case.
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", activity.getPackageName(), (String)null));
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void hideSoftKeyboard(Activity activity) {
		// Without a focused view there is no window token to pass, so nothing is hidden.
		View view = activity.getCurrentFocus();
		if (view != null) {
			Logger logger = LoggerHolder.logger;
			// The service comes from the application context, while the token comes from the
			// activity's focused view.
			ContextCompat.getSystemService(AppUtils.appContext, InputMethodManager.class).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	public static void applyStableLayoutFlags(final AppCompatActivity activity, final boolean isDark, final boolean isDark2) {
		// Both flags set keeps only the stable layout; the first flag clear also lets content draw
		// under the status bar, whatever the second flag is.
		if (isDark && isDark2) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else if (!isDark && !isDark2) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else if (!isDark && isDark2) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}

	}

	public static boolean isContentUri(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return false;
		} else {
			return uri.startsWith("content://");
		}
	}

	public static boolean usesScopedStorage() {
		// True from API 29 onward; the same check as isAndroidQOrLater.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	/**
	 * 判断数据库是否可登录
	 */
	public static boolean canOpenDatabase(String dbName, byte[] password) {
		// Opening is tried only when the named file already exists, so a missing database reports
		// false instead of being created; the manager is closed in finally even when isValid
		// throws.
		if (AppUtils.appContext.getDatabasePath(dbName).exists()) {
			DbManager db = new DbManager(dbName, password, 0);

			try {
				return db.isValid();
			} finally {
				CommUtil.close(db);
			}
		} else {
			return false;
		}
	}

	public static boolean isAndroidQOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}


	/**
	 * The bytes must be a PKCS#8 RSA private key. Malformed bytes also surface as
	 * ShouldNotRunHereException.
	 */
	public static final PrivateKey parseRsaPrivateKey(byte[] bytes) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
			return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
			throw new ShouldNotRunHereException("无法解析私钥", e);
		}
	}

	public static void enableScrolling(TextView view) {
		// Replaces any movement method already set on the view, including one set by enableLinks.
		view.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public static void sendBtTransferError(Context context, String reason) {
		// Sent through LocalBroadcastManager, so only receivers registered in this process for the
		// same action string get the reason extra.
		Intent intent = new Intent("action_bt_transfer_error");
		intent.putExtra("arg_bt_transfer_error_reason", reason);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void validateDuration(String time) {
		// Whitespace is removed and case lowered first, so "3 Hour" becomes "3hour", which the
		// hour group accepts.
		time = time.replaceAll("\\s+", "").toLowerCase();
		// Groups are tried in this order and the first matching suffix decides; a match whose
		// prefix is not a number throws NumberFormatException out of parseWithUnit instead of
		// reaching the fallback below.
		if (parseWithUnit(time, "年", "year", "Y") != null) {
			return;
		}
		if (parseWithUnit(time, "天", "日", "day", "D") != null) {
			return;
		}
		if (parseWithUnit(time, "周", "星期", "week", "W") != null) {
			return;
		}
		if (parseWithUnit(time, "小时", "时", "hour", "H") != null) {
			return;
		}
		if (parseWithUnit(time, "分", "分钟", "minute", "min", "M") != null) {
			return;
		}
		if (parseWithUnit(time, "秒", "second", "sec", "S") != null) {
			return;
		}
		// With no unit suffix the text must be a plain non-negative whole number such as "90";
		// anything else, "-5" included, ends in ThrowHelper.throwIllegalArgument with the text
		// appended.
		try {
			Long.parseUnsignedLong(time);
		} catch (NumberFormatException e) {
			com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("非法时间单位".concat(time));
		}
	}


	public static void removeFromParent(View view) {
		// A detached view, or one whose parent is not a ViewGroup, is left alone.
		ViewParent viewParent = view.getParent();
		ViewGroup viewGroup;
		if (viewParent != null && viewParent instanceof ViewGroup) {
			viewGroup = (ViewGroup)viewParent;
		} else {
			viewGroup = null;
		}

		if (viewGroup != null) {
			viewGroup.removeView(view);
		}

	}

	public static void rotateArrow(ImageView view, boolean expand) {
		// Expanding turns the arrow from 0 to 180 degrees and collapsing turns it back, each over
		// 250 ms at constant speed; the absolute start angle makes an arrow caught mid-turn jump
		// before animating.
		float from = 180.0F;
		float to = 0.0F;
		if (expand) {
			from = 0.0F;
			to = 180.0F;
		}

		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{from, to});
		animator.setDuration(250L);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}

	/**
	 * Fails with a ContextException carrying the context while AppGlobals.sessionManager is unset.
	 */
	public static final SessionManager requireSessionManager(Context context) {
		SessionManager sessionManager = AppGlobals.sessionManager;
		if (sessionManager == null) {
			ContextException exception = new ContextException("sessManager=null,请跳转splash");
			exception.context = context;
			throw exception;
		} else {
			return sessionManager;
		}
	}

	/**
	 * Every exception is swallowed. The light status bar flag is used only from API 23 when isDark
	 * is set.
	 */
	public static void applySystemUiFlags(final AppCompatActivity activity, final boolean topDark, final boolean bottomDark, final boolean isWindow, final boolean isDark) {
		try {
			// With isWindow the layout flags depend on the two dark flags: both set keeps only the
			// stable layout, while both clear or only bottomDark set also draws under the status
			// bar; the light status bar flag is added on top.
			if (isWindow) {
				Window window = activity.getWindow();
				if (topDark && bottomDark) {
					if (isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					} else {
						window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					}
				} else if (!topDark && !bottomDark) {
					if (isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					} else {
						window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					}
				} else if (!topDark && bottomDark) {
					if (isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					} else {
						window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					}
				}
			} else {
				// Without isWindow all layout flags are replaced, leaving either the light status
				// bar flag alone or no flags at all.
				View decorView = activity.getWindow().getDecorView();
				if (isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				} else {
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}

	public static void applyLanguageByIndex(Context context, int poiPos, int prodPos) {
		// The first non-negative index wins; it is turned into a Locale by
		// LocaleTransform.getLanguage and persisted through applyLocale.
		if (poiPos >= 0) {
			applyLocale(context, com.luck.picture.lib.language.LocaleTransform.getLanguage(poiPos));
		} else {
			if (prodPos >= 0) {
				applyLocale(context, com.luck.picture.lib.language.LocaleTransform.getLanguage(prodPos));
			} else {
				// With both indexes negative the resources fall back to the JVM default locale and
				// nothing is written to preferences, so a stored locale stays as it was.
				Resources resources = context.getResources();
				Configuration configuration = resources.getConfiguration();
				DisplayMetrics dm = resources.getDisplayMetrics();
				configuration.setLocale(Locale.getDefault());
				context.createConfigurationContext(configuration);
				resources.updateConfiguration(configuration, dm);
			}
		}
	}

	public static void setStatusBarDarkMode(final AppCompatActivity activity,
						 final boolean statusBarColor,
						 final boolean navigationBarColorFlag,
				  final boolean showNav,
				  final boolean isDark) {
		// phone type is cached: 1 = MIUI, 2 = Flyme, 3 = other
		Integer cachedType = AppUtils.phoneType;
		// Detection below runs only while the cached value is null; after that every call reuses
		// AppUtils.phoneType, so a later change in firmware version is not picked up.
		int phoneType;
		if (cachedType != null) {
			phoneType = cachedType;
		} else {
			String miVersion = AppUtils.getMiuiVersionCode();
			boolean isMiui = false;
			// An empty or unparsable version string rules out type 1; a version of at least 4
			// selects it, and only then is the second vendor version checked.
			if (!TextUtils.isEmpty(miVersion)) {
				try {
					isMiui = AppUtils.parseIntSafe(miVersion) >= 4;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isMiui) {
				AppUtils.phoneType = 1;
				phoneType = 1;
			} else if (AppUtils.getFlymeVersion() >= 4) {
				AppUtils.phoneType = 2;
				phoneType = 2;
			} else {
				AppUtils.phoneType = 3;
				phoneType = 3;
			}
		}

		// Type 1 re-reads the version: 7 or above uses the standard system UI flags, older
		// versions set the layout flags and then toggle a vendor window flag by reflection.
		if (phoneType == 1) {
			String miVersion = AppUtils.getMiuiVersionCode();
			int miuiVersion;
			if (!TextUtils.isEmpty(miVersion)) {
				try {
					miuiVersion = AppUtils.parseIntSafe(miVersion);
				} catch (Exception e) {
					e.printStackTrace();
					miuiVersion = 0;
				}
			} else {
				miuiVersion = 0;
			}

			if (miuiVersion >= 7) {
				applySystemUiFlags(activity, statusBarColor, navigationBarColorFlag, showNav, isDark);
			} else {
				applyStableLayoutFlags(activity, statusBarColor, navigationBarColorFlag);
				final Class clazz = activity.getWindow().getClass();
				try {
					Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
					// The flag value is read from a static field of a vendor class; when the
					// class, field or method is absent, the catch falls back to the standard
					// flags.
					int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
					Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
					// setExtraFlags takes a value and a mask; passing the flag as mask with value
					// flag or 0 sets or clears only that bit.
					extraFlagField.invoke(activity.getWindow(), isDark ? darkModeFlag : 0, darkModeFlag);
				} catch (Exception e) {
					applySystemUiFlags(activity, statusBarColor, navigationBarColorFlag, showNav, isDark);
				}
			}
		} else if (phoneType == 2) {
			// Type 2 flips a dark-icon bit in a hidden field of the window attributes and writes
			// the attributes back.
			applyStableLayoutFlags(activity, statusBarColor, navigationBarColorFlag);
			try {
				WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				int flag = darkFlag.getInt((Object)null);
				int flags = meizuFlags.getInt(attributes);
				// Dark ORs the bit in and light ANDs with its complement; with flag 0x200 and
				// flags 0x001, dark gives 0x201, and light applied to 0x201 gives 0x001 again.
				meizuFlags.setInt(attributes, isDark ? flag | flags : ~flag & flags);
				activity.getWindow().setAttributes(attributes);
				// Version 7 and above also gets the standard flags, as does any reflection failure
				// in the catch below.
				if (AppUtils.getFlymeVersion() >= 7) {
					applySystemUiFlags(activity, statusBarColor, navigationBarColorFlag, showNav, isDark);
				}
			} catch (Exception e) {
				applySystemUiFlags(activity, statusBarColor, navigationBarColorFlag, showNav, isDark);
			}
		} else if (phoneType == 3) {
			// All other devices use only the standard flags.
			applySystemUiFlags(activity, statusBarColor, navigationBarColorFlag, showNav, isDark);
		}

	}

	public static void shake(View view) {
		// CycleInterpolator(3) swings the offset between 10 px either way along X three times
		// within the 500 ms, ending back at the start.
		Animation animation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
		animation.setInterpolator(new CycleInterpolator(3.0F));
		animation.setDuration(500L);
		view.startAnimation(animation);
	}


	/**
	 * Splits text into runs of ASCII letters and digits and single CJK characters from U+4E00 to
	 * U+9FA5; any other character only ends the current run and is dropped. For "ab中 1" the result
	 * is En(0,"ab"), Cn(2,中) and En(4,"1"), each with its start index.
	 */
	public static final ArrayList tokenizeForPinyin(String text) {
		ArrayList tokens = new ArrayList<>();
		StringBuilder word = new StringBuilder();
		int length = text.length();

		for (int i = 0; i < length; ++i) {
			char ch = text.charAt(i);
			Charset charset = StrUtil.CS_UTF8;
			if (ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') {
				word.append(ch);
			} else if (ch >= '\u4e00' && ch <= '\u9fa5') {
				if (word.length() > 0) {
					// The run began at the current index minus its length, since it ended on the
					// character before i.
					tokens.add(new EnStrItem(i - word.length(), word.toString()));
					word.setLength(0);
				}

				CnStrItem token = new CnStrItem(i, ch);
				String[] pinyins;
				try {
					// The output format is created on first use and kept in a static field for all
					// later calls.
					if (pinyinFormat == null) {
						HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
						HanyuPinyinCaseType caseOption = HanyuPinyinCaseType.LOWERCASE;
						pinyinFormat = format;
						format.setCaseType(caseOption);
						format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
						format.setVCharType(HanyuPinyinVCharType.WITH_V);
					}

					pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, pinyinFormat);
					// keep at most two distinct readings
					if (pinyins.length == 0) {
						pinyins = null;
					} else if (pinyins.length > 1) {
						if (!pinyins[1].equals(pinyins[0])) {
							pinyins = Arrays.copyOf(pinyins, 2);
						} else {
							pinyins = Arrays.copyOf(pinyins, 1);
						}
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// When the format combination is rejected, the character itself is used as its
					// only reading.
					pinyins = new String[]{Character.toString(ch)};
				}

				token.pinyin = pinyins;
				tokens.add(token);
			} else if (word.length() > 0) {
				tokens.add(new EnStrItem(i - word.length(), word.toString()));
				word.setLength(0);
			}
		}

		// A run that reaches the end of the text is flushed here, since no later character ended
		// it.
		if (word.length() > 0) {
			tokens.add(new EnStrItem(text.length() - word.length(), word.toString()));
			word.setLength(0);
		}

		return tokens;
	}


	public static String bytesToHex(byte[] bytes) {
		// Each byte becomes two lowercase hex digits, high nibble first; for byte -1 the unsigned
		// shift of the sign-extended int still leaves 15 after masking, giving "ff". An empty
		// array gives "".
		StringBuffer buffer = new StringBuffer(bytes.length * 2);

		for(int i = 0; i < bytes.length; ++i) {
			buffer.append("0123456789abcdef".charAt(bytes[i] >>> 4 & 15));
			buffer.append("0123456789abcdef".charAt(bytes[i] & 15));
		}

		return buffer.toString();
	}

	/**
	 * Only null, Boolean and Number values are printed. Any other value is passed to StringConcat.concat with
	 * ":--" instead of being shown.
	 */
	public static String formatPrefEntry(Object value, String key) {
		if (value != null && !(value instanceof Boolean) && !(value instanceof Number)) {
			return android.support.v4.media.StringConcat.concat(key, ":--");
		} else {
			return key + ":" + value;
		}
	}

	public static String describeBytes(byte[] b) {
		// Gives the length and at most the first four bytes: {1,2,3,4,5} becomes "[5:[1, 2, 3,
		// 4]]" and {7} becomes "[1:[7]]"; null stays null.
		if (b == null) {
			return null;
		} else {
			int len = b.length;
			if (len < 4) {
				byte[] copy = b;
				return String.format("[%d:%s]", len, Arrays.toString(copy));
			} else {
				byte[] copy = Arrays.copyOf(b, 4);
				return String.format("[%d:%s]", len, Arrays.toString(copy));
			}
		}
	}


	public static boolean copyStream(FileInputStream fileInputStream, OutputStream os) {
		// Reads in 1 KB chunks until end of stream and flushes the target, returning true only
		// when the whole copy succeeds; any exception is printed and turned into false. Closing
		// the buffered wrappers in finally also closes the passed-in streams.
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			bis = new BufferedInputStream(fileInputStream);
			bos = new BufferedOutputStream(os);

			byte[] buf = new byte[1024];
			int output;
			while ((output = bis.read(buf)) != -1) {
				os.write(buf, 0, output);
			}
			os.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(bis);
			closeQuietly(bos);
		}
	}


	public static final String sectionHeader(String fileName) {
		// The result is cut to exactly 33 characters: "sys.xml" gives "######## sys.xml " followed
		// by 16 '#' characters, while a name longer than 24 characters is itself truncated.
		String separatorLine = "######## " + fileName + " ###################################";
		return separatorLine.substring(0, 33);
	}


	public static ExApp toExApp(Attribute attribute) {
		ExApp exApp;
		// Null maps to null; otherwise the four attribute fields are copied under different names,
		// and calculateId is called only after they are set.
		if (attribute == null) {
			exApp = null;
		} else {
			exApp = new ExApp();
			exApp.pkgId = attribute.hint;
			exApp.label = attribute.value;
			exApp.signHash = attribute.remark;
			exApp.platform = attribute.label;
			exApp.id = exApp.calculateId();
		}

		return exApp;
	}


	public static void addSuppressedSafely(Throwable primary, Throwable suppressed) {
		try {
			// Throwable.addSuppressed rejects adding an exception to itself, so that case is
			// skipped; any error from the call is rethrown unchanged through sneakyThrow, even a
			// checked one.
			if (primary != suppressed) {
				kotlin.ExceptionsKt.addSuppressed(primary, suppressed);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static BigInteger toBigInteger(Integer signum, Object magnitude) {
		// The magnitude is read as big-endian 32-bit words, words[0] most significant, and
		// combined with the sign into two's-complement bytes for the BigInteger constructor.
		int[] words = (int[]) magnitude;
		int sign = signum;
		int bitLength;
		if (words.length == 0) {
			bitLength = 0;
		} else {
			// The top word contributes its significant bits and every lower word 32; for {1, 0}
			// that is 32 + 1 = 33 bits.
			int topBits = 32 - Integer.numberOfLeadingZeros(words[0]);
			bitLength = (words.length - 1 << 5) + topBits;
			if (sign < 0) {
				// a negative power of two needs one bit less
				int powerOfTwo;
				// The value is a power of two only when the top word has one set bit and every
				// lower word is zero; for sign -1 and {4}, 3 bits drop to 2.
				if (Integer.bitCount(words[0]) == 1) {
					powerOfTwo = 1;
				} else {
					powerOfTwo = 0;
				}
				for (int j = 1; j < words.length && powerOfTwo != 0; j++) {
					if (words[j] == 0) {
						powerOfTwo = 1;
					} else {
						powerOfTwo = 0;
					}
				}
				if (powerOfTwo != 0) {
					bitLength--;
				}
			}
		}

		// One byte more than bitLength / 8 leaves room for the sign bit, so 3 bits need 1 byte and
		// 8 bits, as in 255, need 2.
		int byteIndex = bitLength / 8;
		byte[] bytes = new byte[byteIndex + 1];
		int bytesUsed = 4;
		int word = 0;
		int wordIndex = 0;
		// fill the two's-complement bytes from the lowest word upwards
		for (; byteIndex >= 0; byteIndex--) {
			// A new word is loaded every fourth byte, lowest-order word first; in between, the
			// current word is shifted right by 8 so each byte takes the next 8 bits.
			if (bytesUsed == 4) {
				int nextIndex = wordIndex + 1;
				if (wordIndex >= 0) {
					if (wordIndex < words.length) {
						word = words[words.length - wordIndex - 1];
						// For a negative value the words up to and including the lowest-order
						// non-zero word are negated and all higher words inverted, giving the
						// two's complement of the whole magnitude; sign -1 with {4} yields word -4
						// and the single byte 0xFC.
						if (sign < 0) {
							int length = words.length;
							int lastNonZero;
							for (lastNonZero = length - 1; lastNonZero >= 0 && words[lastNonZero] == 0; lastNonZero--) {
							}
							if (wordIndex <= length - lastNonZero - 1) {
								word = -word;
							} else {
								word ^= 0xffffffff;
							}
						}
					} else if (sign < 0) {
						word = -1;
					} else {
						word = 0;
					}
				} else {
					word = 0;
				}
				wordIndex = nextIndex;
				bytesUsed = 1;
			} else {
				word >>>= 8;
				bytesUsed++;
			}
			bytes[byteIndex] = (byte) word;
		}
		// BigInteger(byte[]) reads big-endian two's complement, matching the fill from the last
		// index down; positive {5} ends as the single byte 5, and an empty magnitude gives zero.
		return new BigInteger(bytes);
	}


	public static void applyLocale(Context context, Locale locale) {
		// The language and country, joined with "$", are stored under KEY_LOCALE in the
		// PictureSpUtils preferences, which are opened once and kept in AppUtils.sharedPrefs.
		String pp = android.support.v4.media.StringConcat.concat(locale.getLanguage(), "$", locale.getCountry());
		if (AppUtils.sharedPrefs == null) {
			AppUtils.sharedPrefs = context.getSharedPreferences("PictureSpUtils", Context.MODE_PRIVATE);
		}

		AppUtils.sharedPrefs.edit().putString("KEY_LOCALE", pp).apply();
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		Locale currentLocale = config.locale;
		// The configuration is updated only when language or country differ from the current
		// locale, but the preference is written on every call.
		if (!stringsEqual(currentLocale.getLanguage(), locale.getLanguage()) || !stringsEqual(currentLocale.getCountry(), locale.getCountry())) {
			DisplayMetrics dm = resources.getDisplayMetrics();
			config.setLocale(locale);
			context.createConfigurationContext(config);
			resources.updateConfiguration(config, dm);
		}
	}


	public static char checkMark(boolean value) {
		if (value) {
			return 0x2705;
		} else {
			return 0x274c;
		}
	}


	public static ArrayList buildPatternCells(int containerWidthPx, int containerHeightPx) {
		ArrayList cellList = new ArrayList<>();
		// The area is split into eighths, and cell centres sit at 1/8, 4/8 and 7/8 of each side;
		// an 800 px wide area gives cellWidth 100 and centre x values 100, 400 and 700.
		float cellWidth = containerWidthPx / 8.0F;
		float cellHeight = containerHeightPx / 8.0F;

		// Nine cells, indexes 0 to 8, fill the 3x3 grid row by row; index 5 is column 2 of row 1.
		for (int index = 0; index <= 8; ++index) {
			int column = index % 3;
			int row = index / 3;
			cellList.add(new CellBean(index, column, row, (column * 3 + 1) * cellWidth, (row * 3 + 1) * cellHeight, cellWidth));
		}

		new StringBuilder("result = ").append(cellList);
		return cellList;
	}

	public static void closeQuietly(Closeable closeable){
		// Null is ignored and any exception from close is swallowed, so it can run in finally
		// blocks without hiding the original exception.
		if(closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

	public static boolean saveMirroredPhoto(final Context context, final String srcPath, final String destPath) {
		FileOutputStream fos = null;
		ByteArrayOutputStream baos = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass decodes only the bounds, which picks a sample size without loading
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(srcPath, options);
			int width = options.outWidth;
			int height = options.outHeight;
			// Odd dimensions are rounded up to even before the ratio is taken.
			if (width % 2 == 1) {
				++width;
			}

			if (height % 2 == 1) {
				++height;
			}

			int longSide = Math.max(width, height);
			float ratio = (float) Math.min(width, height) / longSide;
			int sampleSize;
			// For ratios above 0.5625 the sample is 1 below a 1664 px long side and 2 below 4990,
			// so a 4000x3000 photo (ratio 0.75) gets 2; long sides strictly between 4990 and 10240
			// get 4, and all others long side / 1280.
			if (ratio <= 1.0F && ratio > 0.5625) {
				if (longSide >= 1664) {
					if (longSide < 4990) {
						sampleSize = 2;
					} else if (longSide > 4990 && longSide < 10240) {
						sampleSize = 4;
					} else {
						sampleSize = longSide / 1280;
					}
				} else {
					sampleSize = 1;
				}
			} else {
				// Ratios in (0.5, 0.5625] use long side / 1280 with a floor of 1; others use
				// ceil(longSide * ratio / 1280), so a 1080x2400 image (ratio 0.45) gets ceil(0.84)
				// = 1.
				double scale = ratio;
				if (!(scale <= 0.5625) || !(scale > 0.5)) {
					sampleSize = (int) Math.ceil(longSide / (1280.0 / scale));
				} else {
					sampleSize = longSide / 1280;
					if (sampleSize == 0) {
						sampleSize = 1;
					}
				}
			}

			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
			Bitmap decoded = BitmapFactory.decodeFile(srcPath, options);
			int bitmapWidth = decoded.getWidth();
			int bitmapHeight = decoded.getHeight();
			Matrix matrix = new Matrix();
			// Post operations apply after earlier ones, so the bitmap is mirrored first and then a
			// wider-than-tall bitmap is turned 90 degrees to come out taller than wide.
			matrix.postScale(-1.0F, 1.0F);
			matrix.postRotate(bitmapWidth > bitmapHeight ? 90.0F : 0.0F);
			Bitmap transformed = Bitmap.createBitmap(decoded, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
			baos = new ByteArrayOutputStream();
			// Bitmaps with an alpha channel are saved as PNG to keep transparency, others as JPEG;
			// the quality value 90 only affects JPEG output.
			transformed.compress(transformed.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, baos);
			transformed.recycle();
			fos = new FileOutputStream(destPath);
			fos.write(baos.toByteArray());
			fos.flush();
			// The source is deleted only after the new file is written and flushed; any failure
			// before that returns false and leaves the source in place.
			deleteFileOrUri(context, srcPath);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(fos);
			closeQuietly(baos);
		}
	}

	public static File createCameraFile(Context context, int mediaType, String fileName, String suffix, String outPath) {
		Context appContext = context.getApplicationContext();
		File folder;
		// Without outPath the folder is DCIM/Camera when external storage is mounted, otherwise
		// the app's own movies folder for media type 2 or pictures folder for any other type.
		if (TextUtils.isEmpty(outPath)) {
			File rootDir;
			if (TextUtils.equals("mounted", Environment.getExternalStorageState())) {
				rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				folder = new File(rootDir.getAbsolutePath() + File.separator + "Camera" + File.separator);
			} else {
				if (mediaType == 2) {
					rootDir = appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
				} else {
					rootDir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				}

				folder = new File(rootDir.getAbsolutePath() + File.separator);
			}

			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
		} else {
			// A given outPath is used as the folder itself, and its parent is created first;
			// requireNonNull rejects a path that has no parent.
			folder = new File(outPath);
			File parentFile = folder.getParentFile();
			Objects.requireNonNull(parentFile);
			if (!parentFile.exists()) {
				folder.getParentFile().mkdirs();
			}
		}

		if (!folder.exists()) {
			folder.mkdirs();
		}

		// A supplied fileName is used unchanged with no extension added; otherwise the name comes
		// from DateUtils.getCreateFileName with VID_ and ".mp4" for type 2, or IMG_ and the
		// suffix, ".jpeg" when empty, for other types.
		boolean noName = TextUtils.isEmpty(fileName);
		if (mediaType == 2) {
			String name = noName ? DateUtils.getCreateFileName("VID_").concat(".mp4") : fileName;
			return new File(folder, name);
		} else {
			String extension = TextUtils.isEmpty(suffix) ? ".jpeg" : suffix;
			String name = noName ? DateUtils.getCreateFileName("IMG_") + extension : fileName;
			return new File(folder, name);
		}
	}

	public static File createTempCameraFile(Context context, boolean videoFlag) {
		// Files go into a hidden .TemporaryCamera folder in the app's external files area and are
		// named by the current time in milliseconds, so two calls in the same millisecond get the
		// same name.
		File folder = new File(context.getExternalFilesDir("").getAbsolutePath(), ".TemporaryCamera");
		if (!folder.exists()) {
			folder.mkdirs();
		}

		StringBuilder nameBuilder = new StringBuilder();
		nameBuilder.append(System.currentTimeMillis());
		String extension;
		if (videoFlag) {
			extension = ".mp4";
		} else {
			extension = ".jpeg";
		}

		nameBuilder.append(extension);
		return new File(folder.getAbsolutePath(), nameBuilder.toString());
	}

	public static byte[] cmacDoubleBlock(final byte[] fixed) {
		// Only 16-byte blocks are accepted; any other length is rejected by the helper throw.
		if (!(fixed.length == 16)) {
			com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("value must be a block.");
			return null;
		} else {
			byte[] subkey = new byte[16];

			// The block is shifted left by one bit as a 128-bit big-endian number: each byte keeps
			// its low 7 bits moved up plus the top bit of the next byte.
			for(int i = 0; i < 16; ++i) {
				subkey[i] = (byte)((fixed[i] << 1 & 254));
				if (i < 15) {
					subkey[i] |= (byte)((fixed[i + 1] >> 7 & 1));
				}
			}

			// fixed[0] >> 7 is -1 when the top input bit is set and 0 otherwise, so the mask
			// yields 135 or 0; an input of 0x80 followed by zeros gives zeros ending in 0x87.
			subkey[15] = (byte)(subkey[15] ^ (byte)((fixed[0] >> 7 & 135)));
			return subkey;
		}
	}

	public static ArrayList dumpPreferences(PreferenceStore prefStore) {
		ArrayList lines = new ArrayList<>();
		// A store without a name is labelled "sys" in both the header and the empty message.
		String name = prefStore.name;
		if (name == null) {
			name = "sys";
		}

		lines.add(sectionHeader(name + ".xml"));
		Map<String, ?> all = prefStore.preferences.getAll();
		// An empty store gives only the header plus one line saying it is empty.
		if (all.size() == 0) {
			lines.add(name + "内容为空");
			return lines;
		} else {
			for (Map.Entry entry : all.entrySet()) {
				// Keys are lower-cased with the root locale so the output does not depend on the
				// device language; values are rendered by formatPrefEntry.
				String key = ((String) entry.getKey()).toLowerCase(Locale.ROOT);
				lines.add(formatPrefEntry(entry.getValue(), key));
			}

			return lines;
		}
	}

	public static void deleteFileOrUri(Context context, String filePath) {
		try {
			// Content URIs are deleted through the ContentResolver and anything else as a file
			// path; every exception is printed and swallowed, so the caller sees no failure.
			if (isContentUri(filePath)) {
				context.getContentResolver().delete(Uri.parse(filePath), null, null);
			} else {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public static void migrateLegacyDatabase(String userName, byte[] password) throws CodeException {
		// The old database name comes from a fresh DbOpenHelper, and nothing happens when that
		// file is absent.
		String dbName = new DbOpenHelper().getDatabaseName();

		File dbFile = AppUtils.appContext.getDatabasePath(dbName);
		if (dbFile.exists()) {
			DbManager newDb = new DbManager(userName, password);

			String newDbName = newDb.getDbName();
			// If the new per-user database already exists, the migration counts as done and the
			// old data is left untouched.
			if (AppUtils.appContext.getDatabasePath(newDbName).exists()) {
				CommUtil.close(newDb);
				return;
			}

			// The old repository gets the account, the password as salt, and a session whose
			// credential holder also gets the device key; both holders share one DbSession.
			byte[] deviceKey = DeviceKeyProvider.getDeviceKey();
			SqlRepoV1 oldDb = new SqlRepoV1();
			oldDb.account = userName;
			oldDb.salt = password;
			Object sessionLog = DbSession.log;
			DbOpenHelper helper = new DbOpenHelper();
			DbSession dbSession = new DbSession();
			dbSession.transactions = new DatabaseHandle(helper);
			oldDb.credentialDb = new SessionHolder(dbSession, deviceKey);
			oldDb.pwdDb = new DbHolder(dbSession);
			LoggerFactory.getLogger("sql").error("new SqlRepoV1");

			// Wrong credentials close both databases and fail with code -1 before anything is
			// written.
			if (!oldDb.verifyCredentials()) {
				CommUtil.close(oldDb);
				CommUtil.close(newDb);
				throw new CodeException(-1, "旧数据库用户名或者密码错误");
			}

			// The new database gets the group for legacy id 1 and then the current user's
			// passwords, and is closed before old rows are removed, so a later failure leaves the
			// copy in place.
			newDb.addGroup(LegacyGroups.getGroupByLegacyId(1));
			newDb.importPasswords(oldDb.getCurrentUser());
			CommUtil.close(newDb);

			// remove the migrated user and its passwords from the old database
			SessionHolder credentialDb = oldDb.credentialDb;
			// The user row is deleted by rowid outside the transaction that follows.
			int userId = oldDb.userId;
			DbSession credentialSession = credentialDb.db;
			String userWhere = android.support.v4.media.StringConcat.prefixValue(userId, "rowid=");
			credentialSession.deleteRows(new String[0], "user", userWhere);

			DbHolder pwdDb = oldDb.pwdDb;
			int row = oldDb.userId;
			DbSession db = pwdDb.db;
			DatabaseHandle txn = db.transactions;
			// Password rows and their dependents are removed in one transaction that commits only
			// if setTransactionSuccessful is reached; an exception skips it, so endTransaction
			// rolls back.
			SqlLogger.log("TXN BEGIN");
			((DbOpenHelper) txn.resource).getWritableDatabase().beginTransaction();

			try {
				// The id list is loaded before the pwd rows are deleted; each id then drives
				// deletes in qa, sub_pwd and thirdpard, the last matching either pwd_id or
				// link_id.
				ArrayList pwdIdList = PwdRowQuery.loadRowIds(db, row);
				db.deleteRows(new String[0], "pwd", "uid = " + row);
				for (Integer pwdId : (ArrayList<Integer>) pwdIdList) {
					db.deleteRows(new String[0], "qa", "pwd_id = " + pwdId);
					db.deleteRows(new String[0], "sub_pwd", "pwd_id = " + pwdId);
					db.deleteRows(new String[0], "thirdpard", "pwd_id = " + pwdId + " OR link_id = " + pwdId);
				}

				DatabaseHandle successTxn = db.transactions;
				SqlLogger.log("TXN SUCCESS");
				((DbOpenHelper) successTxn.resource).getWritableDatabase().setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			SessionHolder countDb = oldDb.credentialDb;
			String countSql = "SELECT count(1) AS cnt FROM ".concat(ColumnName.toColumnAlias("user"));
			DbSession countSession = countDb.db;
			// The remaining user count has to be read while the old repository is still open,
			// since it is closed right after.
			int userCount = (Integer) CursorUtils.toSingle(countSession.transactions.query(countSql, new String[0]), new AppFacade(18), 0);
			CommUtil.close(oldDb);

			// delete the old database once no user is left in it
			if (userCount == 0) {
				// The -journal file beside the database is removed too when present.
				dbFile.delete();
				String journalPath = dbFile.getAbsolutePath() + "-journal";
				File journalFile = new File(journalPath);
				if (journalFile.exists()) {
					journalFile.delete();
				}
			}
		}
	}

	public static void enableLinks(TextView view) {
		// Replaces any movement method on the view; LinkMovementMethod makes clickable spans react
		// to taps.
		LinkMovementMethod instance = (LinkMovementMethod) LinkMovementMethod.getInstance();
		view.setMovementMethod(instance);
	}

	public static void disableScreenshots(CommToolbarActivity activity) {
		// FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}


	public static boolean stringsEqual(String first, String second) {
		// Identical references, two nulls included, are equal and a single null is not; the length
		// check only shortcuts equals.
		if (first == second) {
			return true;
		} else {
			final boolean equal;
			if (first != null && second != null) {
				if (first.length() != second.length()) {
					equal = false;
				} else {
					equal = first.equals(second);
				}
			} else {
				equal = false;
			}

			return equal;
		}
	}

	public static byte[] intToBytes(int value) {
		// Big-endian: 0x01020304 gives {1, 2, 3, 4}, and -1 gives four bytes of 0xFF.
		byte[] bytes = new byte[4];

		for(int i = 0; i < 4; ++i) {
			int shift = (3 - i) * 8;
			bytes[i] = (byte)(255 & value >>> shift);
		}

		return bytes;
	}

	public static byte[] hexToBytes(String hex) {
		// Each pair of characters, upper or lower case, makes one byte; an odd final character is
		// ignored, so "ab1" gives the single byte 0xAB.
		int count = hex.length() / 2;
		byte[] bytes = new byte[count];

		for(int i = 0; i < count; ++i) {
			int nibble1 = Character.digit(hex.charAt(i * 2), 16);
			int nibble2 = Character.digit(hex.charAt(i * 2 + 1), 16);
			bytes[i] = (byte)(nibble1 << 4 | nibble2);
		}

		return bytes;
	}

	public static final CSVReaderBuilder newCsvReaderBuilder(InputStreamReader inputStreamReader) {
		return new CSVReaderBuilder(inputStreamReader);
	}


	public static final ImageEngine getImageEngine() {
		// The engine is resolved once from PickerDefaults.engineType: type 1 caches the default
		// engine, types 2 and 3 go to throwUnsupported, and any other type leaves the field unset,
		// so null is returned.
		if (AppGlobals.imageEngine == null) {
			int engineType = PickerDefaults.engineType;
			if (engineType != 1) {
				if (engineType == 2) {
					androidx.appcompat.app.KeyPrimitiveFactory.throwUnsupported(android.support.v4.media.StringConcat.prefixValue(engineType, "尚未实现完整的图片引擎:"));
					return null;
				}
				if (engineType == 3) {
					androidx.appcompat.app.KeyPrimitiveFactory.throwUnsupported(android.support.v4.media.StringConcat.prefixValue(engineType, "尚未实现完整的图片引擎:"));
					return null;
				}
			} else {
				AppGlobals.imageEngine = ImageEngines.DEFAULT;
			}
		}

		return AppGlobals.imageEngine;
	}

	public static final CallbackDispatcher getCropEngine(CropOptions options) {
		// One dispatcher is shared: every call writes the Crop directory path, ending with a
		// separator, into options.extras and points the dispatcher at these options, so the latest
		// caller's options replace earlier ones.
		if (AppGlobals.cropEngine == null) {
			AppGlobals.cropEngine = new CallbackDispatcher(20);
		}

		Bitmap.CompressFormat compressFormat = PickerDefaults.compressFormat;
		String outputDir = PicDirs.getDir("Crop").getAbsolutePath() + File.separator;
		options.extras.putString("com.yalantis.ucrop.CropOutputDir", outputDir);
		CallbackDispatcher dispatcher = AppGlobals.cropEngine;
		dispatcher.target = options;
		return dispatcher;
	}

	/**
	 * The first matching suffix in argument order is stripped and the rest is parsed. For example,
	 * parseWithUnit("30min", "minute", "min") gives 30, and no match gives null.
	 */
	public static final Long parseWithUnit(String time, String... unit) {
		for (String suffix : unit) {
			if (time.endsWith(suffix)) {
				// The remainder must parse as a long; "xday" with suffix "day" throws
				// NumberFormatException instead of returning null.
				return Long.valueOf(Long.parseLong(time.substring(0, time.length() - suffix.length())));
			}
		}

		return null;
	}

	public static app.data.model.DbSession getSession(Context context) throws SessionTimeoutExeption {
		// Throws ContextException when no session manager is set; otherwise returns or throws
		// whatever getSession does, SessionTimeoutExeption included.
		return requireSessionManager(context).getSession();
	}

	public static String getStringColumn(Cursor cursor, String columnName) {
		// getColumnIndexOrThrow raises IllegalArgumentException when the column is absent, rather
		// than returning index -1.
		String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
		return value;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
