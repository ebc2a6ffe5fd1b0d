/*
 * Groups many unrelated callback interfaces in one class. The int type fixed at construction picks
 * the branch in accept, setExtractorSource, setRetrieverSource and getCryptoInstance, while the
 * other callbacks ignore it. Static helpers show a permission reminder dialog, run a scale
 * animation on a view, and start a sound-recording activity. Several callbacks have empty bodies,
 * so an instance can be passed wherever one of these listeners is required.
 */
package app.keybox.gallery;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.bitmap.BitmapHandler;
import app.crypto.key.PermissionSettingsListener;
import app.log.ErrorReporter;
import com.luck.picture.lib.utils.ToastUtils;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import me.jzn.core.exceptions.WrapRuntimeException;
import io.reactivex.functions.Consumer;
import app.functional.ThrowingFunction;
import app.functional.ThrowingRunnable;
import app.imagecodec.LayoutProvider;
import me.jzn.framework.utils.ErrorUtil;
import me.jzn.alib.ALib;
import app.media.MediaSourceSetter;
import app.picker2.RemindDialog;
import app.player.PlayerStateListener;
import app.progress.ProgressListener;
import app.sql.RowMapper;
import app.thumbnail.ThumbnailLoader;
import app.view.ViewCallback;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.peldefen.keybox.R;
import com.tencent.wcdb.database.QueryCursorFactory;
import com.tencent.wcdb.database.BindArgsProgram;
import com.tencent.wcdb.database.QueryProgram;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Provider;

import me.jzn.autofill.MyAutofillService;

import org.slf4j.Logger;

