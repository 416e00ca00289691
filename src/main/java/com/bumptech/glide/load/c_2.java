/*
 * Tries each parser in list order and returns the first result that is not unknown, an orientation
 * or an image type. A stream input is marked once and reset after every parser. A reader input
 * instead reopens the rewound file descriptor for each parser. An empty parser list, or one where
 * no parser recognizes the data, returns the unknown value.
 */
package com.bumptech.glide.load;

import app.pool.BytePool;
import app.stream.PooledInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class c_2 {
    public static int a(List<ImageHeaderParser> parsers,
                        InputStream is, BytePool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        // Streams without mark support are wrapped in a PooledInputStream so that the mark and
        // reset calls below can be used.
        if (!is.markSupported()) {
            is = new PooledInputStream(is, byteArrayPool);
        }

        // The mark limit is 5 * 1024 * 1024 = 5,242,880 bytes, which bounds how far a parser may
        // read while reset can still go back to this point.
        is.mark(5 * 1024 * 1024);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                    return orientation;
                }
            } finally {
                // The reset in finally runs even when a parser throws. The exception still
                // propagates and ends the loop, so later parsers are not tried.
                is.reset();
            }
        }

        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    public static int b(List<ImageHeaderParser> parsers,
                        a_2 reader) throws IOException {
        // No mark or wrapping is needed here, because each call on the reader opens a fresh stream
        // from the rewound descriptor.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int orientation = ((com.bumptech.glide.load.b_2) reader).a(parser);
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }

        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers,
                                                InputStream is, BytePool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new PooledInputStream(is, byteArrayPool);
        }
        is.mark(5 * 1024 * 1024);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType result = parser.getType(is);
                if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                    return result;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers,
                                                b_2 reader) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = ((com.bumptech.glide.load.a_2) reader).a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * These interfaces declare no methods, so methods b and d cast the reader to the concrete
     * class in order to call its a method.
     */
    public interface a_2 {
    }

    public interface b_2 {
    }
}
