/*
 * Low-level helpers for the autofill code: walking an AssistStructure, recognising browser
 * packages, fingerprinting an app's signing certificate, converting autofill type constants and
 * building account/password list items. visitStructure pairs with ViewNodeCallback, which adapts
 * ViewNode children to the generic TreeUtil visitor, so callers only implement onVisit;
 * InnerBizUtil drives its node collection through this pair.
 */
package me.jzn.autofill.inner.utils;

import android.app.assist.AssistStructure;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RemoteViews;

import com.peldefen.keybox.beans.autofill.AutofillValueType;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jzn.alib.drawable.DrawableType;
import me.jzn.alib.tree.TreeUtil;
import me.jzn.alib.tree.VisitCallback;
import me.jzn.alib.tree.VisitStatus;
import me.jzn.alib.utils.AndrUtil;
import me.jzn.alib.utils.ResUtil;
import me.jzn.autofill.R;
import me.jzn.autofill.inner.beans.StdAutofillHintRes;
import me.jzn.autofill.inner.beans.StdNode;
import me.jzn.autofill.inner.values.TextValue;
import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.ArrayUtil;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.framework.utils.TmpDebugUtil;

public class InnerUtil {
    /**
     * getChildCount and getChild are final, so every subclass walks the real ViewNode children and
     * decides only, node by node, the VisitStatus to return.
     */
    public static abstract class ViewNodeCallback implements VisitCallback<AssistStructure.ViewNode> {
        @Override
        public final int getChildCount(AssistStructure.ViewNode node) {
            return node.getChildCount();
        }

        @Override
        public final AssistStructure.ViewNode getChild(AssistStructure.ViewNode node, int index) {
            return node.getChildAt(index);
        }

        @Override
        public abstract VisitStatus onVisit(AssistStructure.ViewNode node);
    }

    /**
     * True when the package id appears in the browser_list string array resource, found by exact
     * match through ArrayUtil.indexOf; the hit is logged when logging is enabled.
     */
    static boolean isPkgBroswer(String pkgId){
        int idx = ArrayUtil.indexOf(ResUtil.getStringArray(R.array.browser_list),
                pkgId);
        if (idx > -1) {
            if(Core.isShowLog()){
                TmpDebugUtil.debug("browser:"+pkgId);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first 4 bytes of the SHA-256 hash of the app's signing certificate, as hex.
     */
    public static String getSignHash(String pkgName) {
        // Hashes the DER-encoded certificate with SHA-256 and keeps only the first 4 of its 32
        // bytes, so the result is 8 hex characters. A missing certificate throws in debug builds.
        X509Certificate certificates = AndrUtil.getApkSignCert(pkgName);
        if(Core.isDebug() && certificates==null) throw new ShouldNotRunHereException("怎么无法找到autofill找不到sign:"+pkgName);

        String result;
        // Get certificate signature and apply SHA256 hash algorithm
        try {
            byte[] certificate;
            certificate = certificates.getEncoded();
            byte[] hash = HashUtil.hash(HashUtil.HashType.SHA256, certificate);
            result = ByteUtil.toHex(Arrays.copyOf(hash, 4));
        } catch (CertificateEncodingException e) {
            // Should never happen
            throw new ShouldNotRunHereException(e);
        }

        return result;
    }

    /**
     * Maps the View.AUTOFILL_TYPE_* constants to AutofillValueType; AUTOFILL_TYPE_NONE (0) and any
     * other value throw.
     */
    static AutofillValueType _intToValueType(int value){
        switch (value){
            case View.AUTOFILL_TYPE_TEXT:
                return AutofillValueType.TEXT;
            case View.AUTOFILL_TYPE_LIST:
                return AutofillValueType.LIST;
            case View.AUTOFILL_TYPE_DATE:
                return AutofillValueType.DATE;
            case View.AUTOFILL_TYPE_TOGGLE:
                return AutofillValueType.TOGGLE;
            default:
                throw new IllegalStateException("unkown AutofillVvalueTypeInt:"+value);
        }
    }

    //账号 + 密码(只按长度显示)的列表项
    static RemoteViews getAccPassRemoteView(String title, DrawableType iconType, TextValue account, TextValue pass) {
        // Only the password length reaches the view, never its text. Outside debug builds a null
        // password counts as length 0, and a null account is passed on as null; a non-null title
        // selects the layout with a title row.
        if(Core.isDebug() && pass==null) throw new IllegalStateException("pass from db is NULL");

        String acc = account==null?null:account.getValue();
        String passLabel = pass==null?"":pass.getValue();
        RemoteViews item;
        if(title==null){
            item = RemoteViewsHelper.viewsWithAccPass(acc, passLabel.length(), iconType);
        }else{
            item = RemoteViewsHelper.viewsWithAccPassTitle(title, acc, passLabel.length(), iconType);
        }
        return item;
    }

    /**
     * Indexes nodes by standard hint; when two nodes share a hint, the later one in the list
     * replaces the earlier.
     */
    static Map<StdAutofillHintRes, StdNode> mapHintToNode(List<StdNode> viewNodes){
        Map<StdAutofillHintRes, StdNode> result = new HashMap<>();
        for (StdNode viewNode : viewNodes) {
            result.put(viewNode.stdHint, viewNode);
        }
        return result;
    }

    /**
     * Resolves the view's class name through this app's class loader. A class that cannot be
     * loaded here gives false, as does a null or empty name; otherwise the result is whether it
     * extends AutoCompleteTextView.
     */
    static boolean isAutoCompleteText(AssistStructure.ViewNode node) {
        String className = node.getClassName();
        if (className != null && className.length()>0) {
            Class<?> clz;
            try {
                clz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                return false;
            }
            return CommUtil.isSubClass(clz,AutoCompleteTextView.class);
        }
        return false;
    }

    /**
     * Visits each window's root view tree in order. An EXIT status from the visitor stops the walk
     * for all remaining windows, and any other status moves on to the next window.
     */
    public static void visitStructure(AssistStructure structure, ViewNodeCallback callback) {
        int numWindows = structure.getWindowNodeCount();
        INLOOP:
        for (int i = 0; i < numWindows; i++) {
            AssistStructure.ViewNode parentNode = structure.getWindowNodeAt(i).getRootViewNode();
            switch (TreeUtil.visitNode(parentNode, callback)){
                case EXIT:
                    break INLOOP;
            }
        }
    }

    private static boolean _arrContainsAny(String[] arr1, String[] arr2){
        for (String s : arr1) {
            for (String s1 : arr2) {
                if(s.equals(s1)) return true;
            }
        }
        return false;
    }

}
