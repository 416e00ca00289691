/*
 * A holder for one request: a key, a list of entries, a callback and a tag in final fields. The
 * nested Builder has mutable public fields, starting from a null key and callback, an empty entry
 * list and an empty tag.
 */
package app.load;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestInfo {
    public static final int NONE = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final List<LoadEntry> entries;

    public final LoadKey key;

    public final LoadCallback callback;

    public final String tag;

    public RequestInfo(LoadKey key, List<LoadEntry> entries, LoadCallback callback, String tag) {
        this.key = key;
        // The list is stored as passed, so later changes to it by the caller show through entries.
        this.entries = entries;
        this.callback = callback;
        this.tag = tag;
    }

    public static final class Builder {
        public ArrayList<LoadEntry> entries;
        public LoadKey key;
        public LoadCallback callback;
        public String tag;

        public Builder() {
            this.key = null;
            this.entries = new ArrayList();
            this.callback = null;
            this.tag = "";
        }
    }
}
