/*
 * Converts between text, image Uris, resource ids, Drawables and Bitmaps, and writes a Bitmap to a
 * stream. New renderings are drawn on a Canvas backed by a freshly created Bitmap. The conversion
 * helpers return null for null input or failed decoding instead of throwing.
 */
package me.jzn.alib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

import me.jzn.alib.ALib;
import me.jzn.core.utils.CommUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BitmapUtil {
    private static final Logger log = LoggerFactory.getLogger(BitmapUtil.class);

    /**
     * 文字转图片(Bitmap)
     * 	Bitmap bm = BitmapUtil.text2Bitmap("1", 32, 32, 20, 0xff000000, 0xffffffff);
     *     getWindow().setBackgroundDrawable(new BitmapDrawable(bm));
     */
    public static final Bitmap text2Bitmap(String text, int bitmapwidth, int bitmapheight,
                                           int textsize, int backgroundColor, int textColor) {
        // create the paint
        Paint textPaint = new Paint();
        // set the paint color using the text color
        textPaint.setColor(textColor);
        // set the text size
        textPaint.setTextSize(textsize);
        textPaint.setAntiAlias(true);

        // create the bitmap
        Bitmap bitmap = Bitmap.createBitmap(bitmapwidth, bitmapheight,
                Bitmap.Config.ARGB_8888);
        // the bitmap into a Canvas
        Canvas canvas = new Canvas(bitmap);
        // set the background color
        canvas.drawColor(backgroundColor);

        // 获得绘制文本的边界
        Rect bound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bound);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textwidth = textPaint.measureText(text);
        // Centres the text horizontally; for example, a 32-px bitmap with 10-px wide text gives x
        // = 11.
        float x = (bitmapwidth - textwidth) / 2;// 左下x
        // Places the baseline so the ascent is centered vertically in the bitmap.
        float y = bitmapheight / 2f + Math.abs(fontMetrics.ascent)
                / 2;// 左下y

        // For example, height 32 and ascent -18 give a baseline of y = 16 + 9 = 25. Both
        // coordinates are truncated to int before drawing.
        canvas.drawText(text, (int) x, (int) y, textPaint);

        return bitmap;
    }
	///////////////////////////////////////////bitmap////////////////////////
	/** 文件转bitmap */
	public static final Bitmap fileUri2Bitmap(Uri imgUri) {
		try {
			// getBitmap decodes the full image at its original size. An IOException is logged and
			// turned into null.
			return MediaStore.Images.Media.getBitmap(CtxUtil.getContentResolver(), imgUri);
		} catch (IOException e) {
			log.warn("文件转bitmap失败",e);
			return null;
		}
	}
	////////////// drawable ////////////////////////////////////////////////
	/** Bitmap转为Drawable(检查bm==null返回null) */
	public static final Drawable toDrawable(Bitmap bm) {
        if (bm == null)   return null;

		// Wraps the bitmap with the app Resources so that the drawable takes the app's screen
		// density.
		return new BitmapDrawable(ALib.app().getResources(), bm);
	}

	/**
	 * 通过rsid加载bitmap,失败时加载Drawable再转为Bitmap
	 * @param rsid 资源id
	 */
	public static final Bitmap fromDrawable(int rsid){
		// decodeResource returns null for resources that are not bitmaps, such as vector or shape
		// XML. These are then rendered through the Drawable path.
		Bitmap ret = BitmapFactory.decodeResource(ResUtil.getResources(), rsid);
		if(ret==null) ret = fromDrawable(ResUtil.getDrawable(rsid));
		return ret;
	}

	public static final Bitmap fromDrawable(Drawable drawable) {
		if(drawable==null) return null;

		final Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			// Returns the drawable's own Bitmap, not a copy, so recycling it also affects the
			// drawable.
			return bitmapDrawable.getBitmap();
		}
		// Intrinsic size is -1 for drawables without one, such as a ColorDrawable. Clamping then
		// gives a 1x1 bitmap.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		// Drawables that are not opaque need the alpha channel of ARGB_8888, while opaque ones use
		// the smaller RGB_565.
		bitmap = Bitmap.createBitmap(w, h,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);//////////////尺寸
		drawable.draw(canvas);
		return bitmap;
	}

	public static final void save(Bitmap bm, Bitmap.CompressFormat format, int quality, OutputStream fos){
		try {
			// Whether compress succeeds or throws, the bitmap is recycled and the stream is
			// closed, so the caller cannot use either afterwards.
			bm.compress(format, quality, fos);
		} finally {
			if (!bm.isRecycled()) bm.recycle();////再销毁///////////////
			CommUtil.close(fos);
		}
	}

}
