package transport.backend;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

/** The upload backend: how a request body is written and how long to wait for the answer. */
public final class TransportBackend {
    public final DataEncoder dataEncoder;
    public final int readTimeout;

    public TransportBackend(DataEncoder dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }

    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        /** Null when the request carries no API key. */
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        /** Where a redirect points; null for any other answer. */
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
