/*
 * Routes many unrelated callback, listener and player interfaces through one object. Each
 * constructor fixes an integer mode and a target. Each method casts target to the type that its
 * interface or mode expects and acts on it. Methods for single-purpose interfaces (player
 * controls, bitmap sink, logo source) ignore mode. accept, onConfirmed, run, collect,
 * updateDeleteHint and animateDeleteHint branch on mode and fall back to a default case. A cast
 * throws ClassCastException when the target does not match the method called. The companion lazily
 * creates a shared instance with mode 0 and no target.
 */
package app.dispatch

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import app.keybox.util.BackupUtils
import app.browser.BrowserFallbackListener
import app.picker.callback.ActionCallback
import kotlinx.coroutines.channels.ProducerScope
import com.alibaba.fastjson2.ThrowHelper
import com.bumptech.glide.AppGlobals
import com.peldefen.keybox.R
import com.peldefen.keybox.compat.ExportActivity
import com.peldefen.keybox.compat.databinding.ActExportBinding
import com.peldefen.keybox.compat10.BackupNewActivity2
import com.peldefen.keybox.compat10.ImportCsvActivity
import com.peldefen.keybox.compat10.ImportNewActivity
import com.peldefen.keybox.compat10.databinding.ActImport10Binding
import com.peldefen.keybox.form.KWithLabelFile
import com.peldefen.keybox.form.KWithLabelPasswordEditWithRand
import com.peldefen.keybox.form.activity.ChooseLogoActivity
import com.peldefen.keybox.manager.img.ImgGridView
import com.peldefen.keybox.news.NewsActivity
import com.peldefen.keybox.randpass.RandPassGenerator
import com.peldefen.keybox.vip.netless.android.activity.CantOpenBrowserActivity
import com.luck.picture.lib.basic.PictureCommonFragment
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.UCropMultipleActivity
import me.jzn.framework.utils.RxUtil
import me.jzn.framework.utils.ErrorUtil
import me.jzn.alib.ALib
import app.util.AppUtils
import app.picker.defaults.PickerDefaults
import bitmaps.BitmapSink
import app.crop.CropOptions
import cropping.CropRequest
import app.transfer.ImportCsvDoneAction
import app.keybox.db.DbManager
import imggrid.drag.DragController
import com.peldefen.keybox.exceptions.PasswordErrorException
import app.storage.DbException
import com.peldefen.keybox.exceptions.NoDataException
import com.peldefen.keybox.exceptions.NoPermissionException
import app.data.entity.AppFacade
import io.reactivex.functions.Consumer
import app.functional.ThrowingRunnable
import app.crypto.key.ActionRunnable
import app.crypto.key.GridDragState
import app.crypto.key.KeyboxTaskCallable
import app.auth.MultiRoleHolder
import shared.SharedHolder
import app.transfer.ImportCsvStarter
import java.io.File
import java.nio.charset.Charset
import java.util.Collections
import java.util.LinkedHashSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import me.jzn.framework.func.session.SessionTimeoutExeption
import com.peldefen.keybox.logores.LogoUpdateCallback
import app.login.LoginUninstallTips
import app.logo.DbCallable
import app.logo.LogoUtils
import app.logo.RekeyTask
import app.logo.AppInfoItem
import com.peldefen.keybox.logores.LogoDataSource
import me.jzn.framework.baseui.ConfirmCallback
import me.jzn.framework.view.list.AbsRecyclerViewAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.PictureMimeType
import mediafiles.MediaPaths
import app.picutil.PicDirs
import mediaplayer.CompletionAdapter
import mediaplayer.ErrorAdapter
import mediaplayer.MediaPlayerHandle
import mediaplayer.PlayerErrorListener
import mediaplayer.PlayerInfoListener
import mediaplayer.PlayerPreparedListener
import mediaplayer.PlayerStopListener
import mediaplayer.PreparedAdapter
import mediaplayer.VideoSizeListener
import app.picker.config.ResultCallback
import playback.PlayerControl
import app.data.model.DbSession
import me.jzn.framework.utils.compat.FilePathCompatUtil
import app.thread.ThreadUtils
import com.luck.picture.lib.utils.DateUtils
import app.ui.actions.UiActionRunnable
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.config.SelectorConfig

