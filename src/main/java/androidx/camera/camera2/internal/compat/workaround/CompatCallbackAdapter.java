/*
 * Forwards eight unrelated callback interfaces to static helpers on other classes, passing the
 * stored target (cast to the type each helper needs) together with the callback's own arguments.
 * The selector only matters in attachCompleter and run; every other callback ignores it and always
 * makes the same call. Both fields are final and set once in the constructor, so an instance keeps
 * forwarding the same way for its whole life. The caller must pair the selector with a target of
 * the matching runtime type, because a mismatch only shows up as a ClassCastException when the
 * callback fires.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.core.CameraX;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.YuvToJpegProcessor;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.SpecialEffectsController;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

import callback.FragmentResultCallback;

/**
 * Shared callback object; {@code selector} picks which wrapped call a multi-use callback forwards to.
 */
public final class CompatCallbackAdapter implements CallbackToFutureAdapter.Resolver, Function, InputConnectionCompat.OnCommitContentListener, FragmentResultListener, CancellationSignal.OnCancelListener, NavigationBarView.OnItemSelectedListener, AccessibilityViewCommand, CanvasCompat.CanvasOperation {
    /**
     * In attachCompleter, values 0 to 4 pick named branches and any other value falls to the
     * YuvToJpegProcessor branch. In run, only 12 picks MaskableFrameLayout, and every other value
     * goes to NavigationView.
     */
    public final int selector;
    /**
     * The receiver of the forwarded call. Its runtime type must match the cast in whichever
     * callback the framework invokes.
     */
    public final Object target;

    public CompatCallbackAdapter(int index, Object item) {
        this.selector = index;
        this.target = item;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The result of the chosen helper is returned unchanged as the Resolver's result. For
        // example, selector 3 casts target to LiveDataObservable. Selector 12 is not matched here,
        // so it falls to the default branch and needs a YuvToJpegProcessor target.
        switch (this.selector) {
            case 0:
                return WaitForRepeatingRequestStart.b((WaitForRepeatingRequestStart) this.target, completer);
            case 1:
                return CameraRepository.b((CameraRepository) this.target, completer);
            case 2:
                return DeferrableSurface.a((DeferrableSurface) this.target, completer);
            case 3:
                return LiveDataObservable.a((LiveDataObservable) this.target, completer);
            case 4:
                return Futures.a((concurrent.SourceFuture) this.target, completer);
            default:
                return YuvToJpegProcessor.a((YuvToJpegProcessor) this.target, completer);
        }
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // The selector is not consulted, so this only works when the target is a Context and the
        // incoming object is a CameraX.
        return ProcessCameraProvider.d((Context) this.target, (CameraX) obj);
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        // Takes no arguments from the signal and only passes the stored operation on.
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation) this.target);
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i10, Bundle bundle) {
        // The commit's content info, flags and extras pass through untouched, and the helper's
        // boolean becomes the listener's answer.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i10, bundle);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        FragmentKt.a((FragmentResultCallback) this.target, str, bundle);
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return NavigationUI.e((NavController) this.target, menuItem);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        // Any selector other than 12, including the 0 to 5 used by attachCompleter, reaches the
        // NavigationView branch, so the target must be a NavigationView then.
        switch (this.selector) {
            case 12:
                MaskableFrameLayout.b((MaskableFrameLayout) this.target, canvas);
                return;
            default:
                NavigationView.a((NavigationView) this.target, canvas);
                return;
        }
    }
}
