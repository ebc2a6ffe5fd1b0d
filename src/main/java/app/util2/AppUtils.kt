/*
 * Groups static helpers for media files, hashing, preference paths and account backups, plus an
 * abstract RxJava source that subclasses finish by implementing subscribeActual. The media helpers
 * classify MIME types, read size and duration metadata, and turn a directory listing into
 * LocalMedia items, which loadMediaGroup then sorts into one folder. restoreReceivedBackup is the
 * longest flow: it clears the receive directory, unzips the archive, parses each preference file
 * as JSON, re-keys per-account prefs from a CRC32 name hash to the account, and either stores the
 * received device key RSA-encrypted or rebuilds the token entries for this device's key. It then
 * applies everything to the live stores and imports each export file into its account database,
 * while diagnoseAccount reads the same stores back to report which keys, tokens and databases
 * agree. On the instance side, subscribe wraps subscribeActual, and observeOn and subscribeNext
 * both end up going through it.
 */
package app.util2

import android.app.Activity
import android.app.Application
import android.app.assist.AssistStructure
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.assist.parse.NodeChildProvider
import app.assist.parse.ViewNodeChildIterator
import me.jzn.alib.ALib
import app.core.PrefsHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import com.opencsv.CSVIterator
import com.opencsv.CSVReader
import me.jzn.core.exceptions.UnableToRunHereException
import me.jzn.core.utils.CommUtil
import me.jzn.core.utils.FileUtil
import me.jzn.core.utils.StrUtil
import me.jzn.core.utils.ByteUtil
import me.jzn.core.utils.HashUtil
import app.file.FileMimes
import me.jzn.core.beans.Acc
import me.jzn.core.beans.Pwd
import com.peldefen.keybox.export.exceptions.BadFormatException
import app.data3.ExportFileCodec
import app.keybox.backup.PrefPair
import app.crypto3.SaltedEncoder
import app.crypto.key.AesKeySpec
import me.jzn.core.cipher.AES128Coder
import app.keybox.db.DbManager
import app.task.EntryRow
import com.peldefen.keybox.lib.ac.PayType
import app.auth.AuthClient
import app.auth.KeyManagerBase
import prefs.MasterKeyChangedException
import prefs.PreferenceStore
import app.keybox.util.BackupUtils
import app.keybox.util.DeviceKeyProvider
import app.keybox.util.LoginHelper
import app.keybox.util.OpLog
import app.log.ErrorReporter
import me.jzn.framework.utils.TmpDebugUtil
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.entity.MediaExtraInfo
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.SelectorProviders
import app.res.IdRange
import app.res.IdSpec
import app.res.SingleId
import io.reactivex.Observable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.functions.Functions
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.plugins.RxJavaPlugins
import me.jzn.framework.AppStatus

import com.peldefen.keybox.R
import com.luck.picture.lib.basic.PictureCommonFragment

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.net.URLConnection
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.CRC32

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Subclasses supply subscribeActual, which receives every observer that passes through subscribe,
 * and onItems. childIterator lets the class serve as a NodeChildProvider for AssistStructure view
 * trees, separate from the Rx side.
 */
abstract class AppUtils : NodeChildProvider, ObservableSource<Any?> {

    companion object {
        @JvmField
        var state: AppStatus? = null

        /**
         * Resolves name to a file with the .xml suffix inside prefsDir, so "keybox_mk_ab12" gives
         * shared_prefs/keybox_mk_ab12.xml. diagnoseAccount calls it only to test whether a store
         * exists on disk, and nothing is created here.
         */
        @JvmStatic
        fun getPrefsFile(str: String): File {
            return File(prefsDir, android.support.v4.media.StringConcat.concat(str, ".xml"))
        }

        /**
         * Returns the name of the current process. From API 28 the public
         * Application.getProcessName is used, and older releases fall back to reflection. Any
         * failure of the reflective path, including a missing class or method, is logged as a
         * warning and yields null rather than throwing.
         */
        @JvmStatic
        fun getProcessName(): String? {
            if (Build.VERSION.SDK_INT >= 28) {
                return Application.getProcessName()
            }
            try {
                // Passing false for initialize looks the class up without running its static
                // initializers, using the class loader of AppUtils.
                val declaredMethod = Class.forName("android.app.ActivityThread", false, AppUtils::class.java.classLoader)
                    .getDeclaredMethod("currentProcessName")
                // The method is not public, so access checks are switched off before the call; it
                // is static, hence invoke(null) with no receiver.
                declaredMethod.isAccessible = true
                val o = declaredMethod.invoke(null)
                // Any non-String result, including null, maps to null.
                if (o is String) {
                    return o
                }
                return null
            } catch (e: Throwable) {
                LoggerFactory.getLogger(AppUtils::class.java).warn("getProcessName_3 error:", e)
                return null
            }
        }

        @JvmStatic
        fun getContentUri(id: Long, mimeType: String?): String {
            // The collection is chosen by MIME prefix in the order image, video, audio, with the
            // generic external Files collection as fallback, and id is appended as the last path
            // segment. For id 42 and "video/mp4" the result is the external video content URI
            // ending in /42, while a null or unknown type such as "application/pdf" uses the Files
            // collection.
            return ContentUris.withAppendedId(
                if (isImage(mimeType)) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                else if (isVideo(mimeType)) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else if (isAudio(mimeType)) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Files.getContentUri("external"), id
            ).toString()
        }

        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            // context must really be an Activity: any other Context fails the cast and a null one
            // fails the !!. The width is that of the default display, in pixels.
            val displayMetrics = DisplayMetrics()
            (context as Activity?)!!.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }

        @JvmStatic
        fun getExternalStorageDir(): File? {
            // The literal equals Environment.MEDIA_MOUNTED. In any other state, such as read-only
            // or removed, null is returned.
            if (Environment.getExternalStorageState() == "mounted") {
                return Environment.getExternalStorageDirectory()
            }
            return null
        }

        @JvmStatic
        fun getExternalCacheDir(): File? {
            if (Environment.getExternalStorageState() == "mounted") {
                // Even when storage is mounted, the app's external cache directory itself can be
                // null, and getAppCacheDir handles that case.
                return ALib.app().externalCacheDir
            }
            return null
        }

        @JvmStatic
        fun getAppCacheDir(): File {
            val dir = getExternalCacheDir()
            // Falls back to the internal cacheDir, so callers get a directory either way.
            // restoreReceivedBackup builds its receive area under it.
            return dir ?: ALib.app().cacheDir
        }

