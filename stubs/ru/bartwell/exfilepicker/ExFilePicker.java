/*
 * Stand-in for ExFilePicker's ru.bartwell.exfilepicker.ExFilePicker (the served 2.1 is built on the
 * old support library and Glide 3, which clash with the Glide 4 and androidx that the code uses):
 * the options of one pick, handed to ExFilePickerActivity when it is started for a result.
 */
package ru.bartwell.exfilepicker;

import android.app.Activity;
import android.content.Intent;

import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

public class ExFilePicker {
    public static final String EXTRA_CHOICE_TYPE = "CHOICE_TYPE";
    public static final String EXTRA_START_DIRECTORY = "START_DIRECTORY";
    public static final String EXTRA_FIRST_ITEM_AS_UP = "USE_FIRST_ITEM_AS_UP";
    public static final String EXTRA_QUIT_BUTTON = "QUIT_BUTTON";

    public enum ChoiceType {
        ALL, FILES, DIRECTORIES
    }

    /** The orders app.filepicker.SortingDialogListener offers (folders stay first in each). */
    public enum SortingType {
        NAME_ASC, NAME_DESC, SIZE_ASC, SIZE_DESC, DATE_ASC, DATE_DESC
    }

    private ChoiceType choiceType = ChoiceType.ALL;
    private String startDirectory;
    private boolean firstItemAsUp;
    private boolean quitButton;

    /** Only one item is ever chosen in this stand-in. */
    public void setCanChooseOnlyOneItem(boolean onlyOne) {
        if (!onlyOne) {
            throw new UnsupportedOperationException("this file picker chooses one item");
        }
    }

    public void setChoiceType(ChoiceType choiceType) {
        this.choiceType = choiceType;
    }

    /** This stand-in has no new-folder button. */
    public void setNewFolderButtonDisabled(boolean disabled) {
        if (!disabled) {
            throw new UnsupportedOperationException("this file picker makes no folders");
        }
    }

    public void setStartDirectory(String startDirectory) {
        this.startDirectory = startDirectory;
    }

    public void setUseFirstItemAsUpEnabled(boolean enabled) {
        this.firstItemAsUp = enabled;
    }

    public void setQuitButtonEnabled(boolean enabled) {
        this.quitButton = enabled;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ExFilePickerActivity.class)
                .putExtra(EXTRA_CHOICE_TYPE, choiceType.name())
                .putExtra(EXTRA_START_DIRECTORY, startDirectory)
                .putExtra(EXTRA_FIRST_ITEM_AS_UP, firstItemAsUp)
                .putExtra(EXTRA_QUIT_BUTTON, quitButton), requestCode);
    }
}
