package imggrid.drag;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import compat.ParcelReader;
import crop.CropRect;
import labels.LabeledList;
import media.MediaFolder;
import media.MediaItem;
import state.SavedState;

/**
 * bean和parcel互转
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * kind selects the type: 0 ImageUri, 1 CropRect, 2 LabeledList, 3 MediaItem, 4 MediaFolder,
     * any other value SavedState. newArray must use the same mapping.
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
                // The untyped readParcelable is deprecated from API 33. The older call is kept for
                // earlier versions.
                if (Build.VERSION.SDK_INT >= 33) {
                    imageUri.uri = (Uri) ParcelReader.readParcelable(parcel, ImageUri.class.getClassLoader());
                } else {
                    imageUri.uri = (Uri) parcel.readParcelable(ImageUri.class.getClassLoader());
                }
                // Read order must match ImageUri.writeToParcel: uri, mimeType, path.
                imageUri.mimeType = parcel.readString();
                imageUri.path = parcel.readString();
                return imageUri;
            }
            case 1: {
                CropRect cropRect = new CropRect();
                // The order is left, top, right, bottom, and the writer must use the same order.
                cropRect.left = parcel.readInt();
                cropRect.top = parcel.readInt();
                cropRect.right = parcel.readInt();
                cropRect.bottom = parcel.readInt();
                return cropRect;
            }
            case 2: {
                LabeledList labeledList = new LabeledList();
                labeledList.label = ("");
                labeledList.items = (new ArrayList());
                labeledList.selectedIndex = (0);
                labeledList.label = parcel.readString();
                labeledList.items = parcel.createStringArrayList();
                labeledList.selectedIndex = parcel.readInt();
                return labeledList;
            }
            case 3: {
                // All fields are read in one fixed order that must mirror the writer exactly.
                // Adding a field means changing both sides at the same spot.
                MediaItem mediaItem = new MediaItem();
                mediaItem.bucketId = -1L;
                mediaItem.id = parcel.readLong();
                mediaItem.path = parcel.readString();
                mediaItem.realPath = parcel.readString();
                mediaItem.originalPath = parcel.readString();
                mediaItem.compressPath = parcel.readString();
                mediaItem.cutPath = parcel.readString();
                mediaItem.watermarkPath = parcel.readString();
                mediaItem.videoThumbnailPath = parcel.readString();
                mediaItem.sandboxPath = parcel.readString();
                mediaItem.duration = parcel.readLong();
                // Booleans travel as bytes, and any nonzero byte reads as true.
                mediaItem.isChecked = parcel.readByte() != 0;
                mediaItem.isCut = parcel.readByte() != 0;
                mediaItem.position = parcel.readInt();
                mediaItem.num = parcel.readInt();
                mediaItem.mimeType = parcel.readString();
                mediaItem.chooseModel = parcel.readInt();
                mediaItem.isCameraSource = parcel.readByte() != 0;
                mediaItem.compressed = parcel.readByte() != 0;
                mediaItem.width = parcel.readInt();
                mediaItem.height = parcel.readInt();
                mediaItem.cropImageWidth = parcel.readInt();
                mediaItem.cropImageHeight = parcel.readInt();
                mediaItem.cropOffsetX = parcel.readInt();
                mediaItem.cropOffsetY = parcel.readInt();
                mediaItem.cropResizeAspectRatio = parcel.readFloat();
                mediaItem.size = parcel.readLong();
                mediaItem.isOriginal = parcel.readByte() != 0;
                mediaItem.fileName = parcel.readString();
                mediaItem.parentFolderName = parcel.readString();
                // This overwrites the -1 preset above. The preset only remains if reading fails
                // before this point.
                mediaItem.bucketId = parcel.readLong();
                mediaItem.dateAddedTime = parcel.readLong();
                mediaItem.customData = parcel.readString();
                mediaItem.isMaxSelectEnabledMask = parcel.readByte() != 0;
                mediaItem.isGalleryEnabledMask = parcel.readByte() != 0;
                mediaItem.isEditorImage = parcel.readByte() != 0;
                return mediaItem;
            }
            case 4: {
                MediaFolder mediaFolder = new MediaFolder(0);
                mediaFolder.bucketId = -1L;
                mediaFolder.data = new ArrayList();
                mediaFolder.currentDataPage = 1;

                mediaFolder.bucketId = parcel.readLong();
                mediaFolder.folderName = parcel.readString();
                mediaFolder.firstImagePath = parcel.readString();
                mediaFolder.firstMimeType = parcel.readString();
                mediaFolder.folderTotalNum = parcel.readInt();
                mediaFolder.isSelectTag = parcel.readByte() != 0;
                // A list written as null comes back as null, which replaces the empty default.
                mediaFolder.data = parcel.createTypedArrayList(MediaItem.CREATOR);
                mediaFolder.currentDataPage = parcel.readInt();
                mediaFolder.isHasMore = parcel.readByte() != 0;
                return mediaFolder;
            }
            default:
                // Every kind above 4, or below 0, builds a SavedState.
                return new SavedState(parcel);
        }
    }

    @Override
    public Object[] newArray(int i) {
        switch (kind) {
            case 0:
                return new ImageUri[i];
            case 1:
                return new CropRect[i];
            case 2:
                return new LabeledList[i];
            case 3:
                return new MediaItem[i];
            case 4:
                return new MediaFolder[i];
            default:
                return new SavedState[i];
        }
    }
}
