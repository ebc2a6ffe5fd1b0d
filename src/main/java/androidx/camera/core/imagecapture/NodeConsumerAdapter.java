/*
 * Adapts a Node into a Consumer. Selector 0 treats the node as a CaptureNode and sends each
 * accepted ProcessingRequest to onRequestAvailable. Any other selector passes the node and an
 * InputPacket to a ProcessingNode helper.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class NodeConsumerAdapter implements Consumer {
    public final int selector;

    public final Node node;

    /**
     * The node's subtype must match the selector, or the cast fails inside accept.
     */
    public NodeConsumerAdapter(Node node, int index) {
        this.selector = index;
        this.node = node;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ((CaptureNode) this.node).onRequestAvailable((ProcessingRequest) obj);
                return;
            default:
                ProcessingNode.a((ProcessingNode) this.node, (ProcessingNode.InputPacket) obj);
                return;
        }
    }
}