        @JvmStatic
        fun getVideoInfo(context: Context, path: String?): MediaExtraInfo {
            val info = MediaExtraInfo()
            // Remote http(s) paths are not probed, so they return a MediaExtraInfo holding its
            // default values.
            if (!isHttp(path)) {
                val retriever = MediaMetadataRetriever()
                try {
                    if (isContent(path)) {
                        retriever.setDataSource(context, Uri.parse(path))
                    } else {
                        retriever.setDataSource(path)
                    }
                    // The orientation comes back as a string such as "90", or null when absent,
                    // and is stored unchanged.
                    val orientation = retriever.extractMetadata(24)
                    val height: Int
                    val width: Int
                    // with a 90/270 rotation the stored width and height are swapped
                    if (!TextUtils.equals("90", orientation) && !TextUtils.equals("270", orientation)) {
                        width = parseIntSafe(retriever.extractMetadata(18))
                        height = parseIntSafe(retriever.extractMetadata(19))
                    } else {
                        height = parseIntSafe(retriever.extractMetadata(18))
                        width = parseIntSafe(retriever.extractMetadata(19))
                    }
                    info.width = width
                    info.height = height
                    info.orientation = orientation
                    // parseLongSafe drops any fraction, so a reported "1234.9" becomes 1234, and a
                    // missing value becomes 0.
                    info.duration = parseLongSafe(retriever.extractMetadata(9))
                } catch (e: Exception) {
                    // On any failure the fields filled so far remain and the rest keep their
                    // defaults; the error is only printed.
                    e.printStackTrace()
                } finally {
                    try {
                        // release runs in finally so the native retriever is freed even after a
                        // failed setDataSource. A failure of release itself is also swallowed.
                        retriever.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return info
        }

        /** Type 1 is CRC32, any other type names a MessageDigest algorithm. */
        @JvmStatic
        fun digest(type: Int, data: ByteArray): ByteArray {
            // CRC32 yields a value in 0..2^32-1 held in a Long. toInt keeps the low 32 bits, which
            // intToBytes turns into the returned array.
            if (type == 1) {
                val crc = CRC32()
                crc.reset()
                crc.update(data)
                return com.bumptech.glide.AppGlobals.intToBytes(crc.value.toInt())
            }
            val instance: MessageDigest
            try {
                // Every other type indexes HashType.values() at type - 1, so type 2 picks the
                // second constant, and a type outside the enum's range throws
                // ArrayIndexOutOfBoundsException. An unavailable algorithm becomes
                // UnableToRunHereException.
                instance = MessageDigest.getInstance(HashUtil.HashType.values()[type - 1].getAlgName())
            } catch (e: NoSuchAlgorithmException) {
                throw UnableToRunHereException(e)
            }
            instance.update(data)
            return instance.digest()
        }

        /**
         * Computes HMAC-SHA256 of data keyed with key, giving 32 bytes. restoreReceivedBackup uses
         * it with the device key to derive an account's database key. SecretKeySpec rejects an
         * empty key with IllegalArgumentException, which is not caught here, while a missing
         * algorithm or a rejected key becomes UnableToRunHereException.
         */
        @JvmStatic
        fun hmac(data: ByteArray, key: ByteArray): ByteArray {
            val instance: Mac
            try {
                instance = Mac.getInstance("HmacSHA256")
            } catch (e: NoSuchAlgorithmException) {
                throw UnableToRunHereException(e)
            }
            try {
                instance.init(SecretKeySpec(key, "HmacSHA256"))
                return instance.doFinal(data)
            } catch (e: InvalidKeyException) {
                throw UnableToRunHereException(e)
            }
        }

        /**
         * Adds fragment into R.id.fragment_container only when
         * ActivityCompatHelper.checkFragmentNonExits returns true for tag, so repeated calls with
         * the same tag do not stack copies. The transaction joins the back stack under tag, so
         * Back pops it. commitAllowingStateLoss avoids the IllegalStateException that a plain
         * commit throws after the activity has saved its state.
         */
        @JvmStatic
        fun addFragment(activity: FragmentActivity, tag: String?, fragment: PictureCommonFragment) {
            if (com.luck.picture.lib.utils.ActivityCompatHelper.checkFragmentNonExits(activity, tag)) {
                activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, tag)
                    .addToBackStack(tag).commitAllowingStateLoss()
            }
        }

        @JvmStatic
        fun isContent(path: String?): Boolean {
            if (TextUtils.isEmpty(path)) {
                return false
            }
            return path!!.startsWith("content://")
        }

        /**
         * isAudio, isImage and isVideo all test only the top-level prefix, so "audio/mpeg" passes
         * and null fails.
         */
        @JvmStatic
        fun isAudio(mimeType: String?): Boolean {
            return mimeType != null && mimeType.startsWith("audio")
        }

        /**
         * True for the three BMP-family types by prefix, so a type with a parameter suffix such as
         * "image/bmp;x" still matches.
         */
        @JvmStatic
        fun isBmp(mimeType: String?): Boolean {
            return !TextUtils.isEmpty(mimeType) &&
                (mimeType!!.startsWith("image/bmp") || mimeType.startsWith("image/x-ms-bmp") || mimeType.startsWith("image/vnd.wap.wbmp"))
        }

        /**
         * Uses exact comparison, unlike the prefix checks: "image/gif" and "image/GIF" match, but
         * "image/Gif" does not. listMediaFiles uses this to drop GIFs.
         */
        @JvmStatic
        fun isGif(mimeType: String?): Boolean {
            return mimeType != null && (mimeType == "image/gif" || mimeType == "image/GIF")
        }

        @JvmStatic
        fun isHttp(path: String?): Boolean {
            if (TextUtils.isEmpty(path)) {
                return false
            }
            return path!!.startsWith("http") || path.startsWith("https")
        }

        @JvmStatic
        fun isImage(mimeType: String?): Boolean {
            return mimeType != null && mimeType.startsWith("image")
        }

        @JvmStatic
        fun isVideo(mimeType: String?): Boolean {
            return mimeType != null && mimeType.startsWith("video")
        }

        /**
         * An image counts as long when it is more than three times as tall as it is wide, so
         * 100x301 is long and 100x300 is not. Zero or negative dimensions, as left by a failed
         * size read, never count as long.
         */
        @JvmStatic
        fun isLongImage(width: Int, height: Int): Boolean {
            return width > 0 && height > 0 && height > width * 3
        }

        /** False for UTF-8 continuation bytes (0x80..0xBF). */
        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean {
            // Bytes are signed, so 0x80..0xBF are -128..-65. For example 0xBF is -65 and gives
            // false, while 0xC0 is -64 and gives true, as do all ASCII bytes.
            return b > -65
        }

        @JvmStatic
        fun getLaunchIntent(context: Context): Intent? {
            val packageName = context.applicationInfo.packageName
            // May return null when the package declares no launcher entry point.
            return context.packageManager.getLaunchIntentForPackage(packageName)
        }

        /**
         * Scans one directory, without recursion, and returns its usable media files as LocalMedia
         * items in listing order. A null or empty path returns null, while a missing directory or
         * one that cannot be listed gives an empty list. Filtering depends on the selector
         * config's chooseMode and queryOnlyList. GIFs and zero-length files are always dropped,
         * and so is video or audio with a zero duration.
         */
        @JvmStatic
        fun listMediaFiles(context: Context, dirPath: String?): ArrayList<LocalMedia>? {
            if (TextUtils.isEmpty(dirPath)) {
                return null
            }
            val list = ArrayList<LocalMedia>()
            val dir = File(dirPath!!)
            if (dir.exists()) {
                // Only regular, non-hidden files are kept, so subdirectories and dot files are
                // never reported.
                val files = dir.listFiles(java.io.FileFilter { it.isFile && !it.isHidden })
                if (files != null) {
                    val config = SelectorProviders.getInstance().getSelectorConfig()
                    // One MD5 instance serves the whole loop. digest() resets it after each file,
                    // so each id depends on that file's path alone.
                    var md5: MessageDigest?
                    try {
                        md5 = MessageDigest.getInstance("MD5")
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                        md5 = null
                    }
                    for (file in files) {
                        val mimeType = getMimeType(file.absolutePath)
                        val chooseMode = config.chooseMode
                        // chooseMode 1, 2 and 3 admit only images, videos and audio respectively,
                        // and a non-empty queryOnlyList further limits them to the exact MIME
                        // types it lists. Any other mode admits every type that passes the later
                        // checks.
                        if (chooseMode == 1) {
                            if (!isImage(mimeType)) {
                                continue
                            }
                            val types = config.queryOnlyList
                            if (types != null && types.size > 0 && !types.contains(mimeType)) {
                                continue
                            }
                        } else if (chooseMode == 2) {
                            if (!isVideo(mimeType)) {
                                continue
                            }
                            val types = config.queryOnlyList
                            if (types != null && types.size > 0 && !types.contains(mimeType)) {
                                continue
                            }
                        } else if (chooseMode == 3) {
                            if (!isAudio(mimeType)) {
                                continue
                            }
                            val types = config.queryOnlyList
                            if (types != null && types.size > 0 && !types.contains(mimeType)) {
                                continue
                            }
                        }
                        if (!isGif(mimeType)) {
                            val absolutePath = file.absolutePath
                            val length = file.length()
                            if (length > 0L) {
                                val id: Long
                                if (md5 != null) {
                                    md5.update(absolutePath.toByteArray())
                                    // BigInteger(1, ...) reads the 16-byte digest as a positive
                                    // number, and toLong keeps only its low 64 bits. The id may
                                    // therefore be negative, but it stays fixed for a given
                                    // absolute path.
                                    id = BigInteger(1, md5.digest()).toLong()
                                } else {
                                    // Without MD5, the id is the file's modification time in
                                    // seconds.
                                    id = file.lastModified() / 1000L
                                }
                                // bucketId is the folder name's hashCode converted through its
                                // string form. Every file of a folder shares one bucket, as do
                                // folders with equal names.
                                val bucketId = parseLongSafe(dir.name.hashCode())
                                val dateAdded = file.lastModified() / 1000L
                                val duration: Long
                                val height: Int
                                val width: Int
                                // Size and duration come from the matching probe. Video gives
                                // width, height and duration, audio gives only a duration, and
                                // everything else is sized as an image with duration 0.
                                if (isVideo(mimeType)) {
                                    val info = getVideoInfo(context, absolutePath)
                                    width = info.width
                                    height = info.height
                                    duration = info.duration
                                } else if (isAudio(mimeType)) {
                                    val info = getAudioInfo(context, absolutePath)
                                    width = info.width
                                    height = info.height
                                    duration = info.duration
                                } else {
                                    val info = getImageSize(context, absolutePath)
                                    width = info.width
                                    height = info.height
                                    duration = 0L
                                }
                                // Files that are neither video nor audio are always kept. Video
                                // and audio are kept only when their probe produced a nonzero
                                // duration, which also excludes files whose metadata could not be
                                // read.
                                if (!isVideo(mimeType) && !isAudio(mimeType) || duration != 0L) {
                                    val item = LocalMedia()
                                    item.bucketId = -1L
                                    item.id = id
                                    item.path = absolutePath
                                    item.realPath = absolutePath
                                    item.fileName = file.name
                                    item.parentFolderName = dir.name
                                    item.duration = duration
                                    item.chooseModel = config.chooseMode
                                    item.mimeType = mimeType
                                    item.width = width
                                    item.height = height
                                    item.size = length
                                    item.bucketId = bucketId
                                    item.dateAddedTime = dateAdded
                                    // sandboxPath repeats the absolute path only on Android Q or
                                    // later and is null before that.
                                    item.sandboxPath = if (com.bumptech.glide.AppGlobals.isAndroidQOrLater()) absolutePath else null
                                    list.add(item)
                                }
                            }
                        }
                    }
                }
            }
            return list
        }

        @JvmStatic
        fun loadMediaGroup(context: Context, dirPath: String?): LocalMediaFolder? {
            // Returns null unless at least one item was found. After sorting, the same list
            // becomes the folder's data.
            val list = listMediaFiles(context, dirPath)
            if (list != null && list.size > 0) {
                // Sorting newest first by dateAddedTime makes the most recently modified file the
                // folder's cover. With times 100, 300 and 200, the cover is the file at 300.
                Collections.sort(list, compareByDescending<LocalMedia> { it.dateAddedTime })
                val first = list[0]
                val group = LocalMediaFolder()
                group.folderName = first.parentFolderName
                group.firstImagePath = first.path
                group.firstMimeType = first.mimeType
                group.bucketId = first.bucketId
                group.folderTotalNum = list.size
                group.data = list
                return group
            }
            return null
        }

        /** Restores the preferences and exported accounts from a received backup archive. */
        @JvmStatic
        fun restoreReceivedBackup(file: File, passwords: Map<Acc?, Pwd?>) {
            // Work happens under <app cache>/transfer/bt/recv. Deleting that directory first keeps
            // files from an earlier transfer out of this restore.
            val recvDir = File(getAppCacheDir(), "transfer/bt/recv")
            if (recvDir.exists()) {
                FileUtil.delete(recvDir)
            }
            val downloadDir = File(recvDir, "download")
            try {
                // A failed or rejected unzip is reported and ends the restore before any
                // preference store is touched.
                unzip(file, downloadDir)
                if (ALib.isDebug()) {
                    val absolutePath = downloadDir.absolutePath
                    PrefsHelper.dumpTree(downloadDir, absolutePath.length + 1)
                }
            } catch (e: IOException) {
                ErrorReporter.report(e)
                return
            }
            // The archive holds a shared_prefs directory of JSON preference dumps and an exports
            // directory of per-account export files.
            val sharedPrefsDir = File(downloadDir, "shared_prefs")
            val exportsDir = File(downloadDir, "exports")
            if (sharedPrefsDir.exists()) {
                // Maps the hash part of a file name to its plain/secure pair. The account loop
                // below moves matched entries to account keys.
                val accountPrefs = HashMap<String, PrefPair?>()
                val files = sharedPrefsDir.listFiles()
                var sysPref: com.alibaba.fastjson2.JSONObject? = null
                var vipPref: com.alibaba.fastjson2.JSONObject? = null
                if (files != null) {
                    for (prefFile in files) {
                        // Each file is read as UTF-8 JSON. A read failure reports the error and
                        // abandons the whole restore, and because nothing has been applied yet,
                        // the live stores stay unchanged.
                        val json = try {
                            com.alibaba.fastjson2.JSON.parseObject(StrUtil.newUtf8(FileUtil.readAll(prefFile)))
                        } catch (e: IOException) {
                            ErrorReporter.report(e)
                            return
                        }
                        val name = FileUtil.getPrefix(prefFile.name)
                        // The two exact names must be tested before the generic "keybox_mk_"
                        // prefix, or they would be taken as the account hashes "default" and
                        // "vip". Files matching none of the patterns are ignored.
                        if (name == "keybox_mk_default") {
                            sysPref = json
                        } else if (name == "keybox_mk_vip") {
                            vipPref = json
                        } else if (name.startsWith("keybox_plain_")) {
                            // 13 is the length of "keybox_plain_", so "keybox_plain_1a2b3c4d"
                            // yields "1a2b3c4d".
                            val hash = name.substring(13)
                            var pair = accountPrefs[hash]
                            if (pair == null) {
                                pair = PrefPair()
                                accountPrefs[hash] = pair
                            }
                            pair.plain = json
                        } else if (name.startsWith("keybox_mk_")) {
                            // 10 is the length of "keybox_mk_", so "keybox_mk_1a2b3c4d" yields the
                            // same hash and fills the other half of that pair.
                            val hash = name.substring(10)
                            var pair = accountPrefs[hash]
                            if (pair == null) {
                                pair = PrefPair()
                                accountPrefs[hash] = pair
                            }
                            pair.secure = json
                        }
                    }
                }
                // The account list comes from the ACC_HIST array of the system prefs. The archive
                // must therefore include keybox_mk_default, because sysPref is dereferenced with
                // !!.
                val history = sysPref!!.getJSONArray("ACC_HIST")
                val names = HashSet<String?>()
                for (i in 0 until history.size) {
                    names.add(history.getString(i))
                }
                // re-key the per-account prefs from the name hash to the account key
                for (account in LoginHelper.extractTokens(names)) {
                    // The lookup key is the hex CRC32 of the account's UTF-8 value, in the same
                    // form as the file-name suffix, so the pair moves from its hash key to
                    // account.asString().
                    val pair = accountPrefs.remove(ByteUtil.toHex(HashUtil.hash(HashUtil.HashType.CRC32, StrUtil.bytesUtf8(account.value))))
                    // Only debug builds stop here when an account has no pref pair. Other builds
                    // skip that account.
                    if (ALib.isDebug() && pair == null) {
                        com.alibaba.fastjson2.ThrowHelper.throwUnreachable(
                            android.support.v4.media.StringConcat.appendToString(StringBuilder(), account.value, "\u6ca1\u6709pref")
                        )
                        return
                    }
                    if (pair != null) {
                        accountPrefs[account.asString()] = pair
                    }
                }
                if (ALib.isDebug()) {
                    TmpDebugUtil.debug("== rcv prefs:\n")
                    TmpDebugUtil.debug("syspref:\n" + com.alibaba.fastjson2.JSON.toJSONString(sysPref))
                    TmpDebugUtil.debug("vippref:\n" + com.alibaba.fastjson2.JSON.toJSONString(vipPref))
                    TmpDebugUtil.debug("accpref:\n" + com.alibaba.fastjson2.JSON.toJSONString(accountPrefs))
                }
                // A VIP expiry of exactly Long.MAX_VALUE selects the first branch: the received
                // DEVICEKEY stays in the prefs and is also written, RSA-encrypted, to a read-only
                // file. Otherwise DEVICEKEY is replaced by this device's key, and every account's
                // key hash and tokens are recomputed against it.
                if (vipPref != null && vipPref.getLongValue("VIP_EXPIRED_TIME_SEC") == Long.MAX_VALUE) {
                    val deviceKey = com.bumptech.glide.AppGlobals.hexToBytes(sysPref.getString("DEVICEKEY"))
                    val neverWriteFile = File(ALib.app().filesDir, ".NEVER_WRITE_THIS.txt")
                    val logger: Logger = PackageUtils.logger
                    // The public key comes from the certificate that PackageUtils.getCertificate
                    // returns for this app's package.
                    val publicKey = PackageUtils.getCertificate(ALib.app().packageName).publicKey
                    val encrypted: ByteArray
                    try {
                        val cipher: Cipher
                        try {
                            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                        } catch (e: NoSuchAlgorithmException) {
                            throw UnableToRunHereException(e)
                        } catch (e: NoSuchPaddingException) {
                            throw UnableToRunHereException(e)
                        } catch (e: InvalidKeyException) {
                            throw UnableToRunHereException(e)
                        }
                        // With PKCS#1 v1.5 padding the plaintext can be at most the modulus length
                        // minus 11 bytes. A longer device key makes doFinal throw, which is
                        // reported and ends the restore before anything is applied.
                        encrypted = cipher.doFinal(deviceKey)
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        return
                    }
                    // The ciphertext is stored as hex text in UTF-8, and then the file is marked
                    // non-writable.
                    val encoded = com.bumptech.glide.AppGlobals.bytesToHex(encrypted)
                    try {
                        FileUtil.write(neverWriteFile, encoded.toByteArray(StrUtil.CS_UTF8), false)
                        neverWriteFile.setWritable(false)
                    } catch (e: IOException) {
                        // A write failure is only logged, and the restore continues to apply the
                        // prefs.
                        ALib.log().error("\u5199NEVER_WRITE_THIS\u51fa\u9519:", e)
                    }
                    OpLog.write(2, "--", "rewrite DEV_KEY")
                } else {
                    val deviceKey = DeviceKeyProvider.getDeviceKey()
                    sysPref.put("DEVICEKEY", com.bumptech.glide.AppGlobals.bytesToHex(deviceKey))
                    // rewrite the key hash and tokens against the new device key
                    for ((key, pair) in accountPrefs) {
                        // The account's database key is HMAC-SHA256 of its UTF-8 password, keyed
                        // with the new device key. passwords must hold an entry for every account
                        // in accountPrefs, and each pair must have a secure half, or a !! fails.
                        val dbKey = hmac(passwords[Acc.fromString(key)]!!.asString().toByteArray(StrUtil.CS_UTF8), deviceKey)
                        val securePref = pair!!.secure
                        // KEY_HASH stores digest type 4 of the database key in Base64. Flag 2 is
                        // Base64.NO_WRAP, so the text has no line breaks.
                        securePref.put("KEY_HASH", Base64.encodeToString(digest(4, dbKey), 2))
                        // One codec bound to the device key encrypts the same database key into
                        // TOKEN, AUTOFILL_TOKEN and EXPORT_TOKEN, each through putSaltedEncrypted.
                        val codec = AesKeySpec(deviceKey, 2)
                        SaltedEncoder.putSaltedEncrypted(securePref, "TOKEN", dbKey, codec)
                        SaltedEncoder.putSaltedEncrypted(securePref, "AUTOFILL_TOKEN", dbKey, codec)
                        SaltedEncoder.putSaltedEncrypted(securePref, "EXPORT_TOKEN", dbKey, codec)
                    }
                }
                if (ALib.isDebug()) {
                    TmpDebugUtil.debug("== final prefs:\n")
                    TmpDebugUtil.debug("syspref:\n" + com.alibaba.fastjson2.JSON.toJSONString(sysPref))
                    TmpDebugUtil.debug("vippref:\n" + com.alibaba.fastjson2.JSON.toJSONString(vipPref))
                    TmpDebugUtil.debug("accpref:\n" + com.alibaba.fastjson2.JSON.toJSONString(accountPrefs))
                }
                // The prefs are applied in this order: system prefs into the master store, VIP
                // prefs into their encrypted store, then each account's plain and secure prefs.
                PrefsHelper.applyJson(sysPref, com.bumptech.glide.AppHelpers.getMasterPrefs(), null)
                if (vipPref != null) {
                    val vipStore = com.bumptech.glide.AppHelpers.openEncryptedPrefs("keybox_mk_vip")
                    val types = HashMap<String, Class<*>>()
                    // The types map tells applyJson to write VIP_EXPIRED_TIME_SEC as a primitive
                    // long. The other VIP keys get no type hint.
                    types["VIP_EXPIRED_TIME_SEC"] = Long::class.javaPrimitiveType!!
                    PrefsHelper.applyJson(vipPref, vipStore, types)
                }
                // Each remaining key is parsed back with Acc.fromString. The plain half goes to a
                // PreferenceStore named by buildKeyboxPrefsName(account, false), and the secure
                // half goes to the store that loadSplashEntry returns for the name built with
                // true.
                for ((key, pair) in accountPrefs) {
                    val account = Acc.fromString(key)
                    OpLog.logBluetooth(account.value, false)
                    val plain = pair!!.plain
                    val secure = pair.secure
                    if (plain != null) {
                        val name = KeyManagerBase.buildKeyboxPrefsName(account, false)
                        PrefsHelper.applyJson(plain, PreferenceStore(name), null)
                    }
                    if (secure != null) {
                        val name = KeyManagerBase.buildKeyboxPrefsName(account, true)
                        try {
                            PrefsHelper.applyJson(secure, app.db.convert.AppUtils.loadSplashEntry(name), null)
                        } catch (e: MasterKeyChangedException) {
                            // MasterKeyChangedException is rethrown wrapped in
                            // UnableToRunHereException, which stops the loop before the remaining
                            // accounts.
                            throw UnableToRunHereException(
                                "\u8fd9\u91cc\u5e94\u8be5\u662f\u7b2c\u4e00\u6b21\u521b\u5efa\u8fd9\u4e2apref",
                                e
                            )
                        }
                    }
                }
            }
            // Export files are matched to the received accounts by comparing the file's base name
            // with the hash of the account name.
            val accounts = passwords.keys
            // The archive must contain an exports directory, because its listing is dereferenced
            // with !!.
            for (exportFile in exportsDir.listFiles()!!) {
                val name = exportFile.name
                val iterator = accounts.iterator()
                var account: Acc?
                do {
                    if (!iterator.hasNext()) {
                        account = null
                        break
                    }
                    account = iterator.next() as Acc
                } while (ByteUtil.toHex(HashUtil.hash(HashUtil.HashType.CRC32, StrUtil.bytesUtf8(account!!.value))) != FileUtil.getPrefix(name))
                val password = passwords[account]
                // The database is opened with encryptItemBytes(password), while the export file is
                // decoded with encodeItemBytes(password), so these are two separate derivations of
                // the same password. The DbManager is closed in finally even when the import
                // throws.
                val dbKey = BackupUtils.encryptItemBytes(password)
                val accountName = account!!.value
                val db = DbManager(accountName, dbKey)
                try {
                    importExportFile(exportFile, BackupUtils.encodeItemBytes(password), db, account)
                } finally {
                    CommUtil.close(db)
                }
            }
        }

        /**
         * Runs block at once on the calling thread and returns its result, or COROUTINE_SUSPENDED
         * when it suspends (coroutine then receives the result). A thrown exception escapes.
         */
        @JvmStatic
        fun startUndispatched(
            coroutine: Continuation<Any?>,
            receiver: Any?,
            block: suspend Any?.() -> Any?
        ): Any? {
            // A suspended block returns COROUTINE_SUSPENDED unchanged. The coroutine then
            // completes later. A failure is rethrown to the caller.
            return block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        }

        /** Unpacks zipFile (as app.util.AppUtils.zipFolder writes it) into dir, keeping the entries' relative paths. */
        @JvmStatic
        fun unzip(zipFile: File, dir: File) {
            // Reads entries in archive order. use closes the ZipInputStream, and with it the file
            // stream, also on failure, but files extracted before a failure remain on disk.
            java.util.zip.ZipInputStream(FileInputStream(zipFile)).use { zin ->
                var entry = zin.nextEntry
                while (entry != null) {
                    val out = File(dir, entry.name)
                    // Canonical paths resolve ".." and links. The separator is appended so that a
                    // sibling such as /x/recv-old does not pass as inside /x/recv. An entry named
                    // "../other" therefore raises IOException.
                    if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                        throw IOException("zip entry outside target dir: " + entry.name)
                    }
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        // Parent directories are created for each file, because archives may omit
                        // explicit directory entries.
                        out.parentFile?.mkdirs()
                        // copyTo reads only up to the end of the current entry, which leaves the
                        // stream positioned for nextEntry.
                        java.io.FileOutputStream(out).use { zin.copyTo(it) }
                    }
                    entry = zin.nextEntry
                }
            }
        }

