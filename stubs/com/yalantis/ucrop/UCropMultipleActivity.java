/*
 * Stand-in for uCrop's com.yalantis.ucrop.UCropMultipleActivity (uCrop is not served here): crops
 * each picture of "com.yalantis.ucrop.CropTotalDataSource" (see Cropper) into the crop output
 * folder, and returns them as a JSON array under "com.yalantis.ucrop.OutputUri". Pictures of a
 * mime type in "com.yalantis.ucrop.SkipCropMimeType", or that do not decode, go back uncropped.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class UCropMultipleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle options = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        List<String> sources = options.getStringArrayList(Cropper.PREFIX + "CropTotalDataSource");
        List<String> skip = options.getStringArrayList(Cropper.PREFIX + "SkipCropMimeType");
        String dirName = options.getString(Cropper.PREFIX + "CropOutputDir");
        File dir = dirName != null ? new File(dirName) : new File(getCacheDir(), "crop");
        try {
            if (sources == null) {
                throw new IllegalArgumentException("no pictures to crop");
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("cannot create " + dir);
            }
            JSONArray result = new JSONArray();
            for (int i = 0; i < sources.size(); i++) {
                String src = sources.get(i);
                Uri in = src.startsWith("/") ? Uri.fromFile(new File(src)) : Uri.parse(src);
                String mime = getContentResolver().getType(in);
                JSONObject item = new JSONObject();
                Cropper c = new Cropper();
                File out = new File(dir, "CROP_" + System.currentTimeMillis() + "_" + i + Cropper.extension(options));
                try {
                    if (skip != null && mime != null && skip.contains(mime)) {
                        throw new IllegalArgumentException("skipped " + mime);
                    }
                    // Unlike uCrop's multiple-crop screen, where the user frames each picture by
                    // hand, this stub shows no screen: it passes each picture straight to Cropper
                    // with the given options and finishes within onCreate.
                    c.crop(this, in, Uri.fromFile(out), options);
                    item.put("outPutPath", out.getAbsolutePath());
                } catch (Exception notCropped) {
                    item.put("outPutPath", src);
                }
                item.put("imageWidth", c.width).put("imageHeight", c.height)
                        .put("offsetX", c.offsetX).put("offsetY", c.offsetY).put("aspectRatio", c.aspectRatio);
                result.put(item);
            }
            setResult(RESULT_OK, new Intent().putExtra(Cropper.PREFIX + "OutputUri", result.toString()));
        } catch (Exception e) {
            setResult(UCropActivity.RESULT_ERROR, new Intent().putExtra(Cropper.PREFIX + "Error", e));
        }
        finish();
    }
}