public class MediaUtils implements
    LayoutProvider, ConnectivityMonitor.ConnectivityListener, QueryCursorFactory, MediaSourceSetter,
    ThumbnailLoader, BitmapHandler, RowMapper, Consumer,
    ThrowingRunnable, ViewCallback, PlayerStateListener,
    ThrowingFunction, ProgressListener, io.reactivex.functions.Function,
    UriToFileTransformEngine, OnGridItemSelectAnimListener
{

    /**
     * Branch selector: in accept, 19 and 21 get dedicated handling; in both media source setters,
     * 1 expects an AssetFileDescriptor; in getCryptoInstance, 16 returns a KeyFactory.
     */
    public final int type;

    public MediaUtils(int type) {
        this.type = type;
    }

    public static void showPermissionDialog(@NonNull Context ctx, @NonNull String permission, int requestCode) {
        String content;
        // Only RECORD_AUDIO gets the microphone text, and any other permission string gets the
        // camera text.
        boolean equals = TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO);
        if (equals) content = "缺少麦克风权限\n可能会导致录视频无法采集声音";
        else content = "缺少相机权限\n可能会导致不能使用摄像头功能";
        RemindDialog dialog = new RemindDialog(ctx, content);
        TextView okButton = dialog.okButton;
        okButton.setText("去设置");
        okButton.setTextColor(0xFF7D7DFF);
        dialog.contentText.setTextColor(0xFF333333);
        // The settings listener receives the context, the request code and the dialog itself; it
        // is attached before show.
        dialog.listener = new PermissionSettingsListener(ctx, requestCode, dialog);
        dialog.show();
    }

    public static void animateScale(@NonNull View view, boolean enlarge) {
        AnimatorSet set = new AnimatorSet();
        // The same two values serve as start and end for both axes. Enlarging goes from 1 to 1.12
        // and shrinking from 1.12 back to 1, and the aspect ratio is kept throughout.
        float[] from = {enlarge ? 1f : 1.12f, enlarge ? 1.12f : 1f};
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from), ObjectAnimator.ofFloat(view, "scaleY", from));
        set.setDuration(350);
        set.start();
    }

    public static void recordSound(Fragment f) {
        Intent i = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        Context ctx = f.requireActivity();
        // resolveActivity returns null when no installed activity handles the intent. In that case
        // a toast is shown, because startActivityForResult would throw ActivityNotFoundException.
        if (i.resolveActivity(ctx.getPackageManager()) != null) {
            // The recording result comes back to the fragment's onActivityResult with request code
            // 909.
            f.startActivityForResult(i, 909);
        } else {
            ToastUtils.showToast(f.getContext(), "The system is missing a recording component");
        }
    }

    @Override
    public int getLayoutRes(int id) {
        // Maps ids 1 to 9 to custom picker layouts. Any other id returns 0, which is not a valid
        // resource id.
        switch (id) {
            case 1:
                return R.layout.ps_custom_fragment_selector;
            case 2:
                return R.layout.ps_custom_fragment_preview;
            case 3:
                return R.layout.ps_custom_item_grid_image;
            case 4:
                return R.layout.ps_custom_item_grid_video;
            case 5:
                return R.layout.ps_custom_item_grid_audio;
            case 6:
                return R.layout.ps_custom_album_folder_item;
            case 7:
                return R.layout.ps_custom_preview_image;
            case 8:
                return R.layout.ps_custom_preview_video;
            case 9:
                return R.layout.ps_custom_preview_gallery_item;
        }
        return 0;
    }

    @Override
    public void onReleased(Object obj) {
    }

    @Override
    public Object apply(Object obj) {
        // The cast requires an ActivityResult. The returned value is the autofill service's
        // canonical class name, whatever the result contains.
        ActivityResult it = (ActivityResult) obj;
        return MyAutofillService.class.getCanonicalName();
    }

    @Override
    public void accept(Object t_) {
        // For type 19 the throwable goes to processError; for type 21 it is wrapped and reported;
        // for any other type it is handled by the default branch below.
        switch (type) {
            case 19:
                ErrorUtil.processError((Throwable) t_);
                break;
            case 21:
                ErrorReporter.reportError(new WrapRuntimeException((Throwable) t_));
                break;
            default:
                Throwable t = (Throwable) t_;
                // An IllegalStateException is only logged, and every other throwable goes to
                // processError.
                if (t instanceof IllegalStateException) {
                    // The error is logged only after ALib's framework is initialised.
                    if (ALib.frwInited) {
                        ALib.log().error("startActivity异常", t);
                    } else {
                        Logger logger = ALib.log();
                    }
                } else {
                    ErrorUtil.processError(t);
                }
        }
    }

    @Override
    public com.tencent.wcdb.database.BoundQueryCursor newCursor(android.database.sqlite.SQLiteCursorDriver definition, BindArgsProgram p) {
        // The program is cast to QueryProgram, so this factory only works with programs built by
        // newQuery.
        return new com.tencent.wcdb.database.BoundQueryCursor(definition, (QueryProgram) p);
    }

    @Override
    public void setExtractorSource(MediaExtractor extractor, Object obj) throws IOException {
        // Type 1 passes the asset's offset and length so that only its slice of the shared
        // descriptor is read. Other types expect a ParcelFileDescriptor and read the whole
        // descriptor.
        switch (type) {
            default:
                extractor.setDataSource(((ParcelFileDescriptor) (obj)).getFileDescriptor());
                break;
            case 1:
                AssetFileDescriptor t = (AssetFileDescriptor) (obj);
                extractor.setDataSource(t.getFileDescriptor(), t.getStartOffset(), t.getLength());
        }
    }

    @Override
    public Bitmap createBitmapFromSize(int width, int height, Bitmap.Config e) {
        return Bitmap.createBitmap(width, height, e);
    }

    @Override
    public Object getCryptoInstance(String algorithm, Provider provider) {
        try {
            switch (type) {
                default:
                    // A null provider uses the default provider lookup. Type 16 builds a
                    // KeyFactory, and every other type builds a MessageDigest.
                    return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
                case 16:
                    return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
            }
        } catch (Throwable t) {
            // rethrow always throws, so an unknown algorithm escapes unchanged as a checked
            // exception; the throw keyword only gives this path an ending that returns nothing.
            throw rethrow(t);
        }
    }

    @Override
    public QueryProgram newQuery(android.database.sqlite.SQLiteDatabase db, String sql, Object[] args, android.os.CancellationSignal definition) {
        return new QueryProgram(db, sql, args, definition);
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever retriever, Object obj) {
        // Same source split as setExtractorSource: type 1 reads an asset slice, and other types
        // read a whole ParcelFileDescriptor.
        switch (type) {
            default:
                retriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
                break;
            case 1:
                AssetFileDescriptor t = (AssetFileDescriptor) obj;
                retriever.setDataSource(t.getFileDescriptor(), t.getStartOffset(), t.getLength());
        }
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void run() {
        try {
            // Any failure while updating expiry is swallowed, so this runnable never throws.
            com.bumptech.glide.AppGlobals.requireSessionManager(null).updateExpired();
        } catch (Throwable t) {
        }
    }

    @Override
    public void recycleBitmap(Bitmap t) {
        // After recycle the bitmap's pixels are released, so callers must not draw or read it
        // again.
        t.recycle();
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onConnectivityChanged(boolean flag) {
    }

    @Override
    public Object map(Cursor cursor) {
        // Each row maps to the int in its first column, boxed as an Integer.
        return cursor.getInt(0);
    }

    @Override
    public void onIndexChanged(int index) {
    }

    /** Playback state changes need nothing from any type. */
    @Override
    public void onPlayStateChanged(boolean playing) {
    }

    /**
     * Type 0: the picked item is copied into the app's sandbox and its path handed back under the
     * source path.
     */
    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
        // With a null callback the copy is skipped entirely.
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType));
        }
    }

    /** Type 11: a grid item grows when selected and shrinks back when deselected. */
    @Override
    public void onSelectItemAnim(View view, boolean isSelected) {
        // isSelected is passed as enlarge, so selecting scales the view up and deselecting scales
        // it back down.
        animateScale(view, isSelected);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