        @JvmStatic
        fun argAt(args: Array<String>, index: Int): String? {
            // An index past the end gives null: with two args, index 2 makes the test 1 < 2 true
            // and returns null. A negative index is not guarded and throws. Values that are
            // present are trimmed by StrUtil.trim.
            if (args.size - 1 < index) {
                return null
            }
            return StrUtil.trim(args[index])
        }

        @JvmStatic
        fun throwIfFatal(e: Throwable) {
            // Rethrows VirtualMachineError (such as OutOfMemoryError), ThreadDeath and
            // LinkageError. Every other Throwable returns normally, so subscribe can route it to
            // RxJavaPlugins.
            if (e is VirtualMachineError) {
                throw e
            }
            if (e is ThreadDeath) {
                throw e
            }
            if (e is LinkageError) {
                throw e
            }
        }

        /**
         * Adds the count of every row whose label equals name exactly. With rows (a,2), (b,5),
         * (a,3) and name a, the result is 5, and an empty list gives 0.
         */
        @JvmStatic
        fun sumCountsByName(name: String, list: ArrayList<EntryRow>): Int {
            var sum = 0
            for (i in 0 until list.size) {
                val entry = list[i]
                if (name == entry.label) {
                    sum += entry.count
                }
            }
            return sum
        }

        @JvmStatic
        fun toTypedArray(array: com.alibaba.fastjson2.JSONArray, type: Class<*>): Array<Any?> {
            // The target array is created by reflection with component type type, so
            // String::class.java yields a real String[] rather than an Object[], and Java callers
            // can cast it.
            val list = array.toJavaList(type)
            @Suppress("UNCHECKED_CAST")
            return (list as java.util.Collection<*>).toArray(java.lang.reflect.Array.newInstance(type, list.size) as Array<Any?>)
        }

