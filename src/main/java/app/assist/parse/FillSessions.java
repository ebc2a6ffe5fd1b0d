/*
 * Parses one autofill FillContext into a MultiRoleHolder describing a login form, or returns null.
 * parse walks every window with WebFormVisitor, which fills a shared list of visible leaf nodes
 * and, for web content, sets the holder's primary platform info. Each collected node is then
 * tagged as username or password from its autofill hints, a password input variation, or, when a
 * platform is already known, its HTML name or id attribute. The focused tagged node becomes
 * tertiary, primary falls back to buildFromPackage, and the tagged nodes go into extra.
 * WebFormVisitor also calls buildFromPackage and getHtmlNameAttribute.
 */
package app.assist.parse;

import me.jzn.core.utils.ByteUtil;
import android.app.assist.AssistStructure;
import android.app.assist.AssistStructure.ViewNode;
import android.app.assist.AssistStructure.WindowNode;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.service.autofill.FillContext;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.view.ViewStructure.HtmlInfo;

import arrays.ArrayUtils;

import app.auth.MultiRoleHolder;

import autofill2.AutofillHint;
import autofill2.HintedViewNode;
import autofill2.PlatformInfo;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.beans.autofill.AutofillValueType;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jzn.core.utils.StrUtil;
import app.log.ErrorReporter;
import me.jzn.framework.utils.TmpDebugUtil;
import app.model.Attribute;
import app.util.AppUtils;
import me.jzn.alib.ALib;
import me.jzn.alib.tree.TreeUtil;
import me.jzn.alib.tree.VisitStatus;
import app.util2.PackageUtils;

public abstract class FillSessions {

    /**
     * Builds app platform info with the package name as hint and "ANDROID" as label. When
     * PackageUtils.canQueryAllPackages is true it also needs the signing certificate: remark
     * becomes the hex of the first 4 bytes of the certificate's SHA-256 digest, and value becomes
     * the app's loaded label. A missing certificate or an encoding failure gives null. When the
     * query is not allowed, the info is still built but has no remark or value.
     */
    public static PlatformInfo buildFromPackage(String pkgName) {
        Attribute from = new Attribute();
        from.hint = (pkgName);
        from.label = ("ANDROID");
        PlatformInfo platformInfo = null;
        boolean pureAndroid = PackageUtils.canQueryAllPackages();
        if (pureAndroid) {
            byte[] idBytes;
            Certificate sign = PackageUtils.getCertificate(pkgName);
            if (sign == null) {
                if (ALib.isDebug())
                    ThrowHelper.throwUnreachable("怎么无法找到autofill找不到sign:" + pkgName);
                return null;
            }
            try {
                idBytes = me.jzn.core.utils.HashUtil.hash(me.jzn.core.utils.HashUtil.HashType.SHA256, sign.getEncoded());
            } catch (CertificateEncodingException e) {
                ErrorReporter.reportError(e);
                return null;
            }
            from.remark = ByteUtil.toHex(Arrays.copyOf(idBytes, 4));
            PackageManager pm = AppUtils.appContext.getPackageManager();
            from.value = (PackageUtils.getApplicationInfo(pkgName).loadLabel(pm).toString());
        }
        platformInfo = new PlatformInfo(from);
        return platformInfo;
    }

    /**
     * Returns the trimmed value of the first attribute whose key is "name" in any case, or null
     * when there is no HTML info or no such attribute. In debug builds a node with no HTML info,
     * or whose tag is not "form", is reported with its web domain and gives null. Release builds
     * read the attribute from any tag, so the two builds can return different results for non-form
     * tags.
     */
    public static String getHtmlNameAttribute(ViewNode node) {
        String name = null;
        HtmlInfo htmlInfo = node.getHtmlInfo();
        if (ALib.isDebug() && (htmlInfo == null || !"form".equalsIgnoreCase(htmlInfo.getTag())))
        {
            ErrorReporter.reportDomain(node.getWebDomain(), "html is null or not form for domain:");
            return null;
        } else if (htmlInfo != null) {
            List<Pair<String, String>> pairs = htmlInfo.getAttributes();
            if (pairs != null) {
                for (Pair<String, String> pair : pairs) {
                    if ("name".equalsIgnoreCase(pair.first)) {
                        name = StrUtil.trim(pair.second);
                        break;
                    }
                }
            }
        }
        return name;
    }

