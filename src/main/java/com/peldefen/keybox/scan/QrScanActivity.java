/*
 * Runs a full-screen camera scanner that returns decoded text to its caller. onCreate builds a
 * preview with a close button and a hint overlay, then either starts the camera or first asks for
 * the camera permission. startCamera shares one provider-initialization future across instances
 * and chains binding work onto it. decodeQrFromImage turns a frame's first plane into an upright,
 * padding-free luminance array and passes it to the reader. finishWithResult checks
 * resultDelivered so calls after the first return early.
 */
package com.peldefen.keybox.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import binarize.LuminanceBinarizer;

import camera.BindRunnable;
import camera.ConfigProvider;
import camera.Credential;
import camera.FrameProxy;

import compat.CallbackExecutor;
import compat.CompatUtils;

import concurrent.PendingFuture;

import decode.BitImage;

import executors.CameraExecutors;

import futures.FutureChain;
import futures.FutureUtils;

import launcher.ResultLauncher;

import luminance.LuminanceData;

import permission.PermissionResultCallback;

import provider.CameraProviderHolder;
import provider.ProviderCallback;

import scanner.CameraPreviewView;
import scanner.CodeReader;

import support.PlaneAdapter;
import support.ProviderInitializer;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QrScanActivity extends ComponentActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * A single worker thread owned by this activity. onDestroy shuts it down, which lets queued
     * tasks finish but rejects new ones.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final CodeReader barcodeReader = new CodeReader(1);

    public CameraPreviewView previewView;
    /**
     * volatile so a write made on one thread is seen by finishWithResult on another. Once it is
     * true, later results are dropped.
     */
    public volatile boolean resultDelivered;
    public final ResultLauncher permissionLauncher;

    /**
     * The launcher is registered in the constructor because AndroidX requires activity-result
     * launchers to be registered before the activity is started. The permission outcome goes to
     * PermissionResultCallback, which is given this activity.
     */
    public QrScanActivity() {
        permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
                new PermissionResultCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the camera preview out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(Color.BLACK);

        previewView = new CameraPreviewView(this);

        ImageButton closeBtn = new ImageButton(this);
        closeBtn.setBackgroundColor(Color.TRANSPARENT);
        closeBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeBtn.setContentDescription("取消");
        // Closing counts as a cancellation, because a null result maps to RESULT_CANCELED.
        closeBtn.setOnClickListener(v -> finishWithResult(null));

        TextView hint = new TextView(this);
        hint.setText("将二维码对准取景框");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(14);
        hint.setGravity(Gravity.CENTER);

        FrameLayout root = new FrameLayout(this);
        root.addView(previewView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // A 48dp square pinned to the top-end corner. At density 3.0 it is 144px, with a 36px end
        // margin and a 72px top margin.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                dpToPx(48), dpToPx(48),
                Gravity.TOP | Gravity.END);
        closeParams.setMarginEnd(dpToPx(12));
        closeParams.topMargin = dpToPx(24);
        root.addView(closeBtn, closeParams);

        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpToPx(48),
                Gravity.BOTTOM);
        root.addView(hint, hintParams);

        setContentView(root);

        // If permission is already granted, the camera starts at once. Otherwise the request runs,
        // and its result is handled by the callback registered in the constructor.
        if (CompatUtils.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    public final void startCamera() {
        CameraProviderHolder registerFuture = CameraProviderHolder.INSTANCE;

        // Lazily create the shared camera provider future once
        PendingFuture initFuture;
        // The holder is a single shared instance, so holding its lock lets only the first caller
        // create the initialization future. Later calls, including those from new activity
        // instances, reuse the stored future.
        synchronized (registerFuture.lock) {
            initFuture = registerFuture.future;
            if (initFuture == null) {
                ConfigProvider configProvider = new ConfigProvider(this);
                initFuture = CompatUtils.getFuture(
                        new ProviderInitializer(registerFuture, 8, configProvider));
                registerFuture.future = initFuture;
            }
        }

        ProviderCallback providerCallback = new ProviderCallback(0, this);
        Credential binding = new Credential(8, providerCallback);
        CallbackExecutor mainExecutor = CameraExecutors.callbackExecutor();

        // The transform runs on the callback executor once initialization completes. The
        // BindRunnable listener then runs on the main thread through getMainExecutor().
        FutureChain cameraFuture = FutureUtils.transform(
                initFuture, new PlaneAdapter(21, binding), mainExecutor);

        cameraFuture.addListener(new BindRunnable(cameraFuture, 26, this), getMainExecutor());
    }

    /**
     * Returns the decoded text, or null if any step throws.
     */
    public final String decodeQrFromImage(FrameProxy image) {
        try {
            PlaneAdapter plane = image.delegate.getPlanes()[0];
            int w = image.width;
            int h = image.height;

            int rowStride = plane.getRowStride();
            ByteBuffer buffer = plane.getBuffer();
            buffer.rewind();
            // Reads at most h full strides from the start of the buffer. If fewer bytes remain
            // than rowStride*h, it reads only what is there.
            byte[] raw = new byte[Math.min(rowStride * h, buffer.remaining())];
            buffer.get(raw);

            // Strip row padding so only the luminance bytes remain
            byte[] luminance = new byte[w * h];
            // Copies only the first w bytes of each stride. For example, w=640, rowStride=704 and
            // remaining=704*479+640 give raw.length/704=479, so 479 rows are copied and the last
            // row stays zero.
            int rows = Math.min(h, raw.length / rowStride);
            for (int r = 0; r < rows; r++) {
                System.arraycopy(raw, r * rowStride, luminance, r * w, w);
            }

            int rotation = image.imageInfo.getRotationDegrees();
            if (rotation != 0) {
                byte[] rotated = new byte[luminance.length];
                // Each case writes source pixel (r,c) into a buffer whose row length is the
                // rotated width. For 90 with w=4 and h=2, pixel (0,0) lands at index 1, which is
                // row 0, column h-1-0 of a 2-wide image.
                switch (rotation) {
                    case 90:
                        for (int r = 0; r < h; r++)
                            for (int c = 0; c < w; c++)
                                rotated[c * h + (h - 1 - r)] = luminance[r * w + c];
                        break;
                    case 180:
                        for (int r = 0; r < h; r++)
                            for (int c = 0; c < w; c++)
                                rotated[(h - 1 - r) * w + (w - 1 - c)] = luminance[r * w + c];
                        break;
                    case 270:
                        for (int r = 0; r < h; r++)
                            for (int c = 0; c < w; c++)
                                rotated[(w - 1 - c) * h + r] = luminance[r * w + c];
                        break;
                }
                luminance = rotated;
            }

            // Quarter turns swap the sides, so a 640x480 frame rotated 90 becomes 480 wide and 640
            // tall. Rotations of 0 and 180 keep the sides as they are.
            int outW = (rotation % 180 == 0) ? w : h;
            int outH = (rotation % 180 == 0) ? h : w;

            LuminanceData source = new LuminanceData(luminance, outW, outH, outW, outH);
            BitImage bitmap = new BitImage(new LuminanceBinarizer(source));

            return (String) barcodeReader.decode(bitmap).text;
        } catch (Exception ignored) {}
        return null;
    }

    public final void finishWithResult(String data) {
        // Returning early keeps setResult and finish from running twice when more than one path
        // reports a result.
        if (resultDelivered) return;
        resultDelivered = true;
        if (data != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("text", data));
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    public final int dpToPx(int dp) {
        // The cast truncates toward zero: 12dp at density 2.75 is 33px, and 48dp is 132px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
