/*
 * Thin static wrappers that build the Android autofill Dataset, FillResponse and SaveInfo builders
 * and read the autofill service's package name, passing arguments straight to the platform.
 */
package com.peldefen.keybox.utils;

import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;

import me.jzn.autofill.MyAutofillService;

public final class AutofillApiHelper {
    public static Dataset.Builder newDatasetBuilder(RemoteViews presentation) {
        return new Dataset.Builder(presentation);
    }

    public static FillResponse.Builder newFillResponseBuilder() {
        return new FillResponse.Builder();
    }

    /**
     * saveType is a SaveInfo type flag set, and requiredIds are the fields that must be filled
     * before a save is offered.
     */
    public static SaveInfo.Builder newSaveInfoBuilder(int saveType, AutofillId[] requiredIds) {
        return new SaveInfo.Builder(saveType, requiredIds);
    }

    public static String packageNameOf(MyAutofillService service) {
        return service.getPackageName();
    }
}
