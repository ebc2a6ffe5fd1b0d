package app.loading;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.lifecycle.UntilEventTransformer;
import app.log.ErrorReporter;
import app.streams.EventFilterSource;
import app.subject.EventSubject;

import com.tencent.wcdb.database.w_2;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

public abstract class LifecycleBinder {

    /**
     * Returns null after reporting if the lifecycle or event is missing.
     */
    public static UntilEventTransformer bindUntilDestroy(LifecycleOwner obj) {
        Lifecycle.Event event = Lifecycle.Event.ON_DESTROY;
        // Fragments bind to their view lifecycle, so the stream ends when the view is destroyed;
        // this throws IllegalStateException if the view does not exist yet.
        if (obj instanceof Fragment) {
            obj = ((Fragment) obj).getViewLifecycleOwner();
        }
        EventSubject lifecycle = new AndroidLifecycle(obj).b;
        if (lifecycle == null) {
            ErrorReporter.reportNull("lifecycle == null");
            return null;
        }
        if (event == null) {
            ErrorReporter.reportNull("event == null");
            return null;
        }
        return new UntilEventTransformer(new EventFilterSource(lifecycle, new w_2(event), 1));
    }
}
