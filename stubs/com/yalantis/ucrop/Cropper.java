/*
 * Part of the stand-in for uCrop (com.yalantis.ucrop, not served here): the crop that its two
 * activities make. Without a touch screen to frame the picture, it takes the largest centred part of
 * the image with the requested aspect ratio (the whole image when no ratio is given), scales it down
 * to the requested maximum size, and writes it in the requested format.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class Cropper {
    static final String PREFIX = "com.yalantis.ucrop.";

    int width;
    int height;
    int offsetX;
    int offsetY;
    float aspectRatio;

    void crop(Context context, Uri input, Uri output, Bundle options) throws IOException {
        Bitmap source;
        try (InputStream in = "file".equals(input.getScheme()) ? new FileInputStream(input.getPath())
                : context.getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("not an image: " + input);
        }
        float rx = options.getFloat(PREFIX + "AspectRatioX", 0);
        float ry = options.getFloat(PREFIX + "AspectRatioY", 0);
        width = source.getWidth();
        height = source.getHeight();
        if (rx > 0 && ry > 0) {
            if (width * ry > height * rx) {
                width = Math.round(height * rx / ry);
            } else {
                height = Math.round(width * ry / rx);
            }
        }
        offsetX = (source.getWidth() - width) / 2;
        offsetY = (source.getHeight() - height) / 2;
        Bitmap cropped = Bitmap.createBitmap(source, offsetX, offsetY, width, height);
        int maxW = options.getInt(PREFIX + "MaxSizeX", 0);
        int maxH = options.getInt(PREFIX + "MaxSizeY", 0);
        if (maxW > 0 && maxH > 0 && (width > maxW || height > maxH)) {
            float scale = Math.min(maxW / (float) width, maxH / (float) height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        }
        width = cropped.getWidth();
        height = cropped.getHeight();
        aspectRatio = width / (float) height;
        String format = options.getString(PREFIX + "CompressionFormatName");
        Bitmap.CompressFormat cf = format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format);
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                : context.getContentResolver().openOutputStream(output)) {
            if (out == null || !cropped.compress(cf, options.getInt(PREFIX + "CompressionQuality", 90), out)) {
                throw new IOException("cannot write " + output);
            }
        }
    }

    static String extension(Bundle options) {
        String format = options.getString(PREFIX + "CompressionFormatName");
        return format == null || "JPEG".equals(format) ? ".jpg" : "." + format.toLowerCase(java.util.Locale.ROOT);
    }
}
