/*
 * Packs eight small callbacks into one class, where the kind passed to the constructor picks the
 * behaviour and each public constant holds one preset instance. apply serves the cursor kinds 1
 * and 2 and the payload kinds 5 and 6, extract serves the version kinds 3 and 4, and then and
 * onActivityResult ignore kind. Passing an input whose type does not suit the branch for the kind
 * fails with ClassCastException.
 */
package transport.backend;

import android.content.Context;
import android.database.Cursor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import transport.core.EventEncoding;
import transport.core.PayloadTransformer;

import transport.persistence.EventStore;

/** One class serving several small callbacks; {@code kind} selects the behaviour. */
public final class SwitchingFunction implements EventStore.CursorFunction, LibraryVersionComponent.VersionExtractor,
        PayloadTransformer, Continuation, ActivityResultCallback {
    public static final SwitchingFunction LONG_FROM_FIRST_ROW = new SwitchingFunction(1);

    public static final SwitchingFunction HAS_NEXT_ROW = new SwitchingFunction(2);

    public static final SwitchingFunction ALTERNATE_VERSION_EXTRACTOR = new SwitchingFunction(3);

    public static final SwitchingFunction DEFAULT_VERSION_EXTRACTOR = new SwitchingFunction(4);

    public static final SwitchingFunction REPORT_TRANSFORMER = new SwitchingFunction(5);

    public static final SwitchingFunction EVENT_EXTENSION_TRANSFORMER = new SwitchingFunction(6);

    public static final SwitchingFunction BROADCAST_CONTINUATION = new SwitchingFunction(7);

    public static final SwitchingFunction IGNORE_RESULT_CALLBACK = new SwitchingFunction(8);

    public final int kind;

    public SwitchingFunction(int kind) {
        this.kind = kind;
    }

    @Override // EventStore.CursorFunction, PayloadTransformer
    public Object apply(Object input) {
        int kind = this.kind;
        if (kind == 1) {
            Cursor cursor = (Cursor) input;
            EventEncoding encoding = EventStore.ENCODING;
            // Kind 1 advances the cursor once and returns the first column of that row as a Long,
            // or null when no row remains, for example on an empty cursor.
            return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
        }
        if (kind != 2) {
            // Kind 5 passes the Crashlytics report to DataTransportCrashlyticsReportSender.a.
            // Every other kind reaching this line, including 6, is treated as a messaging event
            // extension and serialized with toByteArray.
            return kind != 5 ? ((MessagingClientEventExtension) input).toByteArray() : DataTransportCrashlyticsReportSender.a((CrashlyticsReport) input);
        }
        // Kind 2 reports whether another row exists and, as a side effect, moves the cursor onto
        // it.
        return Boolean.valueOf(((Cursor) input).moveToNext());
    }

    @Override // LibraryVersionComponent.VersionExtractor
    public String extract(Object context) {
        // Only kind 3 takes this branch; every other kind, including 4, falls through to
        // FirebaseCommonRegistrar.a.
        if (kind == 3) {
            return FirebaseCommonRegistrar.b((Context) context);
        }
        return FirebaseCommonRegistrar.a((Context) context);
    }

    @Override // Continuation
    public Object then(Task task) {
        // The task is delegated to FcmBroadcastProcessor.c for every kind.
        return FcmBroadcastProcessor.c(task);
    }

    @Override // ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
    }
}
