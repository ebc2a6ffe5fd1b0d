/*
 * Debug visitor that writes one multi-line log entry per ViewNode. Only nodes with no class name,
 * WebView subclasses and childless EditText subclasses are logged. Each entry lists class, id
 * entry, web scheme and domain, HTML tag and attributes, autofill hints and options, autofill type
 * and value, and text, joined with newlines into a single debug call.
 */
package app.assist.parse;

import android.app.assist.AssistStructure;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;
import android.webkit.WebView;
import android.widget.EditText;

import arrays.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jzn.core.utils.CommUtil;
import app.log.ErrorReporter;
import me.jzn.framework.utils.TmpDebugUtil;

public final class ViewNodeLogger implements NodeChildProvider {
    @Override
    public final void visit(Object o) {
        AssistStructure.ViewNode node = (AssistStructure.ViewNode) o;
        String clz = node.getClassName();
        if (clz != null) {
            // Only the exact class name "android.widget.Image" is skipped; other image classes
            // still go through the class check below.
            if (ArrayUtils.isAnyOf(clz, new String[]{"android.widget.Image"}))
                return;
            // only web views and leaf edit texts are logged
            try {
                // The class name is loaded in this process, so a name that cannot be loaded here
                // is reported and the node is skipped.
                Class clz2 = Class.forName(clz);
                if (CommUtil.isSubClass(clz2, (Class<?>) WebView.class))
                    ;
                else if (node.getChildCount() <= 0 && CommUtil.isSubClass(clz2, (Class<?>) EditText.class))
                    ;
                else return;
            } catch (ClassNotFoundException e) {
                ErrorReporter.report(e);
                return;
            }
        }

        List<String> res = new ArrayList<>();
        res.add("+++++++++ NODE/clz:" + node.getClassName());
        res.add("idEntry:" + node.getIdEntry());
        // getWebScheme exists only from API 28 (P), so older versions never log a scheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String scheme = node.getWebScheme();
            if (scheme != null)
                res.add("scheme:" + scheme);
        }
        if (node.getWebDomain() != null)
            res.add("domain:" + node.getWebDomain());
        ViewStructure.HtmlInfo info = node.getHtmlInfo();
        if (info != null) {
            // LinkedHashMap keeps the attribute order. A repeated key keeps its first position but
            // holds its last value.
            Map<String, String> map = new LinkedHashMap<>();
            for (Pair<String, String> pair : info.getAttributes()) {
                map.put(pair.first, pair.second);
            }
            res.add("htmlInfo:<" + info.getTag() + " " +
                    map +
                    "/>");
        }
        res.add("hints:" + Arrays.toString(node.getAutofillHints()));
        res.add("options:" + node.getAutofillOptions());

        {
            int autofillType = node.getAutofillType();
            // Type values other than the five known constants are logged as "UNKOWN".
            String typeName = "UNKOWN";
            switch (autofillType) {
                case View.AUTOFILL_TYPE_NONE:
                    typeName = "NONE";
                    break;
                case View.AUTOFILL_TYPE_TEXT:
                    typeName = "TEXT";
                    break;
                case View.AUTOFILL_TYPE_TOGGLE:
                    typeName = "TOGGLE";
                    break;
                case View.AUTOFILL_TYPE_LIST:
                    typeName = "LIST";
                    break;
                case View.AUTOFILL_TYPE_DATE:
                    typeName = "DATE";
                    break;
            }
            AutofillValue val = node.getAutofillValue();
            // Text values print as their string and other values print through
            // AutofillValue.toString. A missing value prints as "null".
            res.add("valueType:" + typeName + "/value:" + (val == null ? null : (val.isText() ? val.getTextValue().toString() : val.toString())));
        }
        res.add("text:" + node.getText());
        res.add("=========================================");
        TmpDebugUtil.debug(TextUtils.join("\n", res));
    }
}
