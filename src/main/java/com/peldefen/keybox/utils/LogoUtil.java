/*
 * Stores account logos as files under the account's logo directory and resolves an icon string
 * back to a displayable logo source. One saveLogo writes base64 data straight to a file. The other
 * renders a Drawable to a bitmap capped at 64 pixels on its longer side, encodes it as PNG in
 * memory and writes the bytes. getLogoIcon looks a name up first among built-in LogoRes entries,
 * then among saved files, then among installed apps.
 */
package com.peldefen.keybox.utils;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.peldefen.keybox.exceptions.AlreadyExistsException;
import com.peldefen.keybox.lib.util.BizUtil;
import com.peldefen.keybox.lib.util.MiscUtil;
import com.peldefen.keybox.lib.util.PathRuleUtil;
import com.peldefen.keybox.logores.LogoInfo;
import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import me.jzn.alib.ALib;
import me.jzn.alib.drawable.DrawableType;
import me.jzn.alib.utils.AndrUtil;
import me.jzn.alib.utils.BitmapUtil;
import me.jzn.core.Core;
import me.jzn.core.beans.Acc;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.EnumUtil;
import me.jzn.core.utils.FileUtil;
import me.jzn.framework.utils.TmpDebugUtil;

@SuppressLint("all")
public class LogoUtil {

    /**
     * Creates the logo directory, including missing parents, before handing the base64 data to
     * BizUtil to write under imgName.
     */
    public static void saveLogo(Acc acc, String imgName, String imgBase64) {
        File logoHome = PathRuleUtil.getLogoHome(acc);
        if (!logoHome.exists()) {
            logoHome.mkdirs();
        }
        BizUtil.saveFileFromBase64(logoHome, imgName, imgBase64);
    }

    @SuppressLint("all")
    public static void saveLogo(Acc acc, String imgName, DrawableType drawableType) {
        if (Core.isDebug()) {
            try {
                LogoRes.valueOf(imgName);
                throw new AlreadyExistsException("logo已经存在!");
            } catch (Throwable ignored) {
                //期望抛出
            }
        }

        // ow and oh keep the source size, lw and lh the bitmap size, and w and h the bitmap size
        // scaled to the display density. All six only feed the debug log below.
        Drawable logoDrawable = drawableType.getDrawable();
        int ow = logoDrawable.getIntrinsicWidth();
        int oh = logoDrawable.getIntrinsicHeight();
        Bitmap bitmap;
        //原始Bitmap
        if (Math.max(logoDrawable.getIntrinsicWidth(),
                logoDrawable.getIntrinsicHeight()) > 64) //最大边大于64的图像进行缩放,保证图像至少在可接受的范围内
            bitmap = ImgUtil.fromSquareDrawable(logoDrawable, 64);
        else
            bitmap = BitmapUtil.fromDrawable(logoDrawable);

        int lw = bitmap.getWidth();
        int lh = bitmap.getHeight();
        DisplayMetrics dm = AndrUtil.getDisplayMetrics();
        int w = bitmap.getScaledWidth(dm);
        int h = bitmap.getScaledHeight(dm);

        // Encoding goes to memory first so the byte count can be checked against the 8192-byte
        // target before the file is touched.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);// 8K
        byte[] bytes;
        try {
            //保存Bitmap  不要自动close bitmap
            MiscUtil.saveNotRecycle(bitmap, Bitmap.CompressFormat.PNG, 100, baos);

            // If the first encoding exceeds 8192 bytes, the buffer is cleared and the bitmap is
            // encoded again at quality 80. That second result is kept whatever its size.
            if (baos.size() > 8192) { //TODO 限制8K左右
                baos.reset();
                MiscUtil.saveNotRecycle(bitmap, Bitmap.CompressFormat.PNG, 80, baos);
            }

            // The bytes are copied out inside the try block because the finally block recycles the
            // bitmap and closes the stream.
            bytes = baos.toByteArray();
        } finally {
            if (!bitmap.isRecycled())
                bitmap.recycle();
            CommUtil.close(new Closeable[]{baos});
        }

        // The path comes from the account and image name by the same rule getLogoIcon uses to find
        // the file again.
        File logoFile = PathRuleUtil.getLogoFile(acc, imgName);

        try {
            //写入文件
            FileUtil.write(logoFile, bytes);
            if (Core.isDebug()) {
                TmpDebugUtil.debug("save logo:{},size:{}K,width:{}×{} pix - {}×{} pix-{}×{} pix",
                        logoFile.getName(), logoFile.length() / 1024, ow, oh, lw, lh, w, h);

                //直接BitmapFactory.decodeFile读取的大小肯定是缩放过的
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
                // returns no bitmap, so this debug line reports the stored pixel size without a
                // full decode.
                options.inJustDecodeBounds = true; //只读取meta
                BitmapFactory.decodeFile(logoFile.getAbsolutePath(), options);
                TmpDebugUtil.debug("save logo bitmap:{},size:{}K,width:{}×{} pix",
                        logoFile.getName(), logoFile.length() / 1024, options.outWidth, options.outHeight);

                // A full decode follows to log the size the file has once wrapped as a
                // BitmapDrawable with the app's resources.
                logoDrawable = new BitmapDrawable(ALib.app().getResources(),
                        BitmapFactory.decodeFile(logoFile.getAbsolutePath()));
                lw = logoDrawable.getIntrinsicWidth();
                lh = logoDrawable.getIntrinsicHeight();
                TmpDebugUtil.debug("save logo drawable:{},size:{}K,width:{}×{} pix",
                        logoFile.getName(), logoFile.length() / 1024, lw, lh);
            }
        } catch (IOException e) {
            // Write failures are rethrown unchecked, so this method declares no checked exception.
            throw new ShouldNotRunHereException(e);
        }


    }

    /**
     * Returns the first hit in a fixed order. Null or empty input gives null; a name matching a
     * LogoRes constant gives that built-in logo; otherwise an existing saved file; otherwise,
     * where querying all packages is supported, the app info AndrUtil returns for that string;
     * else null. For example, a name that is a saved file but not a LogoRes name returns the file.
     */
    public static LogoInfo getLogoIcon(Acc acc, @Nullable String icon) {
        if (null == icon || icon.length() == 0)
            return null;

        LogoRes internRes = EnumUtil.valueOrNull(icon, LogoRes.class);
        if (null != internRes)
            return new LogoInfo(internRes);

        File logoFile = PathRuleUtil.getLogoFile(acc, icon);
        if (logoFile.exists())
            return new LogoInfo(logoFile);

        if (AndrUtil.supportQueryAllPackage()) {
            ApplicationInfo appInfo = AndrUtil.getAppInfo(icon);
            if (null != appInfo)
                return new LogoInfo(appInfo);
        }

        return null;
    }


}
