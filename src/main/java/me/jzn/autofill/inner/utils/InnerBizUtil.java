/*
 * Turns an autofill request's view tree into the login data this service works with, and builds
 * what the fill list shows. collectClientInfo walks the structure through InnerUtil.visitStructure
 * and gathers visible leaf input nodes. It works out whether the page is a web form (domain and
 * form name) or an Android app, and keeps only username and password nodes, making a username from
 * a plain edit text when none is tagged. buildSaveDatasets later turns those nodes into fields
 * with values, and buildDisplayName, findItem and validToSave work on the resulting StdNode and
 * AutofillDatasetWrap objects.
 */
package me.jzn.autofill.inner.utils;

import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.autofill.FillContext;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.view.ViewStructure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldefen.keybox.beans.AppInfo;
import com.peldefen.keybox.beans.autofill.AutofillValueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.jzn.alib.ALib;
import me.jzn.alib.tree.VisitStatus;
import me.jzn.alib.utils.AndrUtil;
import me.jzn.autofill.MyAutofillService;
import me.jzn.autofill.inner.beans.AutofillDatasetWrap;
import me.jzn.autofill.inner.beans.AutofillFieldWrapper;
import me.jzn.autofill.inner.beans.AutofillFromWrap;
import me.jzn.autofill.inner.beans.Platform;
import me.jzn.autofill.inner.beans.StdAutofillHintRes;
import me.jzn.autofill.inner.beans.StdClientInfo;
import me.jzn.autofill.inner.beans.StdNode;
import me.jzn.autofill.inner.values.AutofillValueSpec;
import me.jzn.autofill.inner.values.DateValue;
import me.jzn.autofill.inner.values.ListValue;
import me.jzn.autofill.inner.values.TextValue;
import me.jzn.autofill.inner.values.ToggleValue;
import me.jzn.core.Core;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.EqUtil;
import me.jzn.core.utils.StrUtil;

public class InnerBizUtil {
    /**
     * 1.转换成FillField
     * 2.必须要有username和pass
     */
    public static AutofillDatasetWrap buildSaveDatasets(StdClientInfo cinfo){
        //result.fields中转
        List<AutofillFieldWrapper> fields = new ArrayList<>(cinfo.nodes.size());
        // Nodes for which fromAutofillValue returns null are skipped without a placeholder, so
        // fields holds only nodes that produced a value spec.
        for (StdNode node : cinfo.nodes) {
            AutofillValueSpec val = AutofillValueSpec.fromAutofillValue(node.viewNode);
            if (val == null) continue;
            fields.add(new AutofillFieldWrapper(node, val));
        }

        AutofillDatasetWrap result = new AutofillDatasetWrap();
        result.from = cinfo.from;
        result.fields = fields;

        //必须保证有username/password
        AutofillFieldWrapper username = result.findFieldByHint(StdAutofillHintRes.USERNAME);
        if(username==null) return null;

        AutofillFieldWrapper password = result.findFieldByHint(StdAutofillHintRes.PASSWORD);
        if(password==null) return null;

        return result;
    }

    //创建ANDROID类型
    private static AutofillFromWrap _createAndroidFrom(String pkgId){
        // Package id and platform are always set. The signing hash and visible app label are
        // filled only when the device lets this app query all packages, so callers must accept a
        // null signHash and label otherwise.
        AppInfo appInfo = new AppInfo();
        appInfo.pkgId = pkgId;
        appInfo.platform = Platform.ANDROID.name();
        if (AndrUtil.supportQueryAllPackage()) {
            appInfo.signHash = InnerUtil.getSignHash(pkgId);
            PackageManager packageManager = ALib.app().getPackageManager();
            appInfo.label = AndrUtil.getAppInfo(pkgId).loadLabel(packageManager).toString();
        }

        AutofillFromWrap from = new AutofillFromWrap(appInfo);
        return from;
    }

