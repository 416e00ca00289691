// Stand-in for Firebase encoders' DataEncoder (com.google.firebase:firebase-encoders), not served.
package com.google.firebase.encoders;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    void encode(Object obj, Writer writer) throws IOException;
}
