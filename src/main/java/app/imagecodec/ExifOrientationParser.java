/*
 * Supplies image orientation to Glide by reading the EXIF Orientation tag through ExifInterface.
 * It never detects an image type. Reading from a ByteBuffer wraps the buffer as a stream and uses
 * the same stream path.
 */
package app.imagecodec;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import io.buffer.ByteBufferInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifOrientationParser implements ImageHeaderParser {
    @Override
    public final ImageType getType(ByteBuffer byteBuffer) {
        // Always reports UNKNOWN, whatever the content, for both the buffer and the stream
        // overload.
        return ImageType.UNKNOWN;
    }

    @Override
    public final ImageType getType(InputStream inputStream) {
        return ImageType.UNKNOWN;
    }

    @Override
    public final int getOrientation(ByteBuffer byteBuffer, ArrayPool mediaSource) throws IOException {
        return getOrientation(new ByteBufferInputStream(byteBuffer), mediaSource);
    }

    @Override
    public final int getOrientation(InputStream inputStream, ArrayPool mediaSource) throws IOException {
        int attributeInt = new ExifInterface(inputStream).getAttributeInt("Orientation", 1);
        // A missing tag defaults to 1. A stored value of 0 becomes -1, the value Glide's
        // ImageHeaderParser uses for an unknown orientation.
        return attributeInt == 0 ? -1 : attributeInt;
    }
}