        /** Matches an account against a pattern of the form prefix**suffix. */
        @JvmStatic
        fun matchesWildcard(account: String, pattern: String?): Boolean {
            if (pattern != null) {
                // Splitting on runs of asterisks makes "ab**cd" and "ab*cd" both yield [ab, cd].
                // Java's split drops trailing empty strings, so "ab**" yields just [ab] and takes
                // the one-part branch. "**cd" keeps its leading empty part and matches any account
                // ending in cd.
                val parts = Pattern.compile("\\*+").split(pattern)
                if (parts.size != 2) {
                    // Without asterisks, release builds compare the whole name. Debug builds pass
                    // the pattern to ThrowHelper.throwUnreachable and return false.
                    if (parts.size == 1) {
                        if (!ALib.isDebug()) {
                            if (account == parts[0]) {
                                return true
                            }
                            return false
                        }
                        com.alibaba.fastjson2.ThrowHelper.throwUnreachable("account\u7684\u7684\u7ed3\u6784\u5e94\u8be5\u662fxx**xx:" + pattern)
                    } else {
                        if (!ALib.isDebug()) {
                            return false
                        }
                        com.alibaba.fastjson2.ThrowHelper.throwUnreachable("account\u7684\u7684\u7ed3\u6784\u5e94\u8be5\u662fxx**xx:" + pattern)
                    }
                    return false
                }
                // The prefix and suffix tests are independent and may overlap, so account "ab"
                // matches "ab**b".
                return account.startsWith(parts[0]) && account.endsWith(parts[1])
            }
            // A null pattern never matches.
            return false
        }

