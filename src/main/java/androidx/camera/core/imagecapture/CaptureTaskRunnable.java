/*
 * Defers one of eight static calls into ProcessingNode, TakePictureManager or TakePictureRequest,
 * chosen by kind, and passes the two stored objects to it. The two-argument constructor fixes kind
 * 4. The three-argument one leaves the caller to match both object types to the kind.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class CaptureTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object taskInfo;

    /**
     * The manager is stored in taskInfo and the request in target, because case 4 reads them from
     * those slots. The parameter order here is the reverse of the field order.
     */
    public CaptureTaskRunnable(TakePictureManager takePictureManager, ProcessingRequest processingRequest) {
        this.kind = 4;
        this.taskInfo = takePictureManager;
        this.target = processingRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 7 and any value outside 0 to 6 take the default branch. Case 3 expects a
        // ProcessingNode in target rather than a ProcessingRequest.
        switch (this.kind) {
            case 0:
                ProcessingNode.e((ProcessingRequest) this.target, (ImageCaptureException) this.taskInfo);
                return;
            case 1:
                ProcessingNode.b((ProcessingRequest) this.target, (ImageProxy) this.taskInfo);
                return;
            case 2:
                ProcessingNode.c((ProcessingRequest) this.target, (ImageCapture.OutputFileResults) this.taskInfo);
                return;
            case 3:
                ProcessingNode.d((ProcessingNode) this.target, (ProcessingNode.InputPacket) this.taskInfo);
                return;
            case 4:
                TakePictureManager.a((TakePictureManager) this.taskInfo, (ProcessingRequest) this.target);
                return;
            case 5:
                TakePictureRequest.c((TakePictureRequest) this.target, (ImageProxy) this.taskInfo);
                return;
            case 6:
                TakePictureRequest.b((TakePictureRequest) this.target, (ImageCapture.OutputFileResults) this.taskInfo);
                return;
            default:
                TakePictureRequest.a((TakePictureRequest) this.target, (ImageCaptureException) this.taskInfo);
                return;
        }
    }

    /**
     * For example, kind 1 needs a ProcessingRequest then an ImageProxy. A wrong type fails only
     * when run executes, not at construction.
     */
    public CaptureTaskRunnable(int i10, Object obj, Object obj2) {
        this.kind = i10;
        this.target = obj;
        this.taskInfo = obj2;
    }
}
