/*
 * Writes a debug dump of autofill requests and returns nothing. For every FillContext it logs the
 * request id and the activity component. It then walks that context's AssistStructure through
 * InnerUtil.visitStructure and logs one multi-line block for each view node the visitor selects.
 * _autofillType turns the node's numeric autofill type into a label for that block, and all output
 * goes through TmpDebugUtil.debug.
 */
package me.jzn.autofill.inner.utils;

import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.os.Build;
import android.service.autofill.FillContext;
import android.util.Pair;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jzn.alib.tree.VisitStatus;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.EqUtil;
import me.jzn.core.utils.JoinUtil;
import me.jzn.framework.utils.TmpDebugUtil;

public class AutofillDebugUtil {

  /**
   * contexts must be non-null, because size() is read before the loop; an empty list logs only the
   * header line.
   */
  public static void logAutofill(String tag, List<FillContext> contexts) {
    TmpDebugUtil.debug("&&&&&&&&&&&&&&&& {} FillContext size:{}  &&&&&&&&&&&",
            tag,contexts.size());
    for (FillContext ctx : contexts) {
      AssistStructure structure = ctx.getStructure();
      ComponentName api = structure.getActivityComponent();
      TmpDebugUtil.debug("-------FillContext.reqId:{}, structure:{}/{}", ctx.getRequestId(),
          api.getPackageName(), api.getClassName());
      // The visitor returns VisitStatus.OK from every branch, so skipping a node never ends the
      // walk early.
      InnerUtil.visitStructure(structure, new InnerUtil.ViewNodeCallback() {
        @Override
        public VisitStatus onVisit(AssistStructure.ViewNode viewNode) {
          String clzStr = viewNode.getClassName();
          // With a class name, a node is logged only if its class loads and is either a WebView
          // subclass (children or not) or a childless EditText subclass. For example, a
          // LinearLayout with children returns at 50 and a leaf TextView returns at 53. A node
          // whose class name is null bypasses this filter and is always logged.
          if (clzStr != null) {
            if (EqUtil.eqAnyT(clzStr, "android.widget.Image")) {
              return VisitStatus.OK;
            }
            try {
              // A class name that cannot be loaded in this process is skipped and not logged.
              Class clz = Class.forName(viewNode.getClassName());
              if (!CommUtil.isSubClass(clz, WebView.class)) {
                if (viewNode.getChildCount() > 0) {
                  return VisitStatus.OK;
                }
                if (!CommUtil.isSubClass(clz, EditText.class)) {
                  return VisitStatus.OK;
                }
              }
            } catch (ClassNotFoundException e) {
              return VisitStatus.OK;
            }
          }
          // Each entry becomes one line of the block, joined with "\n" at 88; the row of equals
          // signs closes the node.
          List<String> pair = new ArrayList<>();
          pair.add(String.format("+++++++++ NODE/clz:%s", viewNode.getClassName()));
          pair.add("idEntry:" + viewNode.getIdEntry());
          // getWebScheme exists only from API 28 (P), so older devices log no scheme line.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String scheme = viewNode.getWebScheme();
            if (scheme != null) {
              pair.add("scheme:" + scheme);
            }
          }
          if (viewNode.getWebDomain() != null) {
            pair.add("domain:" + viewNode.getWebDomain());
          }
          ViewStructure.HtmlInfo htmlInfo = viewNode.getHtmlInfo();
          if (htmlInfo != null) {
            // LinkedHashMap keeps the attribute order from HtmlInfo, and a repeated attribute name
            // keeps only its last value.
            Map<String, String> attrs = new LinkedHashMap<>();
            for (Pair<String, String> it : htmlInfo.getAttributes()) {
              attrs.put(it.first, it.second);
            }
            pair.add("htmlInfo:<" + htmlInfo.getTag() + " " + attrs + "/>");
          }
          pair.add("hints:" + Arrays.toString(viewNode.getAutofillHints()));
          pair.add("options:" + viewNode.getAutofillOptions());
          String valueType = _autofillType(viewNode.getAutofillType());
          AutofillValue value = viewNode.getAutofillValue();
          // Text values print their CharSequence content, other kinds use AutofillValue.toString,
          // and a missing value prints as null through %s.
          pair.add(String.format("valueType:%s/value:%s", valueType, value == null ? null
              : (value.isText() ? value.getTextValue().toString() : value.toString())));
          pair.add("text:" + viewNode.getText());
          pair.add("=========================================");
          TmpDebugUtil.debug(JoinUtil.join("\n", pair));
          return VisitStatus.OK;
        }
      });
    }
  }

  /**
   * Maps the View.AUTOFILL_TYPE_* constants to readable labels; any other int falls to the default
   * label.
   */
  private static String _autofillType(int autofillType) {
    switch (autofillType) {
      case View.AUTOFILL_TYPE_LIST:
        return "LIST";
      case View.AUTOFILL_TYPE_DATE:
        return "DATE";
      case View.AUTOFILL_TYPE_TOGGLE:
        return "TOGGLE";
      case View.AUTOFILL_TYPE_TEXT:
        return "TEXT";
      case View.AUTOFILL_TYPE_NONE:
        return "NONE";
      default:
        return "UNKOWN";
    }
  }
}
