/*
 * Implements CaptureCallback while declaring no fields and overriding no methods.
 */
package app.camera;

import app.camera2.CaptureCallback;

public final class EmptyCaptureCallback implements CaptureCallback {
}
