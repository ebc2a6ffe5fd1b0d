/*
 * Builds an RxLifecycle transformer that ends a stream when the given owner reaches ON_DESTROY. A
 * Fragment is swapped for its view lifecycle owner, so the stream stops when the fragment's view
 * is destroyed rather than the fragment itself. The event subject comes from wrapping the owner in
 * AndroidLifecycle.
 */
package app.loading;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.log.ErrorReporter;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

public abstract class LifecycleBinder {

    public static LifecycleTransformer bindUntilDestroy(LifecycleOwner obj) {
        Lifecycle.Event event = Lifecycle.Event.ON_DESTROY;
        if (obj instanceof Fragment) {
            // Android's getViewLifecycleOwner throws IllegalStateException when the fragment has
            // no view, so a fragment must be passed only between view creation and view
            // destruction.
            obj = ((Fragment) obj).getViewLifecycleOwner();
        }
        BehaviorSubject<Lifecycle.Event> lifecycle = new AndroidLifecycle(obj).lifecycleSubject;
        // A null subject is reported and null is returned, so callers must handle a null
        // transformer.
        if (lifecycle == null) {
            ErrorReporter.reportNull("lifecycle == null");
            return null;
        }
        if (event == null) {
            ErrorReporter.reportNull("event == null");
            return null;
        }
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }
}
