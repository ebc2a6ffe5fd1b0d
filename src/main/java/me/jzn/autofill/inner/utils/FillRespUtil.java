/*
 * Builds the FillResponse that the autofill service returns for one request. buildResponse drops
 * save nodes that InnerBizUtil.validToSave rejects. It returns a save-only response when the
 * focused field is an auto-complete view or no stored dataset matches it. Otherwise it turns each
 * matching dataset wrap into a Dataset that fills only empty target fields. _createResponse then
 * adds those datasets and a SaveInfo whose type bits combine the request bundle with each save
 * node's hint, and returns null when there is nothing to offer.
 */
package me.jzn.autofill.inner.utils;

import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jzn.alib.ALib;
import me.jzn.autofill.MyAutofillService;
import me.jzn.autofill.inner.beans.AutofillDatasetWrap;
import me.jzn.autofill.inner.beans.AutofillFieldWrapper;
import me.jzn.autofill.inner.beans.AutofillFromWrap;
import me.jzn.autofill.inner.beans.StdAutofillHintRes;
import me.jzn.autofill.inner.beans.StdClientInfo;
import me.jzn.autofill.inner.beans.StdNode;
import me.jzn.autofill.inner.values.TextValue;
import me.jzn.core.Core;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;

public class FillRespUtil {

  /**
   * info.focusedNode must be non-null, because its viewNode is read before any dataset is
   * examined.
   */
  public static
  FillResponse buildResponse(MyAutofillService service, Bundle requestData,
                             StdClientInfo info,
                             List<AutofillDatasetWrap> datasetWraps) {
    // In debug builds, a dataset whose source pkgId is set and differs from the client's pkgId
    // aborts with IllegalStateException; datasets with a null pkgId pass.
    if (Core.isDebug()) {
      AutofillFromWrap client = info.from;
      if (client != null) {
        for (AutofillDatasetWrap datasetWrap : datasetWraps) {
          if (datasetWrap.from.pkgId != null && !datasetWrap.from.pkgId.equals(client.pkgId)) {
            throw new IllegalStateException(String.format("client:%s != db:%s", client.pkgId,
                datasetWrap.from.pkgId));
          }
        }
      }
    }
    List<StdNode> saveNodes = info.nodes;
    // A null saveNodes means no SaveInfo later, but info.nodes is still used for hint routing at
    // 173.
    if (!InnerBizUtil.validToSave(saveNodes)) {
      saveNodes = null;
    }

    StdNode focusNode = info.focusedNode;
    if (InnerUtil.isAutoCompleteText(focusNode.viewNode)) {
      return _createResponse(requestData, null, saveNodes);
    }
    datasetWraps = InnerBizUtil.findItem(focusNode, datasetWraps);
    if (datasetWraps == null || datasetWraps.size() == 0) {
      return _createResponse(requestData, null, saveNodes);
    }
    // Account/password fields get the combined account view
    boolean hasAccPass = focusNode.stdHint == StdAutofillHintRes.USERNAME
        || focusNode.stdHint == StdAutofillHintRes.PASSWORD;
    // Lets each stored field be routed, by its standard hint, to the on-screen node that carries
    // that hint.
    Map<StdAutofillHintRes, StdNode> hint2Node = InnerUtil.mapHintToNode(info.nodes);

    List<Dataset> datasets = new ArrayList<>(datasetWraps.size());
    for (AutofillDatasetWrap itemWrap : datasetWraps) {
      String displayName = null;
      RemoteViews views = null;
      // Username or password focus uses the combined view built from the title, icon and both
      // credential values. The casts mean such a wrap must hold TextValue entries under both
      // hints.
      if (hasAccPass) {
        TextValue usernameValue = (TextValue) itemWrap.findFieldByHint(StdAutofillHintRes.USERNAME).getValue();
        TextValue passwordValue = (TextValue) itemWrap.findFieldByHint(StdAutofillHintRes.PASSWORD).getValue();
        views = InnerUtil.getAccPassRemoteView(itemWrap.title, itemWrap.icon, usernameValue, passwordValue);
      }else{
        displayName = InnerBizUtil.buildDisplayName(focusNode, itemWrap);
        views = RemoteViewsHelper.viewsWithNoAuth(displayName, itemWrap.icon);
      }
      Dataset.Builder dataset = new Dataset.Builder(views).setId(itemWrap.id);
      boolean hasValue = false;
      for (AutofillFieldWrapper field : itemWrap.fields) {
        StdNode realNode = hint2Node.get(field.getHint());
        // A field is filled only when a node with its hint exists and StrUtil.trim of that node's
        // text gives null, so text already typed on screen is not overwritten.
        if (realNode != null && StrUtil.trim(realNode.viewNode.getText()) == null) {
          try {
            field.setViewNode(realNode.viewNode);
          } catch (Throwable e) {
            // A field whose binding throws is logged and skipped, and the rest of the wrap still
            // fills.
            ALib.log().error("自动填填充前后端匹配错误.", e);
            continue;
          }
          AutofillValue autofillValue = field.getValue().toAutofillValue();
          dataset.setValue(realNode.viewNode.getAutofillId(), autofillValue);
          hasValue = true;
        }
      }
      // A wrap that set no value is dropped, since Dataset.Builder.build rejects a dataset without
      // values. If every wrap is dropped, the response may still carry save info.
      if (hasValue) {
        datasets.add(dataset.build());
      }
    }
    return _createResponse(requestData, datasets, saveNodes);
  }

  /**
   * Key in the request bundle whose int flags are OR-ed into the SaveInfo type.
   */
  private static final String CLIENT_KEY_SAVE_TYPE = "SAVE_TYPE";

  private static FillResponse _createResponse(Bundle requestData, List<Dataset> datasets, List<StdNode> saveNodes) {
    // With neither datasets nor save nodes there is nothing to offer, so null is returned instead
    // of an empty response.
    if (CommUtil.isEmpty(datasets) && CommUtil.isEmpty(saveNodes)) {
      return null;
    }
    FillResponse.Builder builder = new FillResponse.Builder();
    if (datasets != null) {
      for (Dataset ds : datasets) {
        builder.addDataset(ds);
      }
    }
    SaveInfo saveInfo = null;
    if (saveNodes != null && saveNodes.size() > 0) {
      // The save type starts from the bundle's SAVE_TYPE (0 if absent or if there is no bundle)
      // and ORs in each node's hint flags. For example, a stored 1 combined with a node flag of 8
      // gives 9.
      int saveType = 0;
      if (requestData != null) {
        saveType = requestData.getInt(CLIENT_KEY_SAVE_TYPE, 0);
      } else {
        Bundle clientState = new Bundle();
      }
      List<AutofillId> ids = new ArrayList<>(saveNodes.size());
      for (StdNode node : saveNodes) {
        saveType |= node.stdHint.getSaveInfo();
        // Save ids are added in saveNodes order, one per node.
        ids.add(node.viewNode.getAutofillId());
      }
      saveInfo =
          new SaveInfo.Builder(saveType, ids.toArray(new AutofillId[ids.size()]))
              .build();
    }
    if (saveInfo != null) {
      builder.setSaveInfo(saveInfo);
    }
    return builder.build();
  }
}