    /**
     * perWebReq changes which fields are required. With it, a focused tagged node is needed and a
     * username is not. Without it, a username is needed and focus is optional.
     */
    public static MultiRoleHolder parse(FillContext context, boolean perWebReq) {
        AssistStructure structure = context.getStructure();
        String packageName = structure.getActivityComponent().getPackageName();
        MultiRoleHolder parsedInfo = new MultiRoleHolder(11, false);

        ArrayList<ViewNode> visibleNotEmptyNodes = new ArrayList<>();
        // The visitor writes into parsedInfo and visibleNotEmptyNodes during the walk, so both are
        // read afterwards instead of being returned.
        WebFormVisitor webFinder = new WebFormVisitor(packageName, parsedInfo, visibleNotEmptyNodes);
        // a walk result of 4 stops the scan of the remaining windows
        for (int i = 0, winCount = structure.getWindowNodeCount(); i < winCount; i++) {
            VisitStatus ret = TreeUtil.visitNode(structure.getWindowNodeAt(i).getRootViewNode(), webFinder);
            if (ret == VisitStatus.EXIT)
                break;
        }
        // Nothing visible and childless was collected, so there is no field to fill or save.
        if (visibleNotEmptyNodes.size() == 0)
            return null;
        // Only the visitor has set primary at this point, so HTML name and id matching below runs
        // only for pages the visitor recognised as web content.
        final boolean platformKnown = parsedInfo.primary != null;
        ArrayList<HintedViewNode> savableNodes = new ArrayList<>();
        HintedViewNode ONLY_PASSWORD = null;
        HintedViewNode NAME_OR_EMAIL = null;
        // last unhinted text-like field seen before any username or password field
        ViewNode usernameCandidate = null;
        // Nodes are handled in walk order. When several fields get the same hint, the later one
        // replaces the earlier in NAME_OR_EMAIL or ONLY_PASSWORD, while savableNodes keeps all of
        // them.
        for (ViewNode viewNode : visibleNotEmptyNodes) {

            String[] hintsArray;
            HintedViewNode saveNode = null;
            if ((hintsArray = viewNode.getAutofillHints()) != null && hintsArray.length != 0) {
                AutofillHint hint = null;

                ArrayList<String> list = new ArrayList<>();
                String nextHint = null;
                // W3C autocomplete tokens are normalised before matching. Example ["section-a",
                // "shipping", "street-address"]: at i=0 the section token is skipped, making
                // curHint "shipping" with i=1. The shipping check then takes "street-address" and
                // sets i=2, so list ends as ["street-address"].
                for (int i = 0, len = hintsArray.length; i < len; i++) {
                    String curHint = hintsArray[i];
                    nextHint = i < len - 1 ? hintsArray[i + 1] : null;
                    // A "section-" token that is the last token has nothing to skip to, so it is
                    // kept as a token itself.
                    if (curHint.startsWith("section-") && i < len - 1) {
                        curHint = hintsArray[++i];
                        TmpDebugUtil.debug("Hint is a W3C section prefix; using {} instead", curHint);
                        nextHint = i < len - 1 ? hintsArray[i + 1] : null;
                    }

                    // A "fax", "home", "work" or "pager" qualifier followed by a phone or email
                    // kind is replaced by that kind, so ["work", "tel"] becomes ["tel"]. With any
                    // other following token the qualifier stays in the list, and the next token is
                    // handled on its own turn.
                    switch (curHint) {
                        case "fax":
                        case "home":
                        case "work":
                        case "pager":
                            if (nextHint != null) {
                                switch (nextHint) {
                                    case "tel-local":
                                    case "tel-national":
                                    case "tel-area-code":
                                    case "tel":
                                    case "impp":
                                    case "email":
                                    case "tel-country-code":
                                    case "tel-local-prefix":
                                    case "tel-local-suffix":
                                    case "tel-extension":
                                        curHint = nextHint;
                                        i++;
                                        TmpDebugUtil.debug("Hint is a W3C type prefix; using {} instead", curHint);
                                        break;
                                    default:
                                        TmpDebugUtil.debug("Invalid W3C type hint: {}", nextHint);
                                        break;
                                }
                            }
                            break;
                    }
                    // nextHint still holds the token after the original one, so "shipping" or
                    // "billing" is swapped for whatever token follows, without checking what kind
                    // of token it is.
                    if ((curHint.equals("shipping") || curHint.equals("billing")) && nextHint != null) {
                        curHint = nextHint;
                        i++;
                        TmpDebugUtil.debug("Hint is a W3C address prefix; using {} instead", curHint);
                    }
                    list.add(curHint);
                }

                if (list.size() != 0) {
                    // The first token in list order that matches any alias wins. Within one token,
                    // the first AutofillHint constant in values() order wins. An "off" token
                    // reached before any match ends the search with no hint. Sensitive hints match
                    // when the token starts with an alias, case-sensitively; all others need an
                    // exact match ignoring case.
                    search:
                    for (String curHint : list) {
                        if ("off".equalsIgnoreCase(curHint)) {
                            break;
                        }
                        for (AutofillHint candidate : AutofillHint.values()) {
                            for (String name : candidate.aliases) {
                                if (candidate.sensitive ? curHint.startsWith(name) : name.equalsIgnoreCase(curHint)) {
                                    hint = candidate;
                                    break search;
                                }
                            }
                        }
                    }
                }
                if (hint != null) {
                    // In debug builds, a hint whose configured value types exclude the node's
                    // autofill type fails the whole parse: the mismatch is reported and null is
                    // returned, instead of skipping only this node.
                    if (ALib.isDebug()) {
                        int autoFillType = viewNode.getAutofillType();
                        if (ALib.isDebug() && autoFillType == View.AUTOFILL_TYPE_NONE) {
                            ThrowHelper.throwIllegalState("autoFileType=NONE from Node:" + Arrays.toString(hintsArray));
                            return null;
                        }
                        // Arrays.binarySearch needs a sorted array, so a sorted copy is searched.
                        int[] valueTypes = hint.valueTypes.clone();
                        Arrays.sort(valueTypes);
                        int binarySearch = Arrays.binarySearch(valueTypes, autoFillType);
                        if (binarySearch <= -1) {
                            AutofillValueType valueType;
                            switch (autoFillType) {
                                case View.AUTOFILL_TYPE_TEXT:
                                    valueType = AutofillValueType.TEXT;
                                    break;
                                case View.AUTOFILL_TYPE_TOGGLE:
                                    valueType = AutofillValueType.TOGGLE;
                                    break;
                                case View.AUTOFILL_TYPE_LIST:
                                    valueType = AutofillValueType.LIST;
                                    break;
                                case View.AUTOFILL_TYPE_DATE:
                                    valueType = AutofillValueType.DATE;
                                    break;
                                default:
                                    ThrowHelper.throwIllegalState("unkown AutofillVvalueTypeInt:" + autoFillType);
                                    return null;
                            }
                            ErrorReporter.reportTypeMismatch("HINT[", hint.name(), "]类型与配置不同:", valueType);
                            return null;
                        }
                    }
                    saveNode = new HintedViewNode(viewNode, hint);
                }
            } else if (isPasswordVariation(viewNode.getInputType())) {
                // This branch and the HTML branch run only for nodes with no autofill hints. A
                // node whose hints match no alias stays untagged and is not checked here.
                saveNode = new HintedViewNode(viewNode, AutofillHint.PASSWORD);
            } else if (platformKnown) {
                // For web forms, the first "name" attribute decides when it trims to "username" or
                // "password" in any case. Otherwise the first "id" attribute is checked the same
                // way.
                AutofillHint hint = null;
                HtmlInfo htmlInfo = viewNode.getHtmlInfo();
                if (htmlInfo != null) {
                    List<Pair<String, String>> pairs = htmlInfo.getAttributes();
                    // The do/while(false) is a block that can be left with break. A decisive name
                    // skips the id check, and an empty attribute list skips both checks.
                    do {
                        if (pairs == null || pairs.size() == 0)
                            break;
                        String name = null;
                        for (Pair<String, String> pair : pairs) {
                            if ("name".equalsIgnoreCase(pair.first)) {
                                name = pair.second;
                                break;
                            }
                        }
                        name = StrUtil.trim(name);
                        if (name != null) {
                            if ("username".equalsIgnoreCase(name)) {
                                hint = AutofillHint.USERNAME;
                                break;
                            } else if ("password".equalsIgnoreCase(name)) {
                                hint = AutofillHint.PASSWORD;
                                break;
                            }
                        }

                        String id = null;
                        for (Pair<String, String> pair : pairs) {
                            if ("id".equalsIgnoreCase(pair.first)) {
                                id = pair.second;
                                break;
                            }
                        }
                        id = StrUtil.trim(id);
                        if (id != null) {
                            if ("username".equalsIgnoreCase(id))
                                hint = AutofillHint.USERNAME;
                            else if ("password".equalsIgnoreCase(id))
                                hint = AutofillHint.PASSWORD;
                        }

                    } while (false);
                }
                if (hint != null) {
                    saveNode = new HintedViewNode(viewNode, hint);
                }
            }
            if (saveNode != null) {
                AutofillHint hint = saveNode.hint;
                // Only USERNAME and PASSWORD tags are kept for saving; a field tagged with any
                // other hint is dropped at this point.
                if (ArrayUtils.isAnyOf(hint, new AutofillHint[]{AutofillHint.USERNAME, AutofillHint.PASSWORD})) {
                    savableNodes.add(saveNode);
                    if (hint == AutofillHint.USERNAME)
                        NAME_OR_EMAIL = saveNode;
                    else if (hint == AutofillHint.PASSWORD)
                        ONLY_PASSWORD = saveNode;
                }
            }

            // This runs after the current node is tagged, so the node that is itself the first
            // username or password is not kept as the candidate. The test only checks whether
            // either of the input type's two lowest bits is set.
            if (ONLY_PASSWORD == null && NAME_OR_EMAIL == null && (viewNode.getInputType() & 3) != 0)
                usernameCandidate = viewNode;
        }
        // A form with no password field gives null, whatever else was found.
        if (ONLY_PASSWORD == null)
            return null;
        // The candidate becomes the username only if it has no autofill hints at all. A hinted
        // candidate whose hints matched nothing is not promoted.
        if (NAME_OR_EMAIL == null && usernameCandidate != null) {
            String[] candidateHints = usernameCandidate.getAutofillHints();
            if (candidateHints == null || candidateHints.length == 0) {
                NAME_OR_EMAIL = new HintedViewNode(usernameCandidate, AutofillHint.USERNAME);
                savableNodes.add(NAME_OR_EMAIL);
            }
        }
        if (!perWebReq && NAME_OR_EMAIL == null)
            return null;
        // The focused savable node, if any, is set as tertiary.
        for (HintedViewNode info : savableNodes) {
            if (info.viewNode.isFocused()) {
                parsedInfo.tertiary = (info);
                break;
            }
        }
        // For web requests, the result is used only when some tagged field has focus, including a
        // promoted candidate.
        if (perWebReq && parsedInfo.tertiary == null) {
            return null;
        }
        // Native apps, and pages where the visitor set no primary, get the package's platform
        // info. primary stays null when buildFromPackage returns null, and only debug builds then
        // return null below.
        if (parsedInfo.primary == null) {
            parsedInfo.primary = (buildFromPackage(packageName));
        }

        // In debug builds, checks that the primary info has the fields its platform value
        // requires. A failure is reported through ThrowHelper and null is returned.
        if (ALib.isDebug()) {
            PlatformInfo info = (PlatformInfo) parsedInfo.primary;
            if (info == null)
                return null;
            final int platform = info.platform;
            if (platform == 1) {
                if (info.appName == null) {
                    ThrowHelper.throwIllegalState("from.pkgId == null;");
                    return null;
                }
                if (PackageUtils.canQueryAllPackages() && info.webDomain == null) {
                    ThrowHelper.throwIllegalState("has perm,but from.sign == null");
                    return null;
                }
            } else if (platform == 3 && info.appSignature == null) {
                ThrowHelper.throwIllegalState("from.webdomain == null;");
                return null;
            }
        }

        if (savableNodes.size() > 0) {
            parsedInfo.extra = (savableNodes);
        } else
            return null;

        return parsedInfo;
    }

    /**
     * Masking drops the class and flag bits and keeps only the variation, so TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_PASSWORD matches. The numeric password variation has a different value
     * and does not match.
     */
    private static boolean isPasswordVariation(int inputType) {
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

}