        @JvmStatic
        fun parseDoubleSafe(s: String?): Double {
            try {
                // Surrounding spaces are trimmed first. Null throws inside the try and, like any
                // unparsable text, gives 0.0.
                return s!!.toString().trim().toDouble()
            } catch (e: Exception) {
                return 0.0
            }
        }

        @JvmStatic
        fun importExportFile(file: File, key: ByteArray?, db: DbManager, account: Acc?) {
            var stream: FileInputStream? = null
            try {
                stream = FileInputStream(file)
                // ExportFileCodec decodes the export file with key, fromExDatas converts the
                // result for account, and db imports it, all in one call.
                db.importPasswords(com.bumptech.glide.AppHelpers.fromExDatas(account, ExportFileCodec().read(stream, key)))
            } catch (e: FileNotFoundException) {
                // The three checked failures are wrapped in UnableToRunHereException, and the
                // stream is closed in finally in every case.
                throw UnableToRunHereException(e)
            } catch (e: BadFormatException) {
                throw UnableToRunHereException(e)
            } catch (e: InvalidKeyException) {
                throw UnableToRunHereException(e)
            } finally {
                CommUtil.close(stream)
            }
        }

        /**
         * Accepts any object by its trimmed string form. Text after the last '.' is dropped, so
         * "12.7" gives 12 and "-3.9" gives -3, which is truncation, not rounding. Null, "1.2.3",
         * an out-of-range value or anything else unparsable gives 0.
         */
        @JvmStatic
        fun parseIntSafe(o: Any?): Int {
            if (o != null) {
                try {
                    val s = o.toString().trim()
                    if (s.contains(".")) {
                        return s.substring(0, s.lastIndexOf(".")).toInt()
                    }
                    return s.toInt()
                } catch (e: Exception) {
                    return 0
                }
            }
            return 0
        }

        @JvmStatic
        fun collectIds(list: ArrayList<Int>, spec: IdSpec, text: String) {
            // A SingleId contributes one id. An IdRange contributes one consecutive id per
            // character of text, starting at its id, so id 100 with "abc" adds 100, 101 and 102,
            // and empty text adds nothing. Any other IdSpec adds nothing.
            if (spec is SingleId) {
                list.add(spec.id)
                return
            }
            if (spec is IdRange) {
                for (i in 0 until text.length) {
                    list.add(spec.id + i)
                }
            }
        }

        /**
         * Follows the same rules as parseIntSafe for Long: "1234.5" gives 1234, and null or
         * unparsable input gives 0.
         */
        @JvmStatic
        fun parseLongSafe(o: Any?): Long {
            if (o != null) {
                try {
                    val s = o.toString().trim()
                    if (s.contains(".")) {
                        return s.substring(0, s.lastIndexOf(".")).toLong()
                    }
                    return s.toLong()
                } catch (e: Exception) {
                    return 0L
                }
            }
            return 0L
        }

        @JvmStatic
        fun copyToClipboard(label: String?, text: CharSequence?) {
            // Builds a plain-text clip and sets it as the primary clip on the application's
            // clipboard service, so the caller's context does not matter. The service is
            // dereferenced with !!.
            val data = ClipData.newPlainText(label, text)
            val logger: Logger = LoggerFactory.getLogger(AppUtils::class.java)
            ContextCompat.getSystemService(ALib.app(), ClipboardManager::class.java)!!.setPrimaryClip(data)
        }

