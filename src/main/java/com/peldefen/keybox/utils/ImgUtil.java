/*
 * Renders a Drawable into a new Bitmap, either stretched to an exact size or scaled into a square
 * and centered. Both paths use ARGB_8888 unless the drawable reports itself opaque, in which case
 * they use RGB_565. Both paths also change the drawable's bounds as a side effect.
 */
package com.peldefen.keybox.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ImgUtil {

    public static Bitmap fromSquareDrawable(Drawable drawable, int size) {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if(drawableWidth == drawableHeight) return fromDrawable(drawable, size, size);

        /*
            给出一个正方形，如何将它填充到这个正方形中，并使它居中
         */
        int oMax = Math.min(drawableWidth, drawableHeight);
        // oMax holds the shorter side, so the short side becomes size and the long side overflows
        // and is cropped equally at both ends. Example: a 200x100 drawable at size 50 gets bounds
        // -25,0 to 75,50.
        int newWidth = drawableWidth * size / oMax;
        int newHeight = drawableHeight * size / oMax;
        int left = (size - newWidth) / 2;
        int top = (size - newHeight) / 2;

        Bitmap bitmap = Bitmap.createBitmap(size, size,
                                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 :
                                            Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(left, top, left + newWidth, top + newHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Stretches to reqWidth by reqHeight without keeping the aspect ratio.
     */
    public static Bitmap fromDrawable(Drawable drawable, int reqWidth, int reqHeight) {
        Bitmap bitmap = Bitmap.createBitmap(
                reqWidth, reqHeight,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, reqWidth, reqHeight);
        drawable.draw(canvas);
        return bitmap;
    }

}
