package transport.model;

/** The backend's answer to an upload: how long to wait before the next one. */
public final class BgThumbnailRowAdapter {
    public final long nextRequestMillis;

    public BgThumbnailRowAdapter(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }
}
