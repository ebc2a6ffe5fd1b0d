/*
 * Top-level export container holding arrays of password groups, apps, autofill datasets and files,
 * any of which may be null.
 */
package com.peldefen.keybox.export.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.peldefen.keybox.export.model.autofill.ExAutofillDataset;

@Keep
public class ExDatas {
    @Nullable public ExPasswordGroup[] passwordGroups;
    @Nullable public ExApp[] apps;
    @Nullable public ExAutofillDataset[] autofillDatasets;
    @Nullable public ExFile[] files;
}
