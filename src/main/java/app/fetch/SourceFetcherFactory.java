/*
 * Picks its data handling by a kind code fixed at construction: kind 0 uses a ByteBuffer, kind 1
 * wraps any object, and every other kind uses a ParcelFileDescriptor.
 */
package app.fetch;

import imagecodec.ByteBufferHolder;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.g_2;
import com.bumptech.glide.load.data.h_2;

import java.nio.ByteBuffer;

public final class SourceFetcherFactory implements f_2 {
	public final int sourceKind;

	public SourceFetcherFactory(int sourceKind) {
		this.sourceKind = sourceKind;
	}

	@Override
	public final Class a() {
		switch (sourceKind) {
		case 0:
			return ByteBuffer.class;
		case 1:
			throw new UnsupportedOperationException("Not implemented");
		default:
			return ParcelFileDescriptor.class;
		}
	}

	@Override
	public final g_2 b(Object data) {
		switch (sourceKind) {
		case 0:
			ByteBuffer buffer = (ByteBuffer) data;
			return new ByteBufferHolder(buffer);
		case 1:
			return new h_2(data);
		default:
			ParcelFileDescriptor descriptor = (ParcelFileDescriptor) data;
			return new h_2(descriptor);
		}
	}
}