    //为null,则不能搞
    @Nullable
    public static StdClientInfo collectClientInfo(FillContext fillContext, boolean isSaveRequest){
        // Returns null when the request cannot be served: no leaf nodes, no password node, a fill
        // request with no username, a save request with no focused useful node, or no useful nodes
        // at all. A web origin is recorded while visiting; the app origin is the fallback
        // afterwards.
        AssistStructure struc = fillContext.getStructure();
        ComponentName comp = struc.getActivityComponent();
        final String pkgName = comp.getPackageName();

        final StdClientInfo result = new StdClientInfo();

        final List<AssistStructure.ViewNode> list = new ArrayList<>();
        InnerUtil.visitStructure(struc, new InnerUtil.ViewNodeCallback() {

            // Visitor state lives in the anonymous callback, so it persists across every node of
            // one walk. isWebNode starts true for packages in the browser list, and isDebugWebNode
            // marks the debug case where this app's own file-scheme page is treated as a web page.
            private boolean isWebNode = InnerUtil.isPkgBroswer(pkgName);
            private boolean isDebugWebNode = false;

            @Override
            public VisitStatus onVisit(AssistStructure.ViewNode node) {
                if(Core.isDebug()) {
                    if (!isWebNode &&
                            pkgName.equals(MyAutofillService.PACKAGE_NAME) &&
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                            node.getWebScheme() != null && "file".equals(node.getWebScheme())) {
                        isWebNode = true;
                        isDebugWebNode = true;
                    }
                }

                // The origin is taken from the first node that reports a web domain (or, in the
                // debug case, the first file-scheme node); once result.from is set, no later node
                // changes it.
                if(isWebNode && result.from==null){
                    if(isDebugWebNode || node.getWebDomain()!=null) {
                        AutofillDatasetWrap w = _createDatasetByFormNode(pkgName, node);
                        result.from = w.from;
                        result.pageName = w.pageName;
                        result.formName = w.formName;
                        // In the debug case the origin from _createDatasetByFormNode is replaced
                        // by a fixed web domain and the node's form name, so a local test page is
                        // recorded under a web origin.
                        if(Core.isDebug()) {
                            if (isDebugWebNode) {
                                AutofillFromWrap debugForm = new AutofillFromWrap("www.baidu.com");
                                AutofillDatasetWrap w2 = new AutofillDatasetWrap();
                                w2.from = debugForm;
                                w2.formName = _getFormName(node);
                                result.from = w2.from;
                                result.pageName = w2.pageName;
                                result.formName = w2.formName;
                            }
                        }
                    }
                }

                // Only leaves are collected. Containers return OK without being added, so the walk
                // still continues into their children; invisible leaves are skipped next.
                if (node.getChildCount() > 0) return VisitStatus.OK;
                if (node.getVisibility() != View.VISIBLE) return VisitStatus.OK;

                // A node with a class name but a TYPE_NULL input type takes no typed text and is
                // skipped; nodes without a class name pass whatever their input type.
                if(node.getClassName()!=null && node.getInputType()==InputType.TYPE_NULL){ //有类形，却没有不知道是文字是数字,
                    return VisitStatus.OK;
                }

                if(Core.isDebug()) {
                    if (isDebugWebNode) {
                        // Debug web mode: every collected node that has a class name is removed
                        // each time a new leaf arrives, so the list ends holding class-less nodes
                        // plus the last leaf added.
                        for (Iterator<AssistStructure.ViewNode> it = list.iterator(); it.hasNext(); ) {
                            AssistStructure.ViewNode vn = it.next();
                            if (vn.getClassName() != null) it.remove();
                        }
                    }
                }
                list.add(node);
                return VisitStatus.OK;
            }
        });
        // No visible input leaf at all, so there is nothing to fill or save.
        if(list.size()==0) return null;

        // hasFrom is true here only when a web origin was found, because the app fallback is
        // assigned later; _toStdNode uses it to allow guessing hints from HTML name/id attributes.
        boolean hasFrom = result.from!=null;
        //不符合的要筛选
        List<StdNode> usefulNodes = new ArrayList<>();
        StdNode username = null;
        StdNode password = null;
        AssistStructure.ViewNode autoNode = null;
        for (AssistStructure.ViewNode node : list) {
            StdNode stdNode = _toStdNode(hasFrom, node);
            if(stdNode!=null){
                // Nodes with other standard hints are discarded. When several nodes match, all are
                // kept in usefulNodes, but the last USERNAME and the last PASSWORD become the
                // username and password references.
                if(EqUtil.eqAnyT(stdNode.stdHint, new StdAutofillHintRes[]{StdAutofillHintRes.USERNAME, StdAutofillHintRes.PASSWORD})) {
                    usefulNodes.add(stdNode);
                    if(stdNode.stdHint==StdAutofillHintRes.USERNAME){
                        username = stdNode;
                    }else if(stdNode.stdHint==StdAutofillHintRes.PASSWORD){
                        password = stdNode;
                    }
                }
            }

            // autoNode tracks the last edit-text node seen before the first username or password
            // node is found. Example: for [email EditText, password EditText], autoNode is the
            // email node, because by the time the second node reaches this check, password is
            // already set.
            if (password==null && username==null && _isEditText(node)){
                autoNode = node;
            }
        }

        if(password==null) return null;
        // Without a tagged username, the candidate becomes a username only if it declares no
        // autofill hints at all; a node carrying any hint, even a non-standard one, is not
        // relabelled.
        if(username==null){ //没有配置,可以弄出一个假的
            if(autoNode!=null){//一个user,一个password
                String[] hints = autoNode.getAutofillHints();
                if(hints==null || hints.length==0) {
                    username = new StdNode(autoNode, StdAutofillHintRes.USERNAME);
                    usefulNodes.add(username);
                }
            }
        }
        // A fill request needs a username to match saved entries, while a save request may go
        // ahead with only the password.
        if(!isSaveRequest){//JustShowList
            if(username==null){
                return null;
            }
        }

//设置 focusNode
        for (StdNode usefulNode : usefulNodes) {
            if(usefulNode.viewNode.isFocused()) {
                result.focusedNode = usefulNode;
                break;
            }
        }
        if(isSaveRequest){
            if(result.focusedNode==null) return null; //必须要有焦点node id
        }

        // When no web origin was found, the request is attributed to the calling package, so from
        // is non-null from here on.
        if(result.from==null) result.from = _createAndroidFrom(pkgName);

        // Debug-only consistency checks on the origin; release builds return whatever was built.
        if(Core.isDebug()) {
            AutofillFromWrap from = result.from;
            if (from.platform == Platform.ANDROID) {
                if (from.pkgId == null) throw new IllegalStateException("from.pkgId == null;");
                if (AndrUtil.supportQueryAllPackage()) {
                    if (from.signHash == null) throw new IllegalStateException("has perm,but from.sign == null");
                }
            }
            else if (from.platform == Platform.WEB) {
                if (from.webDomain == null) throw new IllegalStateException("from.webdomain == null;");
            }
        }

        if(usefulNodes.size()>0) {
            result.nodes = usefulNodes;
            return result;
        }else return null;
    }

