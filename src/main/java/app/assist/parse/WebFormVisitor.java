/*
 * Visitor used by FillSessions.parse to walk the view tree of each window. It decides whether the
 * content is web content, either because the package is listed in the browser_list string array or
 * because any node carries a web domain; once on, that flag stays on for all later nodes and
 * windows. The first web node with a domain fills the shared holder's primary and secondary; in
 * debug builds a file scheme in this app's own package also counts. Every visible childless node
 * that can take input is appended to the caller's list.
 */
package app.assist.parse;

import me.jzn.core.utils.ArrayUtil;
import android.app.assist.AssistStructure.ViewNode;
import android.os.Build;
import android.text.InputType;
import android.view.View;

import app.auth.MultiRoleHolder;

import autofill2.FieldWrapper;
import autofill2.PlatformInfo;

import com.peldefen.keybox.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.log.ErrorReporter;
import me.jzn.core.Core;
import me.jzn.framework.utils.TmpDebugUtil;
import me.jzn.autofill.MyAutofillService;
import me.jzn.alib.ALib;
import app.util2.RawResourceUtils;

public final class WebFormVisitor implements NodeChildProvider {
    public final String packageName;
    /**
     * Holder shared with the caller; its primary is written once, by the first qualifying node.
     */
    public final MultiRoleHolder saveInfo;
    /**
     * The caller's list; nodes are appended in walk order and read after the walk ends.
     */
    public final ArrayList nodes;
    /**
     * Once true, this flag is never reset, so every node after the first web-domain node is
     * treated as web content.
     */
    public boolean webFound;

    public WebFormVisitor(String packageName, MultiRoleHolder saveInfo, ArrayList nodes) {
        this.packageName = packageName;
        this.saveInfo = saveInfo;
        this.nodes = nodes;
        // Looks for an exact match of the package name among the browser_list entries.
        webFound = ArrayUtil.indexOf(RawResourceUtils.resources.getStringArray(R.array.browser_list), packageName) > -1;
        if (Core.isShowLog() && webFound)
            TmpDebugUtil.debug("browser:" + packageName);
    }

    public boolean fileScheme = false;

    @Override
    public final void visit(Object o) {
        ViewNode node = (ViewNode) o;
        if (ALib.isDebug()) {
            if (!webFound && packageName.equals(MyAutofillService.PACKAGE_NAME) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (node.getWebScheme() != null && "file".equals(node.getWebScheme())) {
                    fileScheme = true;
                    webFound = true;
                }
            }
        }

        if (!webFound && node.getWebDomain() != null)
            webFound = true;
        if (ALib.isDebug()) {
            if (node.getWebDomain() != null && !webFound) {
                ErrorReporter.reportDomain(node.getWebDomain(), "has webDomain,bt not webNode:");
                return;
            }
        }
        // The primary null check means only the first qualifying node sets the platform; later web
        // nodes leave it unchanged.
        if (webFound && saveInfo.primary == null) {
            if (fileScheme || node.getWebDomain() != null) {
                PlatformInfo from = null;
                FieldWrapper info = null;
                String scheme = null;
                // getWebScheme needs API 28, so on older versions scheme stays null and the domain
                // path below is always taken.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    scheme = node.getWebScheme();
                    //文件模式用包名代替域名
                    if ("file".equalsIgnoreCase(scheme)) {
                        from = FillSessions.buildFromPackage(packageName);
                        info = new FieldWrapper();
                        info.platformInfo = from;
                        info.description = FillSessions.getHtmlNameAttribute(node);
                    }
                }
                // Non-file pages are keyed by scheme and web domain; the scheme is null below API
                // 28.
                if (info == null) {
                    from = new PlatformInfo(scheme, node.getWebDomain());
                    info = new FieldWrapper();
                    info.platformInfo = from;
                    info.description = FillSessions.getHtmlNameAttribute(node);
                }

                saveInfo.primary = info.platformInfo;
                saveInfo.secondary = info.hintText;
                if (ALib.isDebug() && fileScheme) {
                    from = new PlatformInfo("https", "www.baidu.com");
                    FillSessions.getHtmlNameAttribute(node);

                    saveInfo.primary = from;
                    saveInfo.secondary = null;
                }
            }
        }
        // A node is collected when it has no children, is VISIBLE, and either has no class name or
        // has an input type other than TYPE_NULL. A node with no class name is kept whatever its
        // input type.
        if (node.getChildCount() == 0 && node.getVisibility() == View.VISIBLE &&
                (node.getClassName() == null || node.getInputType() != InputType.TYPE_NULL)) {
            // In debug file-scheme mode, every earlier collected node that has a class name is
            // removed before each new node is added.
            if (ALib.isDebug() && fileScheme) {
                Iterator iterator = nodes.iterator();
                while (iterator.hasNext()) {
                    ViewNode vv = (ViewNode) iterator.next();
                    if (vv.getClassName() != null)
                        iterator.remove();
                }
            }
            nodes.add(node);
        }
    }
}
