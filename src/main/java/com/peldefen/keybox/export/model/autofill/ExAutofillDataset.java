/*
 * Export record for one autofill dataset: its list of fields plus optional page, form, app, web
 * scheme and web domain strings.
 */
package com.peldefen.keybox.export.model.autofill;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class ExAutofillDataset {
    public List<ExAutofillField> fields;

    @Nullable public String pageName;
    @Nullable public String formName;
    @Nullable public String appId;
    @Nullable public String webScheme;
    @Nullable public String webDomain;

}
