/*
 * Stand-in for CameraX's androidx.camera.core.ImageCapture (androidx.camera is not served here, and a
 * JVM has no camera): the still-picture use case. The camera is a device, so this stand-in's sensor
 * is a plain one: each capture is a frame it draws itself (a gradient with the capture time), upright
 * for the target rotation and mirrored when the metadata asks, written as a JPEG to the requested
 * file, and reported to the callback on the given executor.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.Executor;

public final class ImageCapture {
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;

    private static final int SENSOR_LONG = 1280;
    private static final int SENSOR_SHORT = 960;

    private int targetRotation = Surface.ROTATION_0;

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static final class Metadata {
        boolean reversedHorizontal;

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static final class OutputFileOptions {
        final File file;
        final Metadata metadata;

        OutputFileOptions(File file, Metadata metadata) {
            this.file = file;
            this.metadata = metadata;
        }

        public static final class Builder {
            private final File file;
            private Metadata metadata = new Metadata();

            public Builder(File file) {
                this.file = file;
            }

            public Builder setMetadata(Metadata metadata) {
                this.metadata = metadata;
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, metadata);
            }
        }
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    private ImageCapture() {
    }

    /** One of the Surface.ROTATION_ values: the display rotation the picture is to be upright for. */
    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    public void takePicture(final OutputFileOptions options, Executor executor, final OnImageSavedCallback callback) {
        boolean portrait = targetRotation == Surface.ROTATION_0 || targetRotation == Surface.ROTATION_180;
        int width = portrait ? SENSOR_SHORT : SENSOR_LONG;
        int height = portrait ? SENSOR_LONG : SENSOR_SHORT;
        final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        if (options.metadata.reversedHorizontal) {
            canvas.scale(-1, 1, width / 2f, 0);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new LinearGradient(0, 0, width, height,
                Color.rgb(40, 60, 90), Color.rgb(200, 170, 120), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        canvas.drawText(DateFormat.getDateTimeInstance().format(new Date()), 40, height - 60, paint);
        IOException failure = null;
        try (OutputStream out = new FileOutputStream(options.file)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                failure = new IOException("JPEG encoding failed");
            }
        } catch (IOException e) {
            failure = e;
        }
        final IOException error = failure;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file)));
                } else {
                    callback.onError(new ImageCaptureException(ERROR_FILE_IO,
                            "cannot save " + options.file + ": " + error.getMessage(), error));
                }
            }
        });
    }
}