        @JvmStatic
        fun numberToString(number: Number?): String {
            // A null number throws inside the try and maps to the empty string.
            try {
                return number!!.toString()
            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * The keys are the string values of ContentResolver's QUERY_ARG_SQL_SELECTION,
         * _SELECTION_ARGS, _SORT_ORDER and _LIMIT. Below API 26 the bundle is empty. The limit
         * clause is added only from API 30, so limit 60 and offset 120 give "60 offset 120".
         */
        @JvmStatic
        fun queryArgs(selection: String?, selectionArgs: Array<String>?, limit: Int, offset: Int, sortOrder: String?): Bundle {
            val bundle = Bundle()
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 26) {
                bundle.putString("android:query-arg-sql-selection", selection)
                bundle.putStringArray("android:query-arg-sql-selection-args", selectionArgs)
                bundle.putString("android:query-arg-sql-sort-order", sortOrder)
                if (sdkInt >= 30) {
                    bundle.putString("android:query-arg-sql-limit", "$limit offset $offset")
                }
            }
            return bundle
        }

        @JvmStatic
        fun viewIntent(uri: Uri?): Intent {
            // Builds an ACTION_VIEW intent for uri with Browser.EXTRA_APPLICATION_ID set to this
            // package, which lets a browser reuse one window for this app's links.
            val intent = Intent("android.intent.action.VIEW", uri)
            intent.putExtra("com.android.browser.application_id", ALib.app().packageName)
            return intent
        }

        @JvmStatic
        fun deleteContentUri(context: Context, uri: String?) {
            try {
                if (!TextUtils.isEmpty(uri) && isContent(uri)) {
                    context.contentResolver.delete(Uri.parse(uri), null, null)
                }
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }

        /** Builds diagnostic lines about the stored prefs, tokens and database of one account. */
        @JvmStatic
        fun diagnoseAccount(hash: String, password: Pwd?): ArrayList<String>? {
            // Lines are added in a fixed order: a header, existence flags, secure-store key
            // checks, optional password checks, then dumps of the plain and secure stores, and
            // finally a separator line. The only null return comes from the plain-store name
            // check.
            val list = ArrayList<String>()
            list.add(com.bumptech.glide.AppGlobals.sectionHeader("hash=$hash"))
            // The plain prefs, secure prefs and database names all derive from hash, the same
            // suffix that restoreReceivedBackup reads from file names.
            val plainName = "keybox_plain_$hash"
            val plainExists = getPrefsFile(plainName).exists()
            val secureName = "keybox_mk_$hash"
            val secureExists = getPrefsFile(secureName).exists()
            val dbName = "keybox-a$hash"
            list.add(
                "exist--db:" + com.bumptech.glide.AppGlobals.checkMark(ALib.app().getDatabasePath(dbName).exists()) + "/pub:" +
                    com.bumptech.glide.AppGlobals.checkMark(plainExists) + "/priv:" + com.bumptech.glide.AppGlobals.checkMark(secureExists)
            )
            if (secureExists) {
                val prefs = com.bumptech.glide.AppHelpers.openEncryptedPrefs(secureName)
                val lines = ArrayList<String>()
                val token = prefs.getBytes("TOKEN")
                if (token != null) {
                    // Each token is decrypted with decryptPayload. On failure, the line reports
                    // the message of an UnableToRunHereException's cause, or of the error itself,
                    // and that token's checks are skipped.
                    val tokenKey: ByteArray? = try {
                        BackupUtils.decryptPayload(token)
                    } catch (e: Throwable) {
                        lines.add("decode token error:" + (if (e is UnableToRunHereException) e.cause else e)!!.message)
                        null
                    }
                    if (tokenKey != null) {
                        // A decrypted token is checked three ways: whether it opens the database,
                        // whether AuthClient.hashKey of it equals KEY_HASH, and whether it
                        // decrypts PTN_KEYED. Each result appears as a check mark on one line.
                        val dbOk = com.bumptech.glide.AppGlobals.canOpenDatabase(dbName, tokenKey)
                        val fingerprint = com.bumptech.glide.AppGlobals.describeBytes(tokenKey)
                        val hashOk = Arrays.equals(AuthClient.hashKey(tokenKey), prefs.getBytes("KEY_HASH"))
                        var line = "tK[" + fingerprint + "]:db" + com.bumptech.glide.AppGlobals.checkMark(dbOk) + ",khash" + com.bumptech.glide.AppGlobals.checkMark(hashOk)
                        val keyed = prefs.getBytes("PTN_KEYED")
                        if (keyed != null) {
                            val codec: AES128Coder = AesKeySpec(tokenKey, 1)
                            var ptnOk = false
                            try {
                                codec.decrypt(keyed)
                                ptnOk = true
                            } catch (e: Throwable) {
                                // a failed decrypt only means the pattern does not match
                            }
                            line = android.support.v4.media.StringConcat.builderOf(line, ",ptn").append(com.bumptech.glide.AppGlobals.checkMark(ptnOk)).toString()
                        }
                        lines.add(line)
                    }
                }
                val exportToken: ByteArray? = try {
                    // The export token is decrypted but not tested against the database or the key
                    // hash. On success, a fixed note line is added.
                    prefs.getBytes("EXPORT_TOKEN")?.let { BackupUtils.decryptPayload(it) }
                } catch (e: Throwable) {
                    lines.add("decode expToken error:" + (if (e is UnableToRunHereException) e.cause else e)!!.message)
                    null
                }
                if (exportToken != null) {
                    lines.add("\u6709expK\uff0c\u4e0d\u8fc7\u53ea\u4e0epwd\u6709\u5173\u3002")
                }
                val autofillToken: ByteArray? = try {
                    prefs.getBytes("AUTOFILL_TOKEN")?.let { BackupUtils.decryptPayload(it) }
                } catch (e: Throwable) {
                    lines.add("decode afToken error:" + (if (e is UnableToRunHereException) e.cause else e)!!.message)
                    null
                }
                if (autofillToken != null) {
                    // The autofill token gets the same database, key-hash and PTN_KEYED checks as
                    // TOKEN.
                    val dbOk = com.bumptech.glide.AppGlobals.canOpenDatabase(dbName, autofillToken)
                    val fingerprint = com.bumptech.glide.AppGlobals.describeBytes(autofillToken)
                    val hashOk = Arrays.equals(AuthClient.hashKey(autofillToken), prefs.getBytes("KEY_HASH"))
                    var line = "afK[" + fingerprint + "]:db" + com.bumptech.glide.AppGlobals.checkMark(dbOk) + ",khash" + com.bumptech.glide.AppGlobals.checkMark(hashOk)
                    val keyed = prefs.getBytes("PTN_KEYED")
                    if (keyed != null) {
                        val codec: AES128Coder = AesKeySpec(autofillToken, 1)
                        var ptnOk = false
                        try {
                            codec.decrypt(keyed)
                            ptnOk = true
                        } catch (e: Throwable) {
                            // a failed decrypt only means the pattern does not match
                        }
                        line = android.support.v4.media.StringConcat.builderOf(line, ",ptn").append(com.bumptech.glide.AppGlobals.checkMark(ptnOk)).toString()
                    }
                    lines.add(line)
                }
                list.addAll(lines)
                // With a password, passKey = encryptItemBytes(password) is compared against
                // KEY_HASH, TOKEN, PTN_KEYED, AUTOFILL_TOKEN and the database, while EXPORT_TOKEN
                // is compared against encodeItemBytes(password). All results go on one
                // space-separated line. Without a password, a fixed note line is added instead.
                if (password != null) {
                    val passKey = BackupUtils.encryptItemBytes(password)
                    val checks = ArrayList<String>()
                    checks.add("pKey:" + com.bumptech.glide.AppGlobals.describeBytes(passKey))
                    if (Arrays.equals(AuthClient.hashKey(passKey), prefs.getBytes("KEY_HASH"))) {
                        checks.add("pass=khash\u2705")
                    } else {
                        checks.add("pass!=khash\u274c")
                    }
                    val savedToken = prefs.getBytes("TOKEN")
                    if (savedToken != null) {
                        try {
                            val tokenDbKey = BackupUtils.decryptPayload(savedToken)
                            ALib.log().error(
                                "token->dbKey:devK-{}, dbK-{}", com.bumptech.glide.AppGlobals.describeBytes(DeviceKeyProvider.getDeviceKey()),
                                com.bumptech.glide.AppGlobals.describeBytes(tokenDbKey)
                            )
                            if (Arrays.equals(passKey, tokenDbKey)) {
                                checks.add("pass=token\u2705")
                            } else {
                                checks.add("pass!=token\u274c")
                            }
                        } catch (e: Throwable) {
                            checks.add("token error\u274c")
                        }
                    }
                    val keyed = prefs.getBytes("PTN_KEYED")
                    if (keyed != null) {
                        val codec: AES128Coder = AesKeySpec(passKey, 1)
                        try {
                            codec.decrypt(keyed)
                            checks.add("pass=ptn\u2705")
                        } catch (e: Throwable) {
                            checks.add("pass!=ptn\u274c")
                        }
                    }
                    try {
                        val savedExportToken = prefs.getBytes("EXPORT_TOKEN")?.let { BackupUtils.decryptPayload(it) }
                        if (savedExportToken != null) {
                            if (Arrays.equals(BackupUtils.encodeItemBytes(password), savedExportToken)) {
                                checks.add("pass=expToken\u2705")
                            } else {
                                checks.add("pass!=expToken\u274c")
                            }
                        }
                    } catch (e: Throwable) {
                        checks.add("expToken error\u274c")
                    }
                    try {
                        val savedAutofillToken = prefs.getBytes("AUTOFILL_TOKEN")?.let { BackupUtils.decryptPayload(it) }
                        if (savedAutofillToken != null) {
                            if (Arrays.equals(passKey, savedAutofillToken)) {
                                checks.add("pass=afToken\u2705")
                            } else {
                                checks.add("pass!=afToken\u274c")
                            }
                        }
                    } catch (e: Throwable) {
                        checks.add("afToken error\u274c")
                    }
                    if (com.bumptech.glide.AppGlobals.canOpenDatabase(dbName, passKey)) {
                        checks.add("pass=db\u2705")
                    } else {
                        checks.add("pass!=db\u274c")
                    }
                    list.add(TextUtils.join(" ", checks))
                } else {
                    list.add("\u6ca1\u8f93\u5165\u5bc6\u7801,\u5c31\u4e0d\u663e\u793a\u672c\u5bc6\u7801\u4fe1\u606f\u4e86")
                }
            }
            if (plainExists) {
                // Mode 0 is Context.MODE_PRIVATE. Every entry is listed with its key lowercased in
                // Locale.ROOT, which avoids locale-specific case rules such as the Turkish dotless
                // i.
                val sharedPreferences = ALib.app().getSharedPreferences(plainName, 0)
                if (plainName.length == 0) {
                    com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument("pref.name\u4e0d\u80fd\u4e3a\u7a7a")
                    return null
                }
                val lines = ArrayList<String>()
                lines.add("        >>>>> $plainName <<<<")
                val all = sharedPreferences.all
                if (all.size == 0) {
                    lines.add("pubPref isEmpty!")
                } else {
                    for (entry in all.entries) {
                        val lowerKey = entry.key.lowercase(Locale.ROOT)
                        lines.add(com.bumptech.glide.AppGlobals.formatPrefEntry(entry.value, lowerKey))
                    }
                }
                list.addAll(lines)
            }
            if (secureExists) {
                val prefs: PreferenceStore = com.bumptech.glide.AppHelpers.openEncryptedPrefs(secureName)
                val lines = ArrayList<String>()
                lines.add("        >>>>> " + prefs.name + " <<<<")
                // An empty store gets a single note. Otherwise ordinary entries are formatted like
                // the plain store's, and the tags collected below are joined into one final line.
                val all = prefs.preferences.all
                if (all.size == 0) {
                    lines.add("privPref isEmpty!")
                } else {
                    // token entries are only listed by a short tag
                    val tags = ArrayList<String>()
                    for (entry in all.entries) {
                        val key = entry.key
                        if ("KEY_HASH" == key) {
                            tags.add("k_h")
                            continue
                        }
                        if ("TOKEN" == key) {
                            tags.add("t")
                            continue
                        }
                        if ("AUTOFILL_TOKEN" == key) {
                            tags.add("af_t")
                            continue
                        }
                        if ("EXPORT_TOKEN" == key) {
                            tags.add("exp_t")
                            continue
                        }
                        if ("PTN_HASH" == key) {
                            tags.add("ptn_hash")
                            continue
                        }
                        if ("PTN_LOGIN_TOKEN" == key) {
                            tags.add("ptn_t")
                            continue
                        }
                        if ("PTN_KEYED" == key) {
                            tags.add("t_ptn")
                            continue
                        }
                        val lowerKey = key.lowercase(Locale.ROOT)
                        lines.add(com.bumptech.glide.AppGlobals.formatPrefEntry(entry.value, lowerKey))
                    }
                    lines.add(TextUtils.join("\u25a0", tags))
                }
                list.addAll(lines)
            }
            list.add("################################")
            return list
        }

        /**
         * Reads every CSV row into an EntryRow, separating ALI rows from the rest, and returns a
         * count for str. Among ALI rows the first match decides, and the result is the sum of
         * counts of all ALI rows sharing its label. Only when that sum is 0 are the other rows
         * tried, each adding its own count.
         */
        @JvmStatic
        fun countMatchingEntries(str: String, reader: CSVReader): Int {
            val aliEntries = ArrayList<EntryRow>()
            val otherEntries = ArrayList<EntryRow>()
            try {
                // opencsv reads leniently: quotes are not required to be strict
                val iterator = reader.iterator()
                while (true) {
                    val rows = iterator as CSVIterator
                    if (!rows.hasNext()) {
                        break
                    }
                    val row = rows.next() as Array<String>
                    // Rows with no cells, or whose first cell StrUtil.trim turns into null, are
                    // skipped.
                    if (row.size >= 1 && StrUtil.trim(row[0]) != null) {
                        val entry = EntryRow(row)
                        if (PayType.ALI == entry.kind) {
                            aliEntries.add(entry)
                            continue
                        }
                        otherEntries.add(entry)
                    }
                }
            } catch (e: IOException) {
                // An IOException is only logged, and the rows read up to that point are still
                // used.
                ALib.log().error("", e)
            }
            var total = 0
            for (entry in aliEntries) {
                val suffix = entry.summary
                val name = entry.label
                val kind: Int
                // One ALI row is matched in this order: str ends with summary or with detail (kind
                // 1); str matches label or source as a prefix**suffix pattern (kind 3); str equals
                // owner at the same length, with '*' in owner matching any character (kind 2).
                // Otherwise the kind is -1 and the next row is tried.
                if (suffix == null || !str.endsWith(suffix)) {
                    val altSuffix = entry.detail
                    if (altSuffix == null || !str.endsWith(altSuffix)) {
                        if (!matchesWildcard(str, name) && !matchesWildcard(str, entry.source)) {
                            // '*' in the mask matches any single character
                            val mask = entry.owner
                            var masked = false
                            // For owner "138****5678" and str "13812345678" both lengths are 11,
                            // the four stars skip over 1234, and the row matches as kind 2.
                            if (mask.length == str.length) {
                                masked = true
                                for (i in 0 until mask.length) {
                                    val c = mask[i]
                                    if (c != '*' && c != str[i]) {
                                        masked = false
                                        break
                                    }
                                }
                            }
                            kind = if (masked) 2 else -1
                        } else {
                            kind = 3
                        }
                    } else {
                        kind = 1
                    }
                } else {
                    kind = 1
                }
                // All matching kinds produce the same total and end the loop. Only the first
                // matching row's label counts, even if later rows would match under other labels.
                if (kind != -1) {
                    if (kind == 1 || kind == 3) {
                        total = sumCountsByName(name, aliEntries)
                        break
                    }
                    if (kind == 2) {
                        total = sumCountsByName(name, aliEntries)
                        break
                    }
                }
            }
            // A positive ALI total wins outright. A total of 0 means either that no row matched or
            // that the matched label's counts sum to 0.
            if (total > 0) {
                return total
            }
            for (entry in otherEntries) {
                val suffix = entry.summary
                // A non-ALI row counts when str ends with its summary or equals its owner exactly;
                // here '*' has no special meaning.
                if (suffix == null || !str.endsWith(suffix)) {
                    val mask = entry.owner
                    if (mask == null || mask != str) {
                        continue
                    }
                }
                total += entry.count
            }
            return total
        }

        /**
         * Only the duration is read, and width and height keep their defaults. Remote paths and
         * failures are handled as in getVideoInfo.
         */
        @JvmStatic
        fun getAudioInfo(context: Context, path: String?): MediaExtraInfo {
            val info = MediaExtraInfo()
            if (!isHttp(path)) {
                val retriever = MediaMetadataRetriever()
                try {
                    if (isContent(path)) {
                        retriever.setDataSource(context, Uri.parse(path))
                    } else {
                        retriever.setDataSource(path)
                    }
                    info.duration = parseLongSafe(retriever.extractMetadata(9))
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        retriever.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return info
        }

        @JvmStatic
        fun getAutoBackupPath(b_: Acc): String {
            // Backslash, slash, hyphen, asterisk, question mark, angle brackets and dot in the
            // account value become '_', so "a.b-c" becomes "a_b_c".
            val replaceAll: String = b_.value.replace("[\\\\/\\-*?<>.]".toRegex(), "_")
            // The path places the first two bytes of digest type 2 of the package name,
            // hex-encoded, between "autobackup_" and the sanitized name, followed by
            // FileMimes.suffix. Builds with different package names therefore keep separate backup
            // files.
            return "keybox/autobackup/" + android.support.v4.media.StringConcat.concatAll(
                "autobackup_",
                com.bumptech.glide.AppGlobals.bytesToHex(
                    Arrays.copyOf(
                        digest(
                            2, ALib.app().packageName.toByteArray(StrUtil.CS_UTF8)
                        ), 2
                    )
                ), "_", replaceAll, FileMimes.suffix
            )
        }

        @JvmStatic
        fun getBinPath(file: File): String {
            // Only the file name is kept and its directory is dropped, so equally named files from
            // different folders map to the same path.
            return "/bins/" + file.getName()
        }

        @JvmStatic
        fun getPassFileName(account: Acc): String {
            // Uses the same sanitizing as getAutoBackupPath, plus the current month and day in the
            // default time zone, so on 7 March account "a.b" gives "pass_a_b_0307". No year is
            // included.
            return "pass_" + account.value.replace("[\\\\/\\-*?<>.]".toRegex(), "_") + "_" +
                SimpleDateFormat("MMdd").format(Date())
        }

        @JvmStatic
        fun getUserDir(b_: Acc): File {
            // Gives the per-account directory filesDir/USERS/<sanitized name>, which getLogoFile
            // builds on. Nothing is created here.
            val str: String = b_.value.replace("[\\\\/\\-*?<>.]".toRegex(), "_")
            return File(ALib.app().filesDir, android.support.v4.media.StringConcat.concatPair("USERS/", str))
        }

        @JvmStatic
        fun getImageSize(context: Context, path: String?): MediaExtraInfo {
            val info = MediaExtraInfo()
            if (isHttp(path)) {
                return info
            }
            var stream: InputStream? = null
            try {
                val options = BitmapFactory.Options()
                // inJustDecodeBounds reads only the header, so no pixel memory is allocated and
                // decodeStream returns null while filling outWidth and outHeight. If decoding
                // fails, both are -1, and that is what gets stored.
                options.inJustDecodeBounds = true
                if (isContent(path)) {
                    stream = com.luck.picture.lib.basic.PictureContentResolver.openInputStream(context, Uri.parse(path))
                } else {
                    stream = FileInputStream(path)
                }
                BitmapFactory.decodeStream(stream, null, options)
                info.width = options.outWidth
                info.height = options.outHeight
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The stream, whether from the resolver or a FileInputStream, is closed in finally
                // even when opening or decoding throws.
                com.luck.picture.lib.utils.PictureFileUtils.close(stream)
            }
            return info
        }

        @JvmStatic
        fun getImgPath(file: File): String {
            // Like getBinPath, this keeps only the file name, here under /imgs/.
            return "/imgs/" + file.getName()
        }

        @JvmStatic
        fun getLogoFile(b_: Acc, str: String?): File {
            // Logo files live under <user dir>/logos and are named str plus the JPEG format's
            // suffix.
            val dir = File(getUserDir(b_), "logos")
            val suffix = FileMimes.jpgFormat.suffix
            return File(dir, android.support.v4.media.StringConcat.concat(str, ".", suffix))
        }

        /**
         * Each read sets up a throwaway EGL display, config, pbuffer surface and context, reads
         * one GL integer, and then tears everything down, so nothing is cached between reads. When
         * no config matches the attribute list, 0 is returned.
         */
        @JvmStatic
        val maxTextureSize: Int
            get() {
                val display = EGL14.eglGetDisplay(0)
                val version = IntArray(2)
                // EGL writes the major version at index 0 and the minor version at index 1 of the
                // same array.
                EGL14.eglInitialize(display, version, 0, version, 1)
                val configAttribs = intArrayOf(12351, 12430, 12329, 0, 12352, 4, 12339, 1, 12344)
                val configs = arrayOfNulls<EGLConfig>(1)
                val numConfigs = IntArray(1)
                // At most one config is requested, and numConfigs reports whether any matched.
                EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0)
                if (numConfigs[0] == 0) {
                    return 0
                }
                val config = configs[0]
                val surface = EGL14.eglCreatePbufferSurface(display, config, intArrayOf(12375, 64, 12374, 64, 12344), 0)
                val contextAttribs = intArrayOf(12440, 2, 12344)
                val context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
                // A context must be current on this thread before glGetIntegerv can return a
                // meaningful value.
                EGL14.eglMakeCurrent(display, surface, surface, context)
                val maxSize = IntArray(1)
                GLES20.glGetIntegerv(3379, maxSize, 0)
                val noSurface = EGL14.EGL_NO_SURFACE
                // The context is released from the thread before the surface and context are
                // destroyed and the display is terminated.
                EGL14.eglMakeCurrent(display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT)
                EGL14.eglDestroySurface(display, surface)
                EGL14.eglDestroyContext(display, context)
                EGL14.eglTerminate(display)
                return maxSize[0]
            }

        /**
         * Looks the extension up via MimeTypeMap (lowercased, so "PHOTO.JPG" works), then in the
         * JDK file name map, and finally defaults to "image/jpeg". Callers therefore never see
         * null, and a file neither map knows counts as an image in listMediaFiles.
         */
        @JvmStatic
        fun getMimeType(path: String?): String {
            val fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(path)
            var mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtensionFromUrl.lowercase(Locale.getDefault()))
            if (TextUtils.isEmpty(mimeType)) {
                val file = File(path)
                mimeType = URLConnection.getFileNameMap().getContentTypeFor(file.name)
            }
            if (TextUtils.isEmpty(mimeType)) {
                return "image/jpeg"
            }
            return mimeType!!
        }

        @JvmStatic
        fun getOutputPath(intent: Intent): String? {
            val uri = intent.getParcelableExtra<Uri>("output")
            if (uri == null) {
                return ""
            }
            if (com.bumptech.glide.AppGlobals.isContentUri(uri.toString())) {
                return uri.toString()
            } else {
                return uri.path
            }
        }

        @JvmStatic
        val prefsDir: File
            get() {
                // From API 24 the app data directory is available directly, and earlier releases
                // reach it as the parent of filesDir. Either way the result is <data
                // dir>/shared_prefs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return File(ALib.app().dataDir, "shared_prefs")
                }
                return File(ALib.app().filesDir.getParent(), "shared_prefs")
            }
    }

