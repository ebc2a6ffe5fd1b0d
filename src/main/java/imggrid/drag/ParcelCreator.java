/*
 * One Parcelable.Creator rebuilds several types, chosen by the kind passed at construction: 0
 * gives ImageUri, 1 Rect, 2 LabeledList, 3 LocalMedia and 4 LocalMediaFolder, and any other value
 * gives SavedState. createFromParcel and newArray switch on the same kind, so one instance always
 * builds and allocates one type. Each case reads fields in a fixed order, which must equal the
 * order in which that type writes them.
 */
package imggrid.drag;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import labels.LabeledList;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import state.SavedState;

/**
 * bean和parcel互转
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed per instance; any value outside 0 to 4, negative ones included, selects SavedState.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                ImageUri imageUri = new ImageUri();
                // The typed readParcelable overload exists from API 33; older versions use the
                // untyped one and cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    imageUri.uri = parcel.readParcelable(ImageUri.class.getClassLoader(), Uri.class);
                } else {
                    imageUri.uri = (Uri) parcel.readParcelable(ImageUri.class.getClassLoader());
                }
                // These reads follow ImageUri.writeToParcel: uri, then mimeType, then path.
                imageUri.mimeType = parcel.readString();
                imageUri.path = parcel.readString();
                return imageUri;
            }
            case 1: {
                Rect cropRect = new Rect();
                // Four ints in left, top, right, bottom order, so a parcel holding 0, 0, 100, 50
                // yields a rectangle 100 wide and 50 high.
                cropRect.left = parcel.readInt();
                cropRect.top = parcel.readInt();
                cropRect.right = parcel.readInt();
                cropRect.bottom = parcel.readInt();
                return cropRect;
            }
            case 2: {
                LabeledList labeledList = new LabeledList();
                // These defaults are overwritten by the reads below, and createStringArrayList can
                // return null in place of the empty list.
                labeledList.label = ("");
                labeledList.items = (new ArrayList());
                labeledList.selectedIndex = (0);
                labeledList.label = parcel.readString();
                labeledList.items = parcel.createStringArrayList();
                labeledList.selectedIndex = parcel.readInt();
                return labeledList;
            }
            case 3: {
                LocalMedia mediaItem = new LocalMedia();
                // The -1 bucket id is replaced by the value read further down in this case.
                mediaItem.setBucketId(-1L);
                mediaItem.setId(parcel.readLong());
                mediaItem.setPath(parcel.readString());
                mediaItem.setRealPath(parcel.readString());
                mediaItem.setOriginalPath(parcel.readString());
                mediaItem.setCompressPath(parcel.readString());
                mediaItem.setCutPath(parcel.readString());
                mediaItem.setWatermarkPath(parcel.readString());
                mediaItem.setVideoThumbnailPath(parcel.readString());
                mediaItem.setSandboxPath(parcel.readString());
                mediaItem.setDuration(parcel.readLong());
                // Booleans travel as one byte each, and any non-zero byte means true.
                mediaItem.setChecked(parcel.readByte() != 0);
                mediaItem.setCut(parcel.readByte() != 0);
                // position is assigned directly as a field, not through a setter.
                mediaItem.position = parcel.readInt();
                mediaItem.setNum(parcel.readInt());
                mediaItem.setMimeType(parcel.readString());
                mediaItem.setChooseModel(parcel.readInt());
                mediaItem.setCameraSource(parcel.readByte() != 0);
                mediaItem.setCompressed(parcel.readByte() != 0);
                mediaItem.setWidth(parcel.readInt());
                mediaItem.setHeight(parcel.readInt());
                mediaItem.setCropImageWidth(parcel.readInt());
                mediaItem.setCropImageHeight(parcel.readInt());
                mediaItem.setCropOffsetX(parcel.readInt());
                mediaItem.setCropOffsetY(parcel.readInt());
                mediaItem.setCropResultAspectRatio(parcel.readFloat());
                mediaItem.setSize(parcel.readLong());
                mediaItem.setOriginal(parcel.readByte() != 0);
                mediaItem.setFileName(parcel.readString());
                mediaItem.setParentFolderName(parcel.readString());
                mediaItem.setBucketId(parcel.readLong());
                mediaItem.setDateAddedTime(parcel.readLong());
                mediaItem.setCustomData(parcel.readString());
                mediaItem.setMaxSelectEnabledMask(parcel.readByte() != 0);
                mediaItem.setGalleryEnabledMask(parcel.readByte() != 0);
                mediaItem.setEditorImage(parcel.readByte() != 0);
                return mediaItem;
            }
            case 4: {
                LocalMediaFolder mediaFolder = new LocalMediaFolder();
                mediaFolder.setBucketId(-1L);
                mediaFolder.setData(new ArrayList<>());
                mediaFolder.setCurrentDataPage(1);

                mediaFolder.setBucketId(parcel.readLong());
                mediaFolder.setFolderName(parcel.readString());
                mediaFolder.setFirstImagePath(parcel.readString());
                mediaFolder.setFirstMimeType(parcel.readString());
                mediaFolder.setFolderTotalNum(parcel.readInt());
                mediaFolder.setSelectTag(parcel.readByte() != 0);
                // Nested media items are rebuilt through LocalMedia.CREATOR, which reads each one
                // in turn from the same parcel.
                mediaFolder.setData(parcel.createTypedArrayList(LocalMedia.CREATOR));
                mediaFolder.setCurrentDataPage(parcel.readInt());
                mediaFolder.setHasMore(parcel.readByte() != 0);
                return mediaFolder;
            }
            default:
                // SavedState reads the parcel itself through its own constructor.
                return new SavedState(parcel);
        }
    }

    @Override
    public Object[] newArray(int i) {
        // Allocates arrays of the same type that createFromParcel returns for this kind, so typed
        // array reads get the matching component type.
        switch (kind) {
            case 0:
                return new ImageUri[i];
            case 1:
                return new Rect[i];
            case 2:
                return new LabeledList[i];
            case 3:
                return new LocalMedia[i];
            case 4:
                return new LocalMediaFolder[i];
            default:
                return new SavedState[i];
        }
    }
}