    /**
     * A file-scheme page (API 28+, where getWebScheme exists) takes its origin from the hosting
     * app instead of a domain; any other node uses its web domain. Both branches record the form
     * name.
     */
    private static AutofillDatasetWrap _createDatasetByFormNode(String pkgName, AssistStructure.ViewNode viewNode){
        //如果是file类型，不能再取domainName
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P &&
                "file".equalsIgnoreCase(viewNode.getWebScheme())) {
            AutofillDatasetWrap result = new AutofillDatasetWrap();
            result.from = _createAndroidFrom(pkgName);
            result.formName = _getFormName(viewNode);
            return result;
        }else{
            AutofillFromWrap from = new AutofillFromWrap(viewNode.getWebDomain());
            AutofillDatasetWrap result = new AutofillDatasetWrap();
            result.from = from;
            result.formName = _getFormName(viewNode);
            return result;
        }
    }

    //取 html tag = form 节点的name属性
    @Nullable
    private static String _getFormName(AssistStructure.ViewNode viewNode){
        // Returns the trimmed value of the first attribute named name, matched case-insensitively.
        // It returns null when the node has no HTML info, no attributes or no name attribute;
        // debug builds also require the tag to be form.
        ViewStructure.HtmlInfo passNodeHtmlInfo = viewNode.getHtmlInfo();
        if (passNodeHtmlInfo == null) return null;
        if (Core.isDebug()) {
            if (passNodeHtmlInfo == null || !"form".equalsIgnoreCase(passNodeHtmlInfo.getTag())) {
                throw new IllegalStateException("html is null or not form for domain:" + viewNode.getWebDomain());
            }
        }

        List<Pair<String, String>> nameIdSet = passNodeHtmlInfo.getAttributes();
        if (nameIdSet != null) {
            for (Pair<String, String> item : nameIdSet) {
                if ("name".equalsIgnoreCase(item.first)) {
                    String formName = StrUtil.trim(item.second);
                    return formName;
                }
            }
        }
        return null;
    }

    private static StdNode _toStdNode(boolean hasFrom, AssistStructure.ViewNode node){
        // Hint-less nodes: a password input type alone is enough for PASSWORD, but any other hint
        // is inferred only on web pages (hasFrom) from HTML name/id attributes. Nodes with hints
        // are mapped by HintUtil.getStdHint, and unmapped hints yield null.
        String[] hints = node.getAutofillHints();
        if(hints==null || hints.length==0) {
            if(_isPassEditText(node)){ //对 pass ,可以通过 InputType进行
                return new StdNode(node, StdAutofillHintRes.PASSWORD);
            }
            if(!hasFrom) return null; //必须是web类型才能处理: 因为html有name,name=username/password 倾向非常大
            //对于web类型的对像，去找 name=username/password的
            StdAutofillHintRes stdHint = _getHintFromLabelOrName(node.getHtmlInfo());
            if (stdHint == null) return null;

            return new StdNode(node, stdHint);
        }

        //先过滤掉非standard
        StdAutofillHintRes hint = HintUtil.getStdHint(hints);
        if(hint==null) return null; //非standard hint不使用

        //检测type 是否匹配
        if(Core.isDebug()) {
            int autofillType = node.getAutofillType();
            if (Core.isDebug() && autofillType == View.AUTOFILL_TYPE_NONE){
                throw new IllegalStateException(String.format("autoFileType=NONE from Node:%s", Arrays.toString(hints)));
            }else{
                if (!hint.isValueTypeMatch(autofillType)) {
                    AutofillValueType vt = InnerUtil._intToValueType(autofillType);
                    throw new IllegalStateException(String.format("HINT[%s]类型与配置不同:%s", hint.name(), vt));
                }
            }
        }

        return new StdNode(node, hint);
    }

    private static boolean _isEditText(AssistStructure.ViewNode node) {
        // Masks the input type with TYPE_CLASS_TEXT|TYPE_CLASS_NUMBER (1|2 = 3) and checks for any
        // set bit. TYPE_CLASS_PHONE (3) also passes, while TYPE_CLASS_DATETIME (4) and TYPE_NULL
        // (0) do not.
        return (node.getInputType()& (InputType.TYPE_CLASS_TEXT | InputType.TYPE_CLASS_NUMBER))!=0;
    }

    private static boolean _isPassEditText(AssistStructure.ViewNode node) {
        // Keeps only the class and variation bits, dropping flags, then compares with the three
        // text-password combinations. Example: textPassword with TYPE_TEXT_FLAG_NO_SUGGESTIONS is
        // 0x80081; masking with 0xfff gives 0x81, which equals
        // TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD.
        int variation = node.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * Checks the first name attribute and then the first id attribute, each compared to username
     * or password ignoring case after StrUtil.removeBlanks; a match on name wins. Example:
     * name=login, id=password falls through the name block and returns PASSWORD from the id block.
     */
    @Nullable
    private static StdAutofillHintRes _getHintFromLabelOrName(ViewStructure.HtmlInfo attr){
        if(attr==null) return null;

        List<Pair<String,String>> attrs = attr.getAttributes();
        if(attrs==null || attrs.size()==0) return null;

        String attrValue;
        {
            attrValue = null;
            for (Pair<String, String> item : attrs) {
                if ("name".equalsIgnoreCase(item.first)) {
                    attrValue = item.second;
                    break;
                }
            }

            attrValue = StrUtil.removeBlanks(attrValue);
            if (attrValue != null) {
                if ("username".equalsIgnoreCase(attrValue))
                    return StdAutofillHintRes.USERNAME;

                if ("password".equalsIgnoreCase(attrValue))
                    return StdAutofillHintRes.PASSWORD;
            }
        }

        {
            attrValue = null;
            for (Pair<String, String> item : attrs) {
                if ("id".equalsIgnoreCase(item.first)) {
                    attrValue = item.second;
                    break;
                }
            }

            attrValue = StrUtil.removeBlanks(attrValue);
            if (attrValue != null) {
                if ("username".equalsIgnoreCase(attrValue))
                    return StdAutofillHintRes.USERNAME;

                if ("password".equalsIgnoreCase(attrValue))
                    return StdAutofillHintRes.PASSWORD;
            }
        }

        return null;
    }

    /**
     * For a username or password focus, the label is the dataset's username text, a newline and a
     * fixed dot mask, so the password value never appears; a null username value prints as an
     * empty first line. Any other hint shows the field's value formatted by its type, with dates
     * read as epoch milliseconds and formatted by CommUtil.fmtDate.
     */
    @NonNull
    public static String buildDisplayName(StdNode focus, @NonNull AutofillDatasetWrap dataset){
        if(focus.stdHint == StdAutofillHintRes.USERNAME || focus.stdHint== StdAutofillHintRes.PASSWORD) {
            if(Core.isDebug()){
                if(focus.stdHint==StdAutofillHintRes.PASSWORD && dataset.findFieldByHint(StdAutofillHintRes.PASSWORD)==null) throw new IllegalStateException("焦点是password,dataset却不包含password");
                if(focus.stdHint==StdAutofillHintRes.USERNAME && dataset.findFieldByHint(StdAutofillHintRes.USERNAME)==null) throw new IllegalStateException("焦点是username,dataset却不包含username");
            }
            TextValue accV= (TextValue) dataset.findFieldByHint(StdAutofillHintRes.USERNAME).getValue();
            if(accV==null){
                accV = new TextValue("");
            }
            return accV.getValue()+"\n"+"······";
        }

        //其它hint: 按value类型显示
        AutofillFieldWrapper field = dataset.findFieldByHint(focus.stdHint);
        AutofillValueSpec val = field.getValue();
        if (val instanceof TextValue) {
            return ((TextValue) val).getValue();
        } else if (val instanceof ListValue) {
            return ((ListValue) val).getValue();
        } else if (val instanceof ToggleValue) {
            return Boolean.toString(((ToggleValue) val).getValue());
        } else if (val instanceof DateValue) {
            long l = ((DateValue) val).getValue();
            return CommUtil.fmtDate(new Date(l));
        }
        // Reached for any value type other than the four handled above.
        throw new IllegalArgumentException("未知的value类型:" + val.getClass().getSimpleName());
    }

    /**
     * An empty list counts as valid. Otherwise the result is true only once both a USERNAME and a
     * PASSWORD node have been seen, returning as soon as both are found.
     */
    public static boolean validToSave(List<StdNode> pageFields){
        if(pageFields.size()==0) return true;

        boolean hasUser = false;
        boolean hasPass = false;
        for(StdNode field:pageFields){
            //是否已包含 account + password
            if(!hasUser && StdAutofillHintRes.USERNAME.equals(field.stdHint)) hasUser = true;
            if(!hasPass && StdAutofillHintRes.PASSWORD.equals(field.stdHint))hasPass = true;
            if(hasUser && hasPass) return true; //这个才是成功的条件
        }

        return false;
    }

    //根据焦点的hint检测
    public static List<AutofillDatasetWrap> findItem(@NonNull StdNode focus, List<AutofillDatasetWrap> fromDataset){
        // Keeps, in input order, every dataset that has a field with the focused node's hint; it
        // returns null rather than an empty list when none match, so callers must check for null.
        List<AutofillDatasetWrap> result = new ArrayList<>();
        for (AutofillDatasetWrap datasetWrap : fromDataset) {
            if(datasetWrap.findFieldByHint(focus.stdHint)!=null) result.add(datasetWrap);
        }

        if(result.size()>0) return result;
        return null;
    }
}
