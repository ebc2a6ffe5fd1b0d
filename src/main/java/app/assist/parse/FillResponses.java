/*
 * Combines collected datasets and the nodes to be saved into one FillResponse. It returns null
 * only when both lists are null or empty, so a response always carries at least one dataset or a
 * SaveInfo.
 */
package app.assist.parse;

import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;

import autofill2.HintedViewNode;

import java.util.ArrayList;

import me.jzn.core.utils.CommUtil;

public abstract class FillResponses {

    public static FillResponse build(Bundle authBundle, ArrayList<Dataset> dses, ArrayList<HintedViewNode> forSave) {
        if (CommUtil.isEmpty(dses) && CommUtil.isEmpty(forSave)) {
            return null;
        }
        FillResponse.Builder resBuilder = new FillResponse.Builder();
        if (dses != null) {
            for (Dataset ds : dses) {
                resBuilder.addDataset(ds);
            }
        }
        SaveInfo saveInfo = null;
        // SaveInfo is built only for a non-empty save list, because SaveInfo.Builder does not
        // accept an empty array of required ids.
        if (forSave != null && forSave.size() > 0) {
            int saveType;
            if (authBundle != null) {
                // The save type starts from the bundle's SAVE_TYPE entry, or 0 when it is missing
                // or no bundle is given. Each node's hint flags are then ORed in, so a username
                // node and a password node together add the flags of both hints.
                saveType = authBundle.getInt("SAVE_TYPE", 0);
            } else {
                authBundle = new Bundle();
                saveType = 0;
            }
            ArrayList<AutofillId> ids = new ArrayList<>(forSave.size());
            for (HintedViewNode vw : forSave) {
                saveType |= vw.hint.saveInfoFlags;
                ids.add(vw.viewNode.getAutofillId());
            }
            saveInfo = new SaveInfo.Builder(saveType, ids.toArray(new AutofillId[ids.size()])).build();
        }
        if (saveInfo != null)
            resBuilder.setSaveInfo(saveInfo);
        return resBuilder.build();
    }
}
