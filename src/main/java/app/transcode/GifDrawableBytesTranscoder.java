/*
 * Turns a resource holding a GifDrawable into a BytesResource of the drawable's buffer contents,
 * or passes the resource through unchanged when mode is 0. TranscoderRegistry hands out the mode-0
 * IDENTITY instance when no conversion is needed.
 */
package app.transcode;

import app.engine.core.Options;

import imagecodec.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import arrays.ArraySlice;

import bufferutil.ByteBufferUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import resource.Resource;

public final class GifDrawableBytesTranscoder implements Transcoder {
  public static final GifDrawableBytesTranscoder IDENTITY =
          new GifDrawableBytesTranscoder(0);

  public final int mode;

  public GifDrawableBytesTranscoder(int switchResult){
    super();
    mode = switchResult;
  }

  @Override
  public final Resource transcode(Resource resource, Options options) {
    // Any non-zero mode selects the byte-copy branch.
    switch(mode) {
      case 0:
        return resource;
      default:
        // Copies the GIF's backing data into a byte array
        ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer()
                .asReadOnlyBuffer();
        AtomicReference bufferRef = ByteBufferUtil.BUFFER_REF;
        ArraySlice slice;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
          byte[] array = buffer.array();
          int arrayOffset = buffer.arrayOffset();
          int limit = buffer.limit();
          slice = new ArraySlice(0);
          slice.array = array;
          slice.offset = arrayOffset;
          slice.limit = limit;
        } else {
          slice = null;
        }
        byte[] bytes;
        if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.array).length) {
          bytes = buffer.array();
        } else {
          // Copies indices 0 up to the limit through a separate read-only view, so the drawable's
          // own buffer position is left unchanged.
          ByteBuffer copy = buffer.asReadOnlyBuffer();
          bytes = new byte[copy.limit()];
          ((Buffer) copy).position(0);
          copy.get(bytes);
        }
        return new BytesResource(bytes);
    }
  }

}
