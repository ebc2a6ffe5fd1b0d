/*
 * Builds a list dialog of sorting choices for the file picker and turns the chosen position into a
 * SortingType. That SortingType is reported to the activity held in the public field. The
 * builder's items come from R.array.efp__sorting_types, with this listener receiving the clicks,
 * so callers show the dialog through builder.
 */
package app.filepicker;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.peldefen.keybox.R;

import ru.bartwell.exfilepicker.ExFilePicker.SortingType;
import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

/**
 * 排序事件监听器
 */
public final class SortingDialogListener implements DialogInterface.OnClickListener {
    public  ExFilePickerActivity activity;
    public final AlertDialog.Builder builder;

    public SortingDialogListener(ExFilePickerActivity activity) {
        this.builder=new AlertDialog.Builder(activity);
        this.builder.setItems(
                activity.getResources().getStringArray(R.array.efp__sorting_types),
                this);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        SortingType so;
        // Positions follow the order of the string array, for example position 3 gives SIZE_DESC.
        // Any position outside 0 to 5 falls back to NAME_ASC.
        switch (which) {
            case 0:
            default:
                so = SortingType.NAME_ASC;
                break;
            case 1:
                so = SortingType.NAME_DESC;
                break;
            case 2:
                so = SortingType.SIZE_ASC;
                break;
            case 3:
                so = SortingType.SIZE_DESC;
                break;
            case 4:
                so = SortingType.DATE_ASC;
                break;
            case 5:
                so = SortingType.DATE_DESC;
                break;
        }
        activity.onSortingSelected(so);
    }
}
