/*
 * Reads an image orientation by opening a pooled stream on the rewound file descriptor and passing
 * it, together with the byte pool, to one parser.
 */
package com.bumptech.glide.load;

import app.pool.BytePool;
import app.stream.PooledInputStream;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

public final class b_2 implements c_2.a_2 {
	public final ParcelFileDescriptorRewinder a;
	public final BytePool b;

	public b_2(ParcelFileDescriptorRewinder rewinder, BytePool arrayPool) {
		this.a = rewinder;
		this.b = arrayPool;
	}

	public final int a(ImageHeaderParser parser) throws IOException {
		PooledInputStream inputStream = null;
		try {
			inputStream = new PooledInputStream(new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
			return parser.getOrientation(inputStream, b);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// Ignored.
				}
			}
			// Rewinding in finally runs even when the parser throws, which leaves the descriptor
			// at its start for the next parser.
			a.rewindAndGet();
		}
	}
}
