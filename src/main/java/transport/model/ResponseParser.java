/*
 * Parses the upload backend's JSON answer into a BgThumbnailRowAdapter carrying the wait before
 * the next request.
 */
package transport.model;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class ResponseParser {
    /** Reads {"nextRequestWaitMillis": n} (a number or a numeric string); other fields are skipped. */
    public static BgThumbnailRowAdapter parse(Reader reader) throws IOException {
        try (JsonReader json = new JsonReader(reader)) {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    // peek lets a quoted "60000" and a bare 60000 both yield 60000.
                    return new BgThumbnailRowAdapter(json.peek() == JsonToken.STRING
                            ? Long.parseLong(json.nextString()) : json.nextLong());
                }
                json.skipValue();
            }
        }
        // Reached when the object ends without the field, e.g. for {}.
        throw new IOException("Response is missing nextRequestWaitMillis field.");
    }
}
