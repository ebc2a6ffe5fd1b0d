package gallery;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;

/**
 * Camera settings of an image grid's add tile: whether the picker shows the camera and the
 * preview, the directory photos are written to, and the engines a taken photo goes through.
 */
public final class CameraOptions {
    public boolean showCamera;
    public boolean previewEnabled;
    public String outputDir;
    public CompressFileEngine compressEngine;
    public UriToFileTransformEngine sandboxFileEngine;
}
