/*
 * Adapts one wrapped target object to several unrelated callback interfaces, casting the target to
 * the type each callback expects. accept marks a photo search view model's empty state, and
 * onActivityResult hands a picked Uri to an image activity's crop step. onError shows a toast on a
 * home activity, and send performs a gzipped HTTP POST for a transport backend. The target is
 * fixed at construction and shared by all four methods. Calling a method on a wrapper built around
 * a different target type fails with ClassCastException.
 */
package transport.backend;

import app.photopicker.BasePhotoViewModel;
import app.photopicker.PhotoSearchViewModel;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.google.firebase.encoders.EncodingException;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.evlenor.postermaker.activity.ui.ImageActivity;
import com.evlenor.postermaker.activity.ui.NewHomeActivity;

import io.reactivex.functions.Consumer;

import transport.logging.TransportLog;
import transport.model.BgThumbnailRowAdapter;
import transport.model.ResponseParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Shared callback that forwards each listener interface to the wrapped target. */
public final class CctUploader implements Consumer, ActivityResultCallback, PermissionRequestErrorListener {
    public final Object target;

    public CctUploader(Object wrappedTarget) {
        target = wrappedTarget;
    }

    @Override // Consumer
    public void accept(Object obj) {
        // The empty state is set to TRUE whatever value the stream emits.
        BasePhotoViewModel viewModel = (PhotoSearchViewModel) target;
        CharSequence sequence = (CharSequence) obj;
        viewModel.getEmptyState().setValue(Boolean.TRUE);
    }

    /** Posts the gzipped, encoded request body and maps the HTTP outcome to a response. */
    public Object send(Object requestObject) throws IOException {
        // The backend supplies the read timeout and the body encoder, while the request supplies
        // the URL, the optional API key and the body.
        TransportBackend backend = (TransportBackend) target;
        TransportBackend.HttpRequest request = (TransportBackend.HttpRequest) requestObject;
        Objects.requireNonNull(backend);
        TransportLog.debug("Making request to: %s", request.url);
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from the
        // backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here, so a 301, 302 or 307 reaches the status check below and
        // its Location is handed back to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.6"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Try-with-resources closes the gzip stream before the raw stream, which writes the gzip
        // trailer and completes the body before getResponseCode is read.
        try (OutputStream outputStream = connection.getOutputStream();
                OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            backend.dataEncoder.encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(gzipStream)));
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend");
            return new TransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLog.error("CctTransportBackend");
            return new TransportBackend.HttpResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        TransportLog.debug("Status Code: %d", responseCode);
        TransportLog.debugWithTag("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLog.debugWithTag("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));
        // Any status other than 200 or the three redirect codes, for example 404, is returned
        // without reading the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new TransportBackend.HttpResponse(responseCode, null, 0L);
            }
            // The body is only decompressed when the server reports gzip in Content-Encoding;
            // otherwise the raw stream is parsed.
            try (InputStream inputStream = connection.getInputStream();
                    InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                            ? new GZIPInputStream(inputStream) : inputStream) {
                // The parsed body yields the delay before the next request, which is carried in
                // the response.
                long nextRequestMillis = ((BgThumbnailRowAdapter) ResponseParser.parse(
                        new BufferedReader(new InputStreamReader(responseStream)))).nextRequestMillis;
                return new TransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
            }
        }
        String location = connection.getHeaderField("Location");
        // If the Location header is absent, the URL constructor throws MalformedURLException,
        // which leaves send as an IOException.
        return new TransportBackend.HttpResponse(responseCode, new URL(location), 0L);
    }

    @Override // ActivityResultCallback
    public void onActivityResult(Object obj) {
        ((ImageActivity) target).startCrop((Uri) obj);
    }

    @Override // com.karumi.dexter.listener.PermissionRequestErrorListener
    public void onError(DexterError dexterError) {
        NewHomeActivity newHomeActivity = (NewHomeActivity) target;
        int requestCode = NewHomeActivity.permissionRequestCode;
        // The application context is used for the toast, and the DexterError details are not shown
        // to the user.
        Toast.makeText(newHomeActivity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