    /**
     * bufferSize must be positive. Otherwise ThrowHelper.throwIllegalArgument is called with the message and null is
     * returned.
     */
    fun observeOn(scheduler: Scheduler): ObservableObserveOn<Any?>? {
        // Observable.bufferSize() is RxJava's global buffer size. delayError is false, so an error
        // is delivered as soon as possible, possibly ahead of items still queued.
        val bufferSize = Observable.bufferSize()
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        if (bufferSize > 0) {
            return ObservableObserveOn(this, scheduler, false, bufferSize)
        }
        com.alibaba.fastjson2.ThrowHelper.throwIllegalArgument(android.support.v4.media.StringConcat.prefixValue(bufferSize, "bufferSize > 0 required but it was "))
        return null
    }

    /**
     * Subscribes with only an onNext handler. Errors go to Functions.ON_ERROR_MISSING, which
     * reports them to RxJavaPlugins.onError, and completion is ignored. The returned observer
     * doubles as the Disposable that cancels the subscription.
     */
    fun subscribeNext(onNext: Consumer<in Any?>): LambdaObserver<Any?> {
        ObjectHelper.requireNonNull(onNext, "onNext is null")
        val observer = LambdaObserver(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        subscribe(observer)
        return observer
    }

    /**
     * Every subscription passes through here into subscribeActual. A NullPointerException passes
     * through unchanged, and a fatal error is rethrown by throwIfFatal. Anything else is reported
     * to RxJavaPlugins.onError and then rethrown as a NullPointerException carrying it as cause,
     * because the Reactive Streams rule named in the message lets subscribe throw only that type.
     */
    override fun subscribe(observer: Observer<in Any?>) {
        ObjectHelper.requireNonNull(observer, "observer is null")
        try {
            subscribeActual(observer)
            return
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throwIfFatal(e)
            RxJavaPlugins.onError(e)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
    }

    /**
     * o must be an AssistStructure.ViewNode, or the cast throws. The iterator starts at index 0,
     * with the child count taken at this moment.
     */
    override fun childIterator(o: Any?): Iterator<*> {
        val node = o as AssistStructure.ViewNode
        val iterator = ViewNodeChildIterator()
        iterator.node = node
        iterator.childCount = node.childCount
        iterator.index = 0
        return iterator
    }

    /**
     * Subclass hook that receives a batch of items and whether more follow. Nothing in this class
     * calls it.
     */
    abstract fun onItems(items: ArrayList<*>?, hasMore: Boolean)

    /**
     * Subclass hook that does the actual subscription work. It is reached through subscribe, which
     * applies the error routing described there.
     */
    abstract fun subscribeActual(observer: Observer<in Any?>)
}
