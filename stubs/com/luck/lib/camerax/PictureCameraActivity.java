/*
 * Stand-in for PictureSelector camerax's com.luck.lib.camerax.PictureCameraActivity (camerax is not
 * served here): the camera activity. It takes one picture with CustomCameraView and returns it as
 * RESULT_OK with its Uri under MediaStore.EXTRA_OUTPUT; when the starting intent names an
 * EXTRA_OUTPUT Uri (as a camera app is asked to), the picture is written there. Back cancels.
 * The result of a permission request goes to the callback set with setPermissionsResultAction.
 */
package com.luck.lib.camerax;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureCameraActivity extends Activity implements CustomCameraView.CameraListener {
    private Uri requestedOutput;
    private PermissionResultCallback permissionResultAction;
    public CustomCameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestedOutput = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File dir = new File(getCacheDir(), "Camera");
        dir.mkdirs();
        CustomCameraView view = new CustomCameraView(this);
        cameraView = view;
        view.setCameraConfig(getIntent());
        view.setOutputFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
        view.setCameraListener(this);
        setContentView(view);
    }

    @Override
    public void onPictureSuccess(File file) {
        Uri result = Uri.fromFile(file);
        if (requestedOutput != null) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = "file".equals(requestedOutput.getScheme())
                         ? new FileOutputStream(requestedOutput.getPath())
                         : getContentResolver().openOutputStream(requestedOutput)) {
                if (out == null) {
                    throw new IOException("cannot open " + requestedOutput);
                }
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                result = requestedOutput;
                file.delete();
            } catch (IOException e) {
                onError(0, e.getMessage(), e);
                return;
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, result));
        finish();
    }

    @Override
    public void onError(int errorCode, String message, Throwable cause) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Who gets the result of the next permission request. */
    public void setPermissionsResultAction(PermissionResultCallback callback) {
        permissionResultAction = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionResultAction != null) {
            PermissionChecker.getInstance().onRequestPermissionsResult(grantResults, permissionResultAction);
            permissionResultAction = null;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
