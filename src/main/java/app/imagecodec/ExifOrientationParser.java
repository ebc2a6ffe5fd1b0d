package app.imagecodec;

import androidx.exifinterface.media.ExifInterface;

import app.engine.core.ImageHeaderParser;
import app.engine.pool.MediaSource;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import io.buffer.BufferPool;
import io.buffer.ByteBufferInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads only the EXIF orientation tag. Image type detection always reports UNKNOWN.
 */
public final class ExifOrientationParser implements ImageHeaderParser {
    @Override
    public final ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public final ImageHeaderParser$ImageType getType(InputStream inputStream) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public final int getOrientation(ByteBuffer byteBuffer, MediaSource mediaSource) throws IOException {
        // value unused
        AtomicReference atomicReference = BufferPool.cache;
        // Wraps the buffer as a stream so that both overloads share one EXIF read.
        return getOrientation(new ByteBufferInputStream(byteBuffer), mediaSource);
    }

    @Override
    public final int getOrientation(InputStream inputStream, MediaSource mediaSource) throws IOException {
        int attributeInt = new ExifInterface(inputStream).getAttributeInt("Orientation", 1);
        // A missing tag gives the default 1. A stored 0 is returned as -1.
        return attributeInt == 0 ? -1 : attributeInt;
    }
}
