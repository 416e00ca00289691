/*
 * Finds an image type by opening a pooled stream on the rewound file descriptor and passing it to
 * one parser. The descriptor is rewound again afterward, so the next parser starts from the
 * beginning.
 */
package com.bumptech.glide.load;

import app.pool.BytePool;
import app.stream.PooledInputStream;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

public final class a_2 implements c_2.b_2 {
	public final ParcelFileDescriptorRewinder a;
	public final BytePool b;

	public a_2(ParcelFileDescriptorRewinder rewinder, BytePool arrayPool) {
		this.a = rewinder;
		this.b = arrayPool;
	}

	public final ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
		PooledInputStream inputStream = null;
		try {
			inputStream = new PooledInputStream(new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
			return parser.getType(inputStream);
		} finally {
			if (inputStream != null) {
				try {
					// A failure to close is ignored, so it cannot replace the parser's result or
					// exception.
					inputStream.close();
				} catch (IOException e) {
					// Ignored.
				}
			}
			a.rewindAndGet();
		}
	}
}