// Behaviour is selected by [mode]; [target] holds the object each mode works on.
class CallbackDispatcher : BrowserFallbackListener, ResultCallback, PlayerControl,
    Consumer<Any?>, ThrowingRunnable, LogoDataSource, ConfirmCallback, BitmapSink,
    ActivityResultCallback<Any?>, MediaPlayerHandle, Flow<Any?> {

    /**
     * Fixed at construction; selects the branch taken by the mode-switching methods. The same
     * number means different things in different methods: 17 is a CSV import confirmation in
     * onConfirmed but a backup-file delete in run.
     */
    @JvmField
    val mode: Int

    /**
     * Object the current mode works on: an activity, widget, holder, MediaPlayer, set, map or
     * suspend block. The player methods treat null as having no player and then do nothing or
     * return 0.
     */
    @JvmField
    var target: Any?

    constructor(glideConfig: Map<Any?, Any?>) {
        // Mode 13 keeps a read-only view over a copy of the given map, so later changes to the
        // caller's map are not seen here.
        this.mode = 13
        this.target = Collections.unmodifiableMap(HashMap(glideConfig))
    }

    /**
     * Target stays null until assigned, which the player methods' null checks tolerate; the
     * companion's shared instance is built this way with mode 0.
     */
    constructor(mode: Int) {
        this.mode = mode
        this.target = null
    }

    constructor(mode: Int, target: Any?) {
        this.mode = mode
        this.target = target
    }

    /**
     * Mode 8 with an empty insertion-ordered set; removeListener is the method shown that edits
     * this set.
     */
    constructor() : this(8, LinkedHashSet<Any?>())

    /**
     * Mode 28 holds a suspend block that collect runs through channelFlow and awaitCallbackFlow;
     * toString also reports this mode in its own format.
     */
    constructor(block: suspend (ProducerScope<Any?>) -> Unit) : this(28, block)

    /**
     * Called when no browser can open the link: copies the activity intent's data string to the
     * clipboard and shows an alert asking the user to paste it into a browser themselves.
     */
    override fun onFallback() {
        val activity = target as CantOpenBrowserActivity
        AppUtils.copyToClipboard("链接:", activity.intent.dataString)
        activity.showAlert("链接已复制，请手动打开浏览器进行粘贴!", false)
    }

    /**
     * Handles a value from an Rx or listener source according to mode. Each branch casts value to
     * its own type: mode 9 a Throwable, 11 an Array<File>, 12 an Intent, 16 a List, 19 a Uri, 26 a
     * Throwable. Any other mode, including 0, treats value as a list for NewsActivity's adapter.
     */
    override fun accept(value: Any?) {
        when (mode) {
            9 -> {
                // Export failure: a DbException marks the filename field with an error and shakes
                // it. Permission and no-data errors show a string-resource alert, and only the
                // permission case is also logged. Anything else goes to ErrorUtil.processError.
                val e = value as Throwable
                val activity = target as ExportActivity
                if (e is DbException) {
                    activity.filenameEdit.setError("密码文件已存在!")
                    AppGlobals.shake(activity.filenameEdit)
                } else if (e is NoPermissionException) {
                    ALib.log().error("", e)
                    activity.showAlert(com.peldefen.keybox.R.string.error_no_storage_permission, false, null)
                } else if (e is NoDataException) {
                    activity.showAlert(com.peldefen.keybox.R.string.error_no_data_to_export, false, null)
                } else {
                    ErrorUtil.processError(e)
                }
                return
            }
            11 -> {
                // Copies the array into a list and hands it to the file field; an empty array
                // gives an empty list.
                val files = value as Array<File>
                (target as KWithLabelFile)
                    .setData(files.toList())
                return
            }
            12 -> {
                val intent = value as Intent
                val widget = target as KWithLabelPasswordEditWithRand
                // Both extras come from the returned intent; a present prand replaces the password
                // text and shakes the field, and a null prand leaves the field as it was.
                val prand = intent.getStringExtra("RST_RAND_PASS")
                val prandconf = intent.getStringExtra("RST_RAND_PASS_CONF")
                if (prand != null) {
                    widget.binding.passwordEdit.setText(prand)
                    AppGlobals.shake(widget.binding.passwordEdit)
                }
                ALib.log().debug("got randpassconf:{}", prandconf)
                // In debug builds a missing config goes to ThrowHelper.throwIllegalState; in release builds it is ignored.
                if (ALib.isDebug() && prandconf == null) {
                    ThrowHelper.throwIllegalState("randpassconf不能为空!")
                } else if (prandconf != null) {
                    // An empty config string clears the widget's generator config and hides the
                    // tips line. A non-empty string is parsed by RandPassGenerator.fromJson, and
                    // the tips line is shown.
                    if (prandconf.isEmpty()) {
                        widget.randPassConfig = null
                        widget.binding.txtConfTips.setVisibility(View.GONE)
                    } else {
                        widget.randPassConfig = RandPassGenerator.fromJson(prandconf)
                        widget.binding.txtConfTips.setVisibility(View.VISIBLE)
                    }
                }
                return
            }
            16 -> {
                // Backup list refresh: replaces the adapter's items wholesale and redraws every
                // row through notifyDataSetChanged.
                val list = value as List<Any?>
                val adapter = (target as BackupNewActivity2).recyclerView.getAdapter() as AbsRecyclerViewAdapter<Any?>
                adapter.items = list
                adapter.notifyDataSetChanged()
                return
            }
            19 -> {
                // Chosen import file: restyles the choose-file button to 14sp with the default
                // typeface, shows the document's name and keeps the Uri as the button's tag.
                val uri = value as Uri
                val activity = target as ImportNewActivity
                val chooseFileButton = activity.findViewById<TextView>(com.peldefen.keybox.R.id.btn_choose_file)!!
                chooseFileButton.setTextSize(14.0f)
                chooseFileButton.setTypeface(Typeface.DEFAULT)
                val file: DocumentFile = FilePathCompatUtil.getDoccumentFile(uri)
                chooseFileButton.setText(file.name)
                chooseFileButton.setTag(uri)
                return
            }
            26 -> {
                // Login failure. A password error shows an alert and then still reaches the debug
                // or release handling below. A locked SQLite database, matched by the exception
                // class name's suffix, only warns and shows a busy tip before returning early.
                val e = value as Throwable
                val tips = target as LoginUninstallTips
                if (e is PasswordErrorException) {
                    tips.activity.showAlert("用户名或密码错误", false)
                } else if (e.javaClass.simpleName.endsWith("SQLiteDatabaseLockedException")) {
                    LoginUninstallTips.logger.warn("用户图案密码登录错误,数据库被锁了", e)
                    tips.activity.showTip("数据库忙，请稍后再试!")
                    return
                }
                // Debug builds pass every other error to ErrorUtil.processError; release builds
                // only log it.
                if (ALib.isDebug()) {
                    ErrorUtil.processError(e)
                } else {
                    LoginUninstallTips.logger.error("用户登录错误:", e)
                }
                return
            }
            else -> {
                // Default branch, reached by mode 0 and any mode not listed above; it also
                // refreshes adapter items wholesale.
                val list = value as List<Any?>
                val adapter = (target as NewsActivity).recyclerView.getAdapter() as AbsRecyclerViewAdapter<Any?>
                adapter.items = list
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Like the other player controls, this casts target to MediaPlayer and skips the call when it
     * is null.
     */
    override fun startPlayback() {
        val player = target as MediaPlayer?
        player?.start()
    }

    override fun seekTo(position: Int) {
        val player = target as MediaPlayer?
        player?.seekTo(position)
    }

    /**
     * Mode 28 runs the stored block through channelFlow. Every other mode treats target as a
     * flow-builder lambda, wraps it in flow { } and collects it.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            28 -> {
                // The block runs in a producer scope whose channel feeds the collector; the
                // channel builder starts it undispatched in the caller's own context.
                channelFlow<Any?> { awaitCallbackFlow(this) }.collect(collector)
            }
            else -> {
                // Each collect call invokes the lambda again, so every collector gets a fresh run
                // of the block.
                flow(target as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            }
        }
    }

    /**
     * Picker results. Fills in a missing width or height per item by probing the image or video
     * file. Logs each item's paths, sizes and duration at error level. Then posts ActionRunnable
     * to the main thread with this dispatcher and the list.
     */
    override fun onResult(list: List<*>) {
        val view: View = target as ImgGridView
        for (item in list as List<LocalMedia>) {
            // Only items with a zero dimension are probed; an item whose mime type is neither
            // image nor video keeps its zero size.
            if (item.width == 0 || item.height == 0) {
                if (PictureMimeType.isHasImage(item.mimeType)) {
                    val size = app.util2.AppUtils.getImageSize(view.getContext(), item.path)
                    item.width = size.width
                    item.height = size.height
                } else if (PictureMimeType.isHasVideo(item.mimeType)) {
                    val size = app.util2.AppUtils.getVideoInfo(view.getContext(), item.path)
                    item.width = size.width
                    item.height = size.height
                }
            }
            val log = ImgGridView.LOG
            log.error("文件名: ${item.fileName}")
            log.error("初始路径:${item.path}")
            log.error("实际路径(对应初始路径):${ImgGridView.describeFile(item.realPath)}")
            log.error("可得路径(最后的路径):${ImgGridView.describeFile(item.availablePath)}")
            // Counts as compressed only when the flag is set and a compress path is present; a
            // flagged item with an empty path logs false.
            val iscompact = item.isCompressed && !TextUtils.isEmpty(item.compressPath)
            log.error("是否压缩:${iscompact}")
            log.error("压缩路径(先裁剪再压缩):${ImgGridView.describeFile(item.compressPath)}")
            val iscrop = item.isCut()
            log.error("是否裁剪:${iscrop}")
            log.error("裁剪路径(裁剪后的路径):${ImgGridView.describeFile(item.cutPath)}")
            log.error("是否开启原图:${item.isOriginal()}")
            log.error("原图路径:${ImgGridView.describeFile(item.originalPath)}")
            log.error("沙盒路径:${ImgGridView.describeFile(item.sandboxPath)}")
            log.error("水印路径:${ImgGridView.describeFile(item.watermarkPath)}")
            log.error("视频缩略图:${ImgGridView.describeFile(item.videoThumbnailPath)}")
            log.error("原始宽高: ${item.width}x${item.height}")
            log.error("裁剪宽高: ${item.cropImageWidth}x${item.cropImageHeight}")
            log.error("文件大小: " + com.luck.picture.lib.utils.PictureFileUtils.formatAccurateUnitFileSize(item.size))
            log.error("文件时长: ${item.duration}")
        }
        // The probing and logging above run on the caller's thread; only the follow-up step is
        // posted to the main thread.
        ThreadUtils.runOnMainThread(ActionRunnable(1, this, list))
    }

    /**
     * Sets the player's source from a content Uri or a plain path, turns looping off and starts
     * asynchronous preparation. MediaPlayer reports the end of preparation through the listener
     * set by setOnPreparedListener. Exceptions are printed and swallowed, so the player can be
     * left without a source or unprepared.
     */
    override fun prepareSource(context: Context, url: String) {
        val isUriPath: Boolean
        try {
            // If the url cannot be classified, the method returns before touching the player.
            isUriPath = PictureMimeType.isContent(url)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val player = target as MediaPlayer?
        try {
            if (isUriPath) {
                // With a null target, this throws NullPointerException, which the catch below
                // prints.
                player!!.setDataSource(context, Uri.parse(url))
            } else {
                player!!.setDataSource(url)
            }
            (target as MediaPlayer).setLooping(false)
            (target as MediaPlayer).prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the produced bitmap in the shared holder; onBitmapCleared stores null in the same
     * place.
     */
    override fun onBitmap(bitmap: Bitmap) {
        (target as SharedHolder).setBitmap(bitmap)
    }

    /**
     * Milliseconds as MediaPlayer reports them, widened to Long; returns 0 when there is no
     * player.
     */
    override fun getCurrentPosition(): Long {
        val player = target as MediaPlayer?
        return player?.getCurrentPosition()?.toLong() ?: 0L
    }

    override fun getDuration(): Long {
        val player = target as MediaPlayer?
        return player?.getDuration()?.toLong() ?: 0L
    }

    /**
     * A dialog was confirmed, and mode picks the action. Any mode not listed runs target as a
     * UiActionRunnable on the calling thread.
     */
    override fun onConfirmed() {
        when (mode) {
            17 -> {
                // Mode 17 reads a CSV import from the holder: secondary is the detected charset,
                // extra the activity and tertiary the file Uri.
                val holder = target as MultiRoleHolder
                val charset = holder.secondary as Charset?
                val activity = holder.extra as ImportCsvActivity
                // A null charset means the file was not recognised as one of the accepted
                // encodings, so the import stops at an alert.
                if (charset == null) {
                    activity.showAlert("请确保您的文件字符即是UTF8或者GBK!", false)
                } else {
                    // KeyboxTaskCallable runs as a Maybe bound to the activity. A success value
                    // starts ImportCsvStarter with the charset; an error goes to the default error
                    // consumer. Completing with no value runs ImportCsvDoneAction instead.
                    val uri = holder.tertiary as Uri?
                    RxUtil.createMaybeInMain(activity, KeyboxTaskCallable(1, uri, charset)).subscribe(
                        { ImportCsvStarter(activity, uri).accept(charset) }, RxUtil.DEF_ERROR_CONSUMER,
                        { ImportCsvDoneAction(activity, 0).run() })
                }
                return
            }
            18 -> {
                // Mode 18 just closes the activity that the done action belongs to.
                val action = target as ImportCsvDoneAction
                action.activity.finish()
                return
            }
            19 -> {
                // The export's result is already set: closing the export screen returns it.
                (target as app.transfer.ExportResultHandler).activity.finish()
                return
            }
            else -> {
                val runnable = target as UiActionRunnable
                runnable.run()
                return
            }
        }
    }

    /**
     * Lists logos through the session's context. On session timeout, the error is processed and an
     * empty list is returned rather than null.
     */
    override fun getCustomItems(): List<AppInfoItem>? {
        var chooselogos: List<AppInfoItem>?
        try {
            chooselogos = LogoUtils.listLogos(AppGlobals.getSession(target as ChooseLogoActivity).context) as List<AppInfoItem>?
        } catch (e: SessionTimeoutExeption) {
            ErrorUtil.processError(e)
            chooselogos = Collections.emptyList()
        }
        return chooselogos
    }

    /**
     * False both when there is no player and when the player exists but is not playing.
     */
    override fun isPlayingNow(): Boolean {
        val player = target as MediaPlayer?
        return player != null && player.isPlaying()
    }

    /**
     * Gets the session, runs DbCallable for the item's value as a Single bound to the activity,
     * and passes its result to RekeyTask along with the session, callback, item and database. On
     * session timeout, the error is processed and nothing runs, so the callback is never called.
     */
    override fun editLogo(item: AppInfoItem, callback: LogoUpdateCallback) {
        val activity = target as ChooseLogoActivity
        var session: DbSession?
        try {
            session = AppGlobals.getSession(activity)
        } catch (e: SessionTimeoutExeption) {
            ErrorUtil.processError(e)
            session = null
            return
        }
        val dbm: DbManager = session!!.database
        val name = item.value
        RxUtil.createSingleInMain(activity, DbCallable(dbm, name, 0)).subscribe(
            RekeyTask(this, session, callback, item, dbm), RxUtil.DEF_ERROR_CONSUMER)
    }

    /**
     * Invokes the mode-28 block with the producer scope, then checks whether the scope's channel
     * was closed.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    suspend fun awaitCallbackFlow(scope: ProducerScope<Any?>): Any? {
        (target as suspend (ProducerScope<Any?>) -> Unit).invoke(scope)
        // The block must leave its channel closed for send before returning. If it did, the result
        // is Unit; if not, ThrowHelper.throwIllegalState is called and null is returned.
        if (scope.isClosedForSend) {
            return Unit
        }
        ThrowHelper.throwIllegalState("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        return null
    }

    /**
     * Converts the picked media into logo entries, then launches the image config for them using
     * the activity's result launcher.
     */
    fun applyMediaSelection(list: List<*>) {
        val activity = target as ChooseLogoActivity
        val items = LogoUtils.toLogoInfos(activity, list)
        LogoUtils.createImageConfig(activity).launchForResult(activity, items, activity.resultLauncher)
    }

    override fun onBitmapCleared() {
        (target as SharedHolder).setBitmap(null)
    }

    /**
     * Synchronized on this dispatcher, so concurrent calls to this method do not interleave; it
     * removes from the set built by the no-argument constructor.
     */
    @Synchronized
    fun removeListener(listener: Any?) {
        (target as LinkedHashSet<Any?>).remove(listener)
    }

    /**
     * Picker activity result. On RESULT_OK, the media list from the extra_result_media extra goes
     * to the target ResultCallback if one is set. A missing intent or extra yields an empty list.
     */
    override fun onActivityResult(value: Any?) {
        val result = value as ActivityResult
        val resultCode = result.getResultCode()
        val callback = target as ResultCallback?
        if (resultCode == Activity.RESULT_OK) {
            val data = result.getData()
            var list: ArrayList<Parcelable>?
            if (data == null) {
                list = ArrayList()
            } else {
                list = data.getParcelableArrayListExtra<Parcelable>("extra_result_media")
                if (list == null) {
                    list = ArrayList()
                }
            }
            if (callback != null) {
                callback.onResult(list)
            }
            return
        }
        // On RESULT_CANCELED, each selected media item whose available path is a file-scheme Uri
        // inside the app's own directory is deleted. Any other result code is ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            val config: SelectorConfig? = SelectorProviders.getInstance().getSelectorConfig()
            if (config != null) {
                val selectedMediaCollection = config.selectedResult
                if (selectedMediaCollection != null) {
                    for (media in selectedMediaCollection as ArrayList<LocalMedia>) {
                        MediaPaths.normalize(media)
                        val mediasourcePath = media.availablePath
                        if ("file" == MediaPaths.parseUri(mediasourcePath).getScheme()) {
                            val file = MediaPaths.fromPath(mediasourcePath)
                            if (PicDirs.isInAppDir(file.absolutePath)) {
                                file.delete()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mode 1 drives the grid state's trash view; any other mode drives the drag controller's
     * delete hint.
     */
    fun updateDeleteHint(inDeleteArea: Boolean) {
        when (mode) {
            1 -> applyDeleteHint((target as GridDragState).trashView, inDeleteArea)
            else -> {
                val controller = target as DragController
                applyDeleteHint(controller.deleteHint, inDeleteArea)
            }
        }
    }

    /**
     * Switches the text and top drawable between the let-go-to-delete and drag-to-delete states.
     * The text comparison skips the update when the hint already shows that state, so repeated
     * calls with the same flag change nothing.
     */
    private fun applyDeleteHint(hint: TextView, inDeleteArea: Boolean) {
        if (inDeleteArea) {
            val hintDelete = AppUtils.app.getString(com.peldefen.keybox.R.string.app_let_go_drag_delete)
            if (!TextUtils.equals(hintDelete, hint.text)) {
                hint.text = hintDelete
                hint.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.peldefen.keybox.R.drawable.ic_dump_delete, 0, 0)
            }
        } else {
            val hintNormal = AppUtils.app.getString(com.peldefen.keybox.R.string.app_drag_delete)
            if (!TextUtils.equals(hintNormal, hint.text)) {
                hint.text = hintNormal
                hint.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.peldefen.keybox.R.drawable.ic_normal_delete, 0, 0)
            }
        }
    }

    override fun pause() {
        val player = target as MediaPlayer?
        player?.pause()
    }

    /**
     * Fades the mode's hint view in or out over 120 ms with a linear interpolator.
     */
    fun animateDeleteHint(visible: Boolean) {
        val hintView: View
        when (mode) {
            1 -> hintView = (target as GridDragState).trashView
            else -> {
                val controller = target as DragController
                hintView = controller.deleteHint
            }
        }
        if (visible) {
            // A fade starts only from fully hidden (alpha 0) or fully shown (alpha 1). A call made
            // while an earlier fade is mid-way, such as at alpha 0.4, starts nothing.
            if (hintView.alpha == 0f) {
                val anim = ObjectAnimator.ofFloat(hintView, "alpha", 0.0f, 1.0f)
                anim.interpolator = LinearInterpolator()
                anim.duration = 120L
                anim.start()
            }
        } else {
            if (hintView.alpha == 1.0f) {
                val animOut = ObjectAnimator.ofFloat(hintView, "alpha", 1.0f, 0.0f)
                animOut.interpolator = LinearInterpolator()
                animOut.duration = 120L
                animOut.start()
            }
        }
    }

    /**
     * Returns null when target is null; otherwise returns the app context that the IApp target
     * exposes.
     */
    fun getAppContext(): Context? {
        val config = target as IApp?
        return if (config == null) null else config.appContext
    }

    override fun reset() {
        val player = target as MediaPlayer?
        player?.reset()
    }

    override fun run() {
        // Modes 17 and 18 delete the backup file of a list row (BackupItemHolder, BackupItemHolder2);
        // a failed delete throws, so the row stays.
        when (mode) {
            17 -> {
                val file = (target as app.transfer.BackupItemHolder).item
                if (!file.delete()) throw java.io.IOException("delete failed: " + file.name)
                return
            }
            18 -> {
                val uri = (target as app.transfer.BackupItemHolder2).file.uri
                // A row of the Downloads collection (MediaStore) is no document: the media store deletes it.
                if (android.provider.MediaStore.AUTHORITY == uri.authority) {
                    // A delete through the content resolver that removes fewer than one row counts
                    // as a failure.
                    if (AppUtils.appContext.contentResolver.delete(uri, null, null) < 1) throw java.io.IOException("delete failed: $uri")
                    return
                }
                // Any Uri outside the media store is deleted as a DocumentFile.
                val file = FilePathCompatUtil.getDoccumentFile(uri)
                if (!file.delete()) throw java.io.IOException("delete failed: " + file.name)
                return
            }
        }
        // The starter checks the file's charset, then imports.
        (target as ImportCsvStarter).run()
    }

    /**
     * Wraps the listener in an adapter that also receives this dispatcher, and null clears the
     * player's listener. A null player ignores the call. The error and prepared setters below
     * follow the same pattern.
     */
    override fun setOnCompletionListener(listener: PlayerStopListener?) {
        val player = target as MediaPlayer?
        if (player == null) {
            return
        }
        if (listener != null) {
            player.setOnCompletionListener(CompletionAdapter(this, listener, 0))
        } else {
            player.setOnCompletionListener(null)
        }
    }

    override fun setOnErrorListener(listener: PlayerErrorListener?) {
        val player = target as MediaPlayer?
        if (player == null) {
            return
        }
        if (listener != null) {
            player.setOnErrorListener(ErrorAdapter(this, listener, 0))
        } else {
            player.setOnErrorListener(null)
        }
    }

    override fun setOnInfoListener(listener: PlayerInfoListener?) {
        throw NullPointerException()
    }

    override fun setOnPreparedListener(listener: PlayerPreparedListener?) {
        val player = target as MediaPlayer?
        if (player == null) {
            return
        }
        if (listener != null) {
            player.setOnPreparedListener(PreparedAdapter(this, listener, 0))
        } else {
            player.setOnPreparedListener(null)
        }
    }

    override fun setOnVideoSizeChangedListener(listener: VideoSizeListener?) {
        throw NullPointerException()
    }

    /**
     * Same effect as startPlayback: starts the player if there is one.
     */
    override fun start() {
        val player = target as MediaPlayer?
        player?.start()
    }

    override fun stop() {
        val player = target as MediaPlayer?
        player?.stop()
    }

    /**
     * Null when no IApp target is set; otherwise returns a new AppFacade built with argument 8.
     */
    fun createOptions(): AppFacade? {
        val config = target as IApp?
        return if (config == null) null else AppFacade(8)
    }

    /**
     * Mode 28 prints the block and describe(); every other mode uses Any's default string.
     */
    override fun toString(): String {
        when (mode) {
            28 -> return "block[" + target + "] -> " + describe()
            else -> return super.toString()
        }
    }

    /**
     * Starts cropping from a picker fragment. Builds a single or multiple crop request and merges
     * in the crop options' extras. Sets the static image loader, then launches the single or
     * multiple crop activity for result with request code 69.
     */
    fun startCrop(fragment: PictureCommonFragment, input: Uri, cropDataSource: ArrayList<String>) {
        val outUri: Uri?
        if (cropDataSource.size > 1) {
            outUri = null
        } else {
            val defaultFormat = PickerDefaults.compressFormat
            val outExtension = ((target as CropOptions).extras as Bundle).getString("com.yalantis.ucrop.CompressionFormatName")
            val outExt = MediaPaths.extensionOf(
                if (outExtension != null) Bitmap.CompressFormat.valueOf(outExtension) else defaultFormat)
            val builder = StringBuilder()
            val currentTimeMillis = System.currentTimeMillis()
            val fileName = android.support.v4.media.StringConcat.appendToString(
                builder.append(DateUtils.getCreateFileName("CROP_S")), ".", outExt)
            outUri = Uri.fromFile(File(fragment.requireContext().cacheDir, fileName))
        }
        // An empty source list starts nothing and only goes to ThrowHelper.throwIllegalArgument.
        if (cropDataSource.size > 0) {
            val request: CropRequest
            // One source uses the two-argument request. More sources store the input, the output
            // and the full source list in a fresh bundle, which the activity choice below reads
            // back.
            if (cropDataSource.size == 1) {
                request = CropRequest(input, outUri)
            } else {
                request = CropRequest(25)
                request.intent = Intent()
                val bundle = Bundle()
                request.options = bundle
                bundle.putParcelable("com.yalantis.ucrop.InputUri", input)
                bundle.putParcelable("com.yalantis.ucrop.OutputUri", outUri)
                bundle.putStringArrayList("com.yalantis.ucrop.CropTotalDataSource", cropDataSource)
            }
            val config = target as CropOptions
            (request.options as Bundle).putAll(config.extras as Bundle)
            val loader = ActionCallback(10)
            val options = request.options as Bundle
            val totalDataSource = options.getStringArrayList("com.yalantis.ucrop.CropTotalDataSource")
            options.getBoolean("com.yalantis.ucrop.CustomLoaderCropBitmap", false)
            if (totalDataSource != null) {
                totalDataSource.size
            }
            // Static field: each crop started here replaces the loader used by every later crop
            // request.
            CropRequest.imageLoader = loader
            val activity: FragmentActivity = fragment.requireActivity()
            val intent = request.intent as Intent
            val extras = request.options as Bundle
            val sources = extras.getStringArrayList("com.yalantis.ucrop.CropTotalDataSource")
            // The source list is read back from the merged bundle, so an options extra with that
            // key also decides which activity opens.
            if (sources != null && sources.size > 1) {
                intent.setClass(activity, UCropMultipleActivity::class.java)
            } else {
                intent.setClass(activity, UCropActivity::class.java)
            }
            intent.putExtras(extras)
            fragment.startActivityForResult(intent, 69)
        } else {
            ThrowHelper.throwIllegalArgument("Missing required parameters, count cannot be less than 1")
        }
    }

    companion object {
        @JvmField
        var sharedInstance: CallbackDispatcher? = null

        /**
         * Created on first read, under the class lock, with mode 0 and no target. Because
         * sharedInstance is a public field, other code can also set or clear it directly.
         */
        @JvmStatic
        val instance: CallbackDispatcher get() {
                if (sharedInstance == null) {
                    synchronized(CallbackDispatcher::class.java) {
                        if (sharedInstance == null) {
                            sharedInstance = CallbackDispatcher(0)
                        }
                    }
                }
                return sharedInstance!!
            }
    }

    /**
     * Builds the class's simple name followed by a bracketed list of fields; toString uses it for
     * mode 28.
     */
    fun describe(): String {
        val arr = ArrayList<String>(4)
        arr.add("capacity=" + -2)
        return this::class.java.getSimpleName() + "[" + arr.joinToString() + "]"
    }
}
