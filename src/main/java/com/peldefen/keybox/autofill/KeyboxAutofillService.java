/*
 * Android autofill service for a password vault: it answers fill requests with locked datasets
 * that open AutofillAuthActivity to unlock and fill, and it handles save requests. onFillRequest
 * scans the latest screen and tries three cases in turn: a web profile form grouped by
 * autocomplete sections, a username/password pair, and a focused username field alone. A lone
 * username screen stores its AutofillId in the response client state. A later password screen
 * reads it back in both onFillRequest and onSaveRequest, so a login split across two screens can
 * still be saved. onSaveRequest writes straight to the vault while a recent unlock is still valid.
 * Otherwise it parks the data in PendingSaves and launches AutofillSaveActivity. onCreate must run
 * first, because the guard it stores in Guards.holder is read again at save time.
 */
package com.peldefen.keybox.autofill;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.app.slice.SliceSpec;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.service.autofill.AutofillService;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.InlinePresentation;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveInfo;
import android.service.autofill.SaveRequest;
import android.text.TextUtils;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.InlineSuggestionsRequest;
import android.widget.RemoteViews;
import android.widget.inline.InlinePresentationSpec;


import analysis.FormAnalysis;

import form.AutofillConfig;
import form.AutofillPrefs;
import form.BrowserAllowlist;
import form.Credential;
import form.FieldSection;
import form.FieldType;
import form.HintField;
import form.LoginPair;
import form.ParsedField;
import form.ParsedStructure;
import form.PendingLogin;
import form.PendingProfile;
import form.PendingSaves;
import form.ProfileCategory;
import form.StartOption;

import guard.IntegrityGuard;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import m5.c_2;

import n5.d_2;

import org.json.JSONArray;

import p.a_2;

import rules.FieldRules;

import runtime.FillContextMapper;
import runtime.GuardCallback;
import runtime.GuardHolder;
import runtime.GuardTerminator;
import runtime.GuardVerdict;
import runtime.Guards;
import runtime.ProfileSaveMapper;

import scan.StructureScanner;

import session.UnlockSession;

import v.b_2;

import v4.j_2;
import v4.q_2;
import v4.s_2;

public final class KeyboxAutofillService extends AutofillService {

    /**
     * Gives each PendingIntent its own request code. Intents that differ only in extras would
     * otherwise resolve to the same PendingIntent, and FLAG_CANCEL_CURRENT would cancel a dataset
     * offered earlier. The counter wraps to negative values after Integer.MAX_VALUE increments,
     * which PendingIntent still accepts.
     */
    public static final AtomicInteger REQUEST_CODES = new AtomicInteger(0);

    /**
     * Builds the environment check and stores it in the process-wide Guards.holder before anything
     * else runs. onSaveRequest calls check() on that same instance again.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        GuardHolder holder = Guards.holder;
        Context applicationContext = getApplicationContext();
        GuardTerminator terminator;
        // 运行环境校验，判定为终止时直接结束
        if ((holder.guard = new IntegrityGuard(new GuardCallback(applicationContext, 0), new m5.h_2(2),
                new GuardCallback(applicationContext, 1), terminator = new GuardTerminator())).check()
                == GuardVerdict.TERMINATE) {
            // If the terminator's run returns, the following throw null raises a
            // NullPointerException, so onCreate can never complete normally after a TERMINATE
            // verdict.
            terminator.run();
            throw null;
        }
    }

    /**
     * Every exit goes through the callback. onSuccess(null) means "no suggestions" and is used for
     * each reject case, so the framework is never left waiting on this request.
     */
    @Override
    public final void onFillRequest(FillRequest request, CancellationSignal cancellationSignal, FillCallback callback) {
        AssistStructure structure = null;
        List<FillContext> fillContexts = request.getFillContexts();
        // Only the newest FillContext is inspected, because earlier contexts describe screens the
        // user has already left.
        FillContext fillContext = fillContexts.isEmpty() ? null : fillContexts.get(fillContexts.size() - 1);
        if (fillContext != null) {
            structure = fillContext.getStructure();
        }
        if (structure == null) {
            callback.onSuccess(null);
            return;
        }
        // An empty or missing verifier makes the service offer nothing. The same check opens
        // onSaveRequest, and the direct save later compares it with UnlockSession.key.
        String verify = AutofillPrefs.load(this).verifier;
        if (verify == null || verify.length() == 0) {
            callback.onSuccess(null);
            return;
        }

        // ids and fields from the scan are parallel lists. The ParsedField index values used below
        // look up the matching AutofillId in ids and, on save, the matching value in values.
        ParsedStructure parsed = StructureScanner.scan(structure);
        ArrayList autofillIds = parsed.ids;
        ArrayList fields = parsed.fields;

        // 优先检测用户名→密码配对，模态表单检测机会给后
        LoginPair loginPair = FieldRules.findLoginPair(fields, true);

        // The profile branch is tried only when no login pair exists, so a login form that also
        // carries autocomplete hints is always handled as a login.
        if (loginPair == null) {
            ArrayList hints = FormAnalysis.autocompleteFields(fields);
            List profileFields;
            // Labeled blocks stand in for early exits. "break sectionsBlock" and every
            // fall-through reach profileFields = null, while "break label" skips that assignment
            // and keeps the pairs that were found.
            label: {
                sectionsBlock: {
                    if (!hints.isEmpty()) {
                        // The autocomplete tokens go to native code as a JSON string array in
                        // field order. The reply must be a JSON array with one section name per
                        // token at the same index.
                        ArrayList hintNames = new ArrayList(j_2.L(hints));
                        for (Object next : hints) {
                            hintNames.add(((HintField) next).autocomplete);
                        }
                        String hintsJson = new JSONArray(hintNames).toString();

                        JSONArray sections;
                        try {
                            // Both a native failure and malformed JSON drop the profile path
                            // silently and fall back to the login checks below.
                            String raw = AutofillNative.INSTANCE.nativeAutocompleteSections(hintsJson);
                            sections = new JSONArray(raw);
                        } catch (Exception e) {
                            break sectionsBlock;
                        }

                        // If the lengths differ, hint i can no longer be matched to section i, so
                        // the whole profile attempt is dropped.
                        if (sections.length() == hints.size()) {
                            k5.a_2 indices = FieldRules.range(0, sections.length());
                            ArrayList sectionNames = new ArrayList(j_2.L(indices));
                            k5.b_2 it = (k5.b_2) indices.iterator();
                            while (it.K) {
                                int idx = it.nextInt();
                                String sectionName;
                                // JSON null and empty strings both become null, so ["billing", "",
                                // null] yields ["billing", null, null] before grouping.
                                if (!sections.isNull(idx)) {
                                    sectionName = sections.optString(idx);
                                    if (sectionName.length() <= 0) {
                                        sectionName = null;
                                    }
                                } else {
                                    sectionName = null;
                                }
                                sectionNames.add(sectionName);
                            }

                            // 选出含有已聚焦字段的分组
                            FieldSection best = null;
                            // The first section holding the focused field wins. Sections with no
                            // members are skipped, and if nothing is focused no profile is offered
                            // at all.
                            Iterator sectionIter = FormAnalysis.groupSections(hints, sectionNames).iterator();
                            scanSections:
                            while (sectionIter.hasNext()) {
                                FieldSection section = (FieldSection) sectionIter.next();
                                List members = section.members;
                                if (members.isEmpty()) {
                                    continue;
                                }
                                for (Object member : members) {
                                    // member.index points into the scanned field list. It is the
                                    // same index used below to fetch the AutofillId from the
                                    // parallel ids list.
                                    ParsedField field = (ParsedField) v4.h_2.R(fields, ((HintField) member).index);
                                    if (field != null && field.focused) {
                                        best = section;
                                        break scanSections;
                                    }
                                }
                            }

                            if (best != null) {
                                List members = best.members;
                                ArrayList pairs = new ArrayList();
                                // Each entry is built from the field's AutofillId and its
                                // autocomplete token. Later loops read .I back as the AutofillId
                                // and .J as the token.
                                for (HintField member : (List<HintField>) members) {
                                    u4.b_2 entry = null;
                                    AutofillId id = (AutofillId) v4.h_2.R(autofillIds, member.index);
                                    if (id != null) {
                                        String autocomplete = member.autocomplete;
                                        entry = new u4.b_2(id, autocomplete);
                                    }
                                    if (entry != null)
                                        pairs.add(entry);
                                }
                                // The section is used only if every member resolved to an
                                // AutofillId. One missing id rejects the whole section rather than
                                // filling part of it.
                                if (pairs.size() == members.size()) {
                                    profileFields = pairs;
                                    break label;
                                }
                            }
                        }
                    }
                }
                profileFields = null;
            }

            if (profileFields != null) {
                // 仅对网页（浏览器内）表单提供 profile 填充
                Credential authIdent = FormAnalysis.webCredential(structure);
                // Profile filling needs a web credential (kind 0) that is not on the never-save
                // list. The browser package check below also rejects it when the page is shown by
                // an app outside the allowlist.
                if (authIdent == null
                        || authIdent.kind != 0
                        || AutofillPrefs.isNeverSave(this, authIdent.ident)) {
                    callback.onSuccess(null);
                    return;
                }
                ComponentName activityComponent = structure.getActivityComponent();
                if (!BrowserAllowlist.isBrowser(activityComponent != null ? activityComponent.getPackageName() : null)) {
                    callback.onSuccess(null);
                    return;
                }

                // 检测 profile 域：地址匹配 / 支付卡匹配（autocomplete 含 cc-）
                String profileKind = "address";
                // profileKind stays "address" unless some token passes the "cc-" test. The first
                // match switches it to "card", which also picks the card prompt text below.
                for (Object next : profileFields) {
                    if (d_2.Y((CharSequence) ((u4.b_2) next).J, "cc-", true)) {
                        profileKind = "card";
                        break;
                    }
                }

                // 构建 profile 认证 PendingIntent
                String profilePrompt = profileKind.equals("card")
                        ? "用「安全密码本」解锁填充支付方式"
                        : "用「安全密码本」解锁填充联系信息";
                RemoteViews profileUi = new RemoteViews(getPackageName(),
                        android.R.layout.simple_list_item_1);
                profileUi.setTextViewText(android.R.id.text1, profilePrompt);

                // The ids and autocomplete lists are put into the intent in the same order, so
                // entry i of kbx_profile_ids belongs to entry i of kbx_profile_autocomplete.
                Intent profileAuthIntent = new Intent(this, AutofillAuthActivity.class);
                profileAuthIntent.putExtra("kbx_profile_kind", profileKind);
                ArrayList autofillIdList = new ArrayList(j_2.L(profileFields));
                for (Object next : profileFields) {
                    autofillIdList.add((AutofillId) ((u4.b_2) next).I);
                }
                profileAuthIntent.putParcelableArrayListExtra("kbx_profile_ids",
                        new ArrayList(autofillIdList));
                ArrayList autocompleteList = new ArrayList(j_2.L(profileFields));
                for (Object next : profileFields) {
                    autocompleteList.add((String) ((u4.b_2) next).J);
                }
                profileAuthIntent.putStringArrayListExtra("kbx_profile_autocomplete",
                        new ArrayList(autocompleteList));

                // FLAG_MUTABLE (API 31+) together with FLAG_CANCEL_CURRENT. The intent is left
                // mutable so the framework can add its own extras when it fires the
                // authentication.
                int profileFlags = (Build.VERSION.SDK_INT >= 31 ? 33554432 : 0)
                        | 268435456;
                PendingIntent profilePending = PendingIntent.getActivity(this,
                        REQUEST_CODES.getAndIncrement(), profileAuthIntent,
                        profileFlags);

                // 构建 auth-dataset
                FillResponse.Builder responseBuilder = new FillResponse.Builder();
                ArrayList idArrayList = new ArrayList(j_2.L(profileFields));
                for (Object next : profileFields) {
                    idArrayList.add((AutofillId) ((u4.b_2) next).I);
                }
                AutofillId[] datasetIds = (AutofillId[]) idArrayList.toArray(new AutofillId[0]);

                int sdk = Build.VERSION.SDK_INT;
                InlineSuggestionsRequest inlineRequest;
                List<InlinePresentationSpec> inlineSpecs;
                InlinePresentationSpec inlineSpec;
                if (sdk >= 30
                        && (inlineRequest = request.getInlineSuggestionsRequest()) != null
                        && (inlineSpecs = inlineRequest.getInlinePresentationSpecs()) != null) {
                    // A spec from the IME's inline request is used for the chip. On API 30+
                    // without an inline request, the dataset falls back to the dropdown
                    // RemoteViews only.
                    inlineSpec = (InlinePresentationSpec) v4.h_2.Q(inlineSpecs);
                } else {
                    inlineSpec = null;
                }
                // The inline branch passes the same ids, IntentSender and RemoteViews as the plain
                // branch, plus an inline chip built from the same prompt and PendingIntent.
                if (inlineSpec != null && sdk >= 30) {
                    v2.a_2.i(responseBuilder, datasetIds, profilePending.getIntentSender(), profileUi,
                            buildInlinePresentation(profilePrompt, inlineSpec, profilePending));
                } else {
                    responseBuilder.setAuthentication(datasetIds, profilePending.getIntentSender(), profileUi);
                }

                // 注册 SaveInfo：表单提交后保存为新 profile 条目
                SaveInfo saveInfo = new SaveInfo.Builder(0, datasetIds).build();
                // Type 0 is SAVE_DATA_TYPE_GENERIC over the same ids, so submitting the form leads
                // to the profile branch of onSaveRequest.
                responseBuilder.setSaveInfo(saveInfo);

                FillResponse response = responseBuilder.build();
                callback.onSuccess(response);
                return;
            }
        }

        // 登录优先，模态表单机会给后（同步处理）
        if (loginPair != null) {
            // The password field is required. If its AutofillId is missing, no dataset is offered
            // even when a username field is present.
            int passIdx = loginPair.passIndex;
            AutofillId targetId = (AutofillId) v4.h_2.R(autofillIds, passIdx);
            if (targetId == null) {
                callback.onSuccess(null);
                return;
            }

            // The credential is resolved from the password field. That field's isWeb flag decides
            // between app identity (package plus signature) and web identity.
            Credential authIdent = resolveCredential(structure, (ParsedField) v4.h_2.R(fields, passIdx));
            Integer loginIdx = loginPair.userIndex;

            AutofillId loginId;
            // userIndex is null when the pair has no username field. This happens on the password
            // step of a split login.
            if (loginIdx != null)
                loginId = (AutofillId) v4.h_2.R(autofillIds, loginIdx.intValue());
            else loginId = null;

            if (authIdent != null) {
                int kind = authIdent.kind;
                String identifier = authIdent.ident;
                // The never-save check runs for both kinds. The browser allowlist applies only to
                // web credentials (kind 0), because app credentials already carry the package
                // name.
                boolean excluded = AutofillPrefs.isNeverSave(this, identifier);
                if (excluded) {
                    callback.onSuccess(null);
                    return;
                }
                if (kind == 0) {
                    ComponentName activityComponent = structure.getActivityComponent();
                    if (!BrowserAllowlist.isBrowser(activityComponent != null ? activityComponent.getPackageName() : null)) {
                        callback.onSuccess(null);
                        return;
                    }
                }

                // 拆分登录：用户名/密码各自独立的 afId
                Bundle requestClientState;
                AutofillId splitUserAfId;
                // The username id saved by the username-only branch is read back only when this
                // screen has no username field. It is forwarded to the auth activity as
                // kbx_cross_user_af_id and used in SaveInfo below.
                if (loginId == null && (requestClientState = request.getClientState()) != null) {
                    splitUserAfId = (AutofillId) requestClientState.getParcelable("kbx_split_user_af_id");
                } else {
                    splitUserAfId = null;
                }

                String prompt = "用「安全密码本」解锁填充 · ".concat(identifier);
                RemoteViews ui = new RemoteViews(getPackageName(),
                        android.R.layout.simple_list_item_1);
                ui.setTextViewText(android.R.id.text1, prompt);

                Intent authIntent = new Intent(this, AutofillAuthActivity.class);
                // All identity parts go to AutofillAuthActivity: kind, ident, scheme and sign,
                // plus the field ids to fill. The user and cross-user ids may be null.
                authIntent.putExtra("kbx_kind", kind);
                authIntent.putExtra("kbx_ident", identifier);
                authIntent.putExtra("kbx_scheme", authIdent.scheme);
                authIntent.putExtra("kbx_sign", authIdent.sign);
                authIntent.putExtra("kbx_user_af_id", loginId);
                authIntent.putExtra("kbx_pass_af_id", targetId);
                authIntent.putExtra("kbx_cross_user_af_id", splitUserAfId);

                int sdk = Build.VERSION.SDK_INT;
                // 301989888 is FLAG_CANCEL_CURRENT | FLAG_MUTABLE on API 31+, and 268435456 is
                // FLAG_CANCEL_CURRENT alone on older releases.
                int flags = sdk >= 31 ? 301989888 : 268435456;
                PendingIntent authPi = PendingIntent.getActivity(this,
                        REQUEST_CODES.getAndIncrement(), authIntent, flags);

                // The array is built from the username and password ids. loginId may be null on a
                // password-only screen.
                AutofillId[] datasetIds = (AutofillId[]) v4.g_2.i0(new AutofillId[]{loginId, targetId})
                        .toArray(new AutofillId[0]);

                FillResponse.Builder responseBuilder = new FillResponse.Builder();
                InlineSuggestionsRequest inlineRequest;
                List<InlinePresentationSpec> inlineSpecs;
                InlinePresentationSpec inlineSpec;
                if (sdk >= 30
                        && (inlineRequest = request.getInlineSuggestionsRequest()) != null
                        && (inlineSpecs = inlineRequest.getInlinePresentationSpecs()) != null) {
                    inlineSpec = (InlinePresentationSpec) v4.h_2.Q(inlineSpecs);
                } else {
                    inlineSpec = null;
                }
                if (inlineSpec != null && sdk >= 30) {
                    v2.a_2.i(responseBuilder, datasetIds, authPi.getIntentSender(), ui,
                            buildInlinePresentation(prompt, inlineSpec, authPi));
                } else {
                    responseBuilder.setAuthentication(datasetIds, authPi.getIntentSender(), ui);
                }

                // 注册 SaveInfo：保存当前页面的登录条目
                if (loginId != null || splitUserAfId != null) {
                    // Type 9 is SAVE_DATA_TYPE_PASSWORD | SAVE_DATA_TYPE_USERNAME. The username
                    // slot uses the split-login id when this screen has none, so a password-only
                    // screen without that earlier id offers no save.
                    SaveInfo.Builder saveInfoBuilder = new SaveInfo.Builder(9,
                            new AutofillId[]{loginId != null ? loginId : splitUserAfId, targetId});
                    Intent neverIntent = new Intent(this, AutofillNeverSaveActivity.class)
                            .putExtra("kbx_never_save_identifier", identifier);
                    // 335544320 is FLAG_CANCEL_CURRENT | FLAG_IMMUTABLE. The never-save intent
                    // only carries the identifier, so nothing needs to change it.
                    int neverFlags = sdk >= 31 ? 335544320 : 268435456;
                    PendingIntent neverPi = PendingIntent.getActivity(this,
                            REQUEST_CODES.getAndIncrement(), neverIntent, neverFlags);
                    // Style 1 is NEGATIVE_BUTTON_STYLE_REJECT. Tapping it fires the never-save
                    // activity for this identifier instead of just dismissing the save prompt.
                    saveInfoBuilder.setNegativeAction(1, neverPi.getIntentSender());
                    responseBuilder.setSaveInfo(saveInfoBuilder.build());
                }

                FillResponse response = responseBuilder.build();
                callback.onSuccess(response);
                return;
            }

            // 无可用凭据
            callback.onSuccess(null);
            return;
        }

        // 仅有用户名字段（拆分登录的第一步）：记录用户名字段，供之后的保存请求使用
        ParsedField usernameField = null;
        // The first field that is visible, enabled, focusable, text and classified USERNAME is
        // taken. Later username-like fields are ignored even if one of them is focused.
        int fieldCount = fields.size();
        for (int i = 0; i < fieldCount; i++) {
            ParsedField f = (ParsedField) fields.get(i);
            if (f.isVisible && f.isEnabled && f.isFocusable && f.isText
                    && FieldRules.classify(f) == FieldType.USERNAME) {
                usernameField = f;
                break;
            }
        }
        // The chosen field is handled only if it is the focused one. Otherwise the request ends
        // with no response.
        Integer usernameIdx = (usernameField != null) ? usernameField.index : null;
        if (usernameIdx != null) {
            ParsedField usernameFieldData = (ParsedField) v4.h_2.R(fields, usernameIdx);
            if (usernameFieldData != null && usernameFieldData.focused) {
                AutofillId userAfId = (AutofillId) v4.h_2.R(autofillIds, usernameIdx);
                Credential authIdent = resolveCredential(structure, (ParsedField) v4.h_2.R(fields, usernameIdx));
                if (userAfId != null && authIdent != null
                        && !AutofillPrefs.isNeverSave(this, authIdent.ident)) {
                    // The username AutofillId rides in the client state. The framework returns it
                    // on the next fill request and in the SaveRequest, where the split-login code
                    // reads kbx_split_user_af_id.
                    Bundle clientState = new Bundle();
                    clientState.putParcelable("kbx_split_user_af_id", userAfId);
                    // Type 8 is SAVE_DATA_TYPE_USERNAME, and flag 4 is FLAG_DELAY_SAVE. The save
                    // is held back until a later screen, so the username and password are saved
                    // together.
                    SaveInfo saveInfo = new SaveInfo.Builder(8,
                            new AutofillId[]{userAfId}
                    ).setFlags(4).build();

                    FillResponse response = new FillResponse.Builder()
                            .setClientState(clientState)
                            .setSaveInfo(saveInfo)
                            .build();
                    callback.onSuccess(response);
                    return;
                }
            }
        }

        callback.onSuccess(null);
    }

    /**
     * Finds a username/password pair across every fill context. Failing that, it tries a
     * split-login username and then a web profile. A full login is either saved directly within
     * the unlock window or handed to AutofillSaveActivity through PendingSaves.
     */
    @Override
    public final void onSaveRequest(SaveRequest saveRequest, SaveCallback callback) {
        AutofillConfig config = AutofillPrefs.load(this);
        String verify = config.verifier;
        // Without a verifier nothing can be stored, so the save fails with no message.
        if (verify == null || verify.length() == 0) {
            callback.onFailure((CharSequence) null);
            return;
        }

        // split login traceback from FillResponse.client_state
        Bundle cs = saveRequest.getClientState();
        // Holds the username field id recorded by the username-only fill response, or null for a
        // normal single-screen login.
        AutofillId splitUserAfId = cs != null
                ? (AutofillId) cs.getParcelable("kbx_split_user_af_id")
                : null;

        String capturedSecret = null;
        String resolvedUser = null;
        Credential capturedCredential = null;
        List<FillContext> contexts = saveRequest.getFillContexts();
        // 从最新的填充上下文向前查找
        Iterator iterator = new v4.v_2(contexts).iterator();
        while (true) {
            v4.u_2 reversed = (v4.u_2) iterator;
            if (!reversed.I.hasPrevious()) {
                break;
            }
            AssistStructure structure = ((FillContext) reversed.I.previous()).getStructure();
            ParsedStructure parsedVal = StructureScanner.scan(structure);

            LoginPair pair = FieldRules.findLoginPair(parsedVal.fields, false);
            // Once a non-empty password is captured, later (older) contexts are still scanned but
            // skipped. The newest screen with a filled password decides the credential and
            // username.
            if (pair != null && (capturedSecret == null || capturedSecret.length() == 0)) {
                int passIdx = pair.passIndex;
                String secretVal = extractTextValue((AutofillValue) v4.h_2.R(parsedVal.values, passIdx));
                if (secretVal != null && secretVal.length() != 0) {
                    // The credential comes from the password field of the same context that
                    // produced the secret, so the identity always matches the screen the password
                    // was typed on.
                    capturedCredential = resolveCredential(structure, (ParsedField) v4.h_2.R(parsedVal.fields, passIdx));
                    Integer loginIdxNum = pair.userIndex;
                    if (loginIdxNum != null) {
                        int loginIdx = loginIdxNum.intValue();
                        String loginVal = extractTextValue((AutofillValue) v4.h_2.R(parsedVal.values, loginIdx));
                        if (loginVal != null && loginVal.length() > 0) {
                            resolvedUser = loginVal;
                        }
                    }
                    // The secret is set only after the username lookup. An empty username field
                    // leaves resolvedUser null, which the split-login step below can still fill.
                    capturedSecret = secretVal;
                }
            }
        }

        String userName = resolvedUser;
        String secret = capturedSecret;
        Credential authIdent_ = capturedCredential;

        // 拆分登录：用户名在前一个字段、密码在此次 → 追加刚才捕获的用户名
        if ((userName == null || userName.length() == 0)
                && secret != null
                && authIdent_ != null
                && splitUserAfId != null) {
            // Searches the contexts with FillContextMapper for the saved username id and takes the
            // first result. Its .I is used as the username and its .J as a credential.
            List<FillContext> contexts1 = saveRequest.getFillContexts();
            c_2 targets = m5.e_2.d0(new m5.g_2(2, contexts1), new FillContextMapper(splitUserAfId, 1, this));
            m5.b_2 targetIter = new m5.b_2(targets);
            u4.b_2 uItem = (u4.b_2) (!targetIter.hasNext() ? null : targetIter.next());
            // The username is taken only if its credential equals the password's credential. A
            // username typed for a different app or site is never paired with this password.
            if (uItem != null && Objects.equals(uItem.J, authIdent_)) {
                userName = (String) uItem.I;
            }
        }

        // 至少需要完整的账密配对，否则降级到 profile 保存路径
        if (userName == null || userName.length() == 0
                || secret == null || secret.length() == 0
                || authIdent_ == null) {
            // This branch runs whenever the username, the secret or the credential is missing. It
            // then looks only at the newest context and tries to save a web profile instead.
            List<FillContext> contexts1 = saveRequest.getFillContexts();
            FillContext lastFc = contexts1.isEmpty() ? null : contexts1.get(contexts1.size() - 1);
            AssistStructure lastStructure =
                    lastFc != null ? lastFc.getStructure() : null;
            if (lastStructure == null) {
                callback.onFailure(null);
                return;
            }
            // 仅保存浏览器内网页表单
            Credential authIdent = FormAnalysis.webCredential(lastStructure);
            if (authIdent == null
                    || authIdent.kind != 0
                    || AutofillPrefs.isNeverSave(this, authIdent.ident)) {
                callback.onFailure(null);
                return;
            }

            ComponentName componentName = lastStructure.getActivityComponent();
            if (!BrowserAllowlist.isBrowser(componentName != null ? componentName.getPackageName() : null)) {
                callback.onFailure(null);
                return;
            }

            // The last structure is scanned again because the login loop kept no parsed data
            // outside its own iterations.
            ParsedStructure parsed = StructureScanner.scan(lastStructure);
            ArrayList hints = FormAnalysis.autocompleteFields(parsed.fields);
            if (hints.isEmpty()) {
                callback.onFailure(null);
                return;
            }

            AutofillNative af = AutofillNative.INSTANCE;
            ArrayList tokenList = new ArrayList(j_2.L(hints));
            for (Object next : hints) {
                tokenList.add(((HintField) next).autocomplete);
            }
            String tokensJson = new JSONArray(tokenList).toString();
            // Unlike the fill path, only the JSON parsing here is inside the try. Null elements
            // are kept as null section names at the same index as their token.
            String raw = af.nativeAutocompleteSections(tokensJson);
            List autocompleteTokens;
            try {
                JSONArray result = new JSONArray(raw);
                int length = result.length();
                ArrayList tokens = new ArrayList(length);
                autocompleteTokens = tokens;
                for (int idx = 0; idx < length; idx++) {
                    tokens.add(result.isNull(idx) ? null : result.getString(idx));
                }
            } catch (Exception e) {
                autocompleteTokens = q_2.I;
            }

            List grouped = FormAnalysis.groupSections(hints, autocompleteTokens);
            c_2 targets = m5.e_2.d0(new m5.g_2(2, grouped), new ProfileSaveMapper(this, parsed));
            m5.b_2 targetIter = new m5.b_2(targets);
            // Only the first PendingProfile from ProfileSaveMapper is kept. If none is produced,
            // the save fails.
            PendingProfile c = (PendingProfile) (!targetIter.hasNext() ? null : targetIter.next());
            if (c == null) {
                callback.onFailure((CharSequence) null);
                return;
            }
            PendingSaves saveLock = PendingSaves.INSTANCE;
            ProfileCategory category = c.category;
            ArrayList items = c.items;
            // The profile is published under the PendingSaves lock before the save activity is
            // started, so AutofillSaveActivity can find it when it opens.
            synchronized (saveLock) {
                PendingSaves.pendingProfile = new PendingProfile(category, items);
            }
            startSaveActivity(callback);
            return;
        }

        // Checked again here because the identifier comes from the saved screen. It can differ
        // from the one checked when the fill response was built.
        if (AutofillPrefs.isNeverSave(this, authIdent_.ident)) {
            callback.onFailure((CharSequence) null);
            return;
        }

        // 解锁后的时间窗口内直接保存到密码本，否则弹出确认 Activity
        int timeout = config.saveWindowSeconds;
        // A direct save needs a positive window and an unlock recorded with the current verifier.
        // For example, a 30-second window gives 30000 ms; an unlock 12000 ms ago saves directly,
        // while one 45000 ms ago falls through to the confirm activity.
        if (timeout > 0 && Objects.equals(UnlockSession.key, verify)) {
            long elapsed = SystemClock.elapsedRealtime() - UnlockSession.time;
            // Multiplying by 1000L does the arithmetic in long, so large second counts cannot
            // overflow int.
            long timeoutMs = timeout * 1000L;
            if (elapsed <= timeoutMs) {
                // lastResult starts at -1. A missing guard, or the soft-action branch that leaves
                // stateResult null, therefore ends in onFailure, not onSuccess.
                Long lastResult = -1L;
                IntegrityGuard kman = Guards.holder.guard;
                if (kman != null) {
                    Long stateResult;
                    // The stored guard is checked again before every direct save. Only case 0
                    // reaches the native write. Case 2 runs the same terminator action as
                    // onCreate.
                    switch (kman.check().ordinal()) {
                        case 0:
                            // An empty sign becomes null for the native call. App credentials
                            // whose signature lookup failed are built with an empty sign, and web
                            // credentials may have one too.
                            stateResult = AutofillNative.INSTANCE.nativeSaveFromFill(verify,
                                    authIdent_.kind, authIdent_.scheme, authIdent_.ident,
                                    authIdent_.sign.length() == 0 ? null : authIdent_.sign,
                                    userName, secret);
                            break;
                        case 1:
                            ((GuardCallback) kman.softAction).run();
                            stateResult = null;
                            break;
                        case 2:
                            ((GuardTerminator) kman.fatalAction).run();
                            throw null;
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    if (stateResult != null) {
                        lastResult = stateResult;
                    }
                }
                // Any non-negative native result counts as success. Negative results and the -1
                // default report failure.
                if (lastResult.longValue() >= 0L) {
                    callback.onSuccess();
                } else {
                    callback.onFailure((CharSequence) null);
                }
                return;
            }
        }

        // 回退：弹出确认 Activity
        synchronized (PendingSaves.LOGIN_LOCK) {
            // The login is parked under its own lock for AutofillSaveActivity, which confirms and
            // stores it after the user acts.
            PendingSaves.pendingLogin = new PendingLogin(authIdent_, userName, secret);
        }

        startSaveActivity(callback);
    }

    /**
     * Hands the framework an IntentSender for AutofillSaveActivity through SaveCallback.onSuccess,
     * so the activity is launched by the autofill system and not started from the service.
     */
    public final void startSaveActivity(SaveCallback callback) {
        int sdk = Build.VERSION.SDK_INT;
        boolean v = sdk >= 34;

        // 268435456 here is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when the activity is
        // started outside any activity task.
        Intent intent = new Intent(this, AutofillSaveActivity.class).addFlags(268435456);

        // 1409286144 is FLAG_ONE_SHOT | FLAG_CANCEL_CURRENT | FLAG_IMMUTABLE on API 31+, and
        // 1342177280 is the same without FLAG_IMMUTABLE. Each save prompt can fire only once.
        int flags = sdk >= 31 ? 1409286144 : 1342177280;

        StartOption option = StartOption.CREATOR;
        Set allowed = s_2.I;
        // On API 34+ the option set contains StartOption.CREATOR and the ActivityOptions are
        // adjusted for it. Below 34 the fixed set s_2.I is used, and an options bundle is attached
        // only if that set is non-empty.
        Set opt = v ? FieldRules.setOf(option) : allowed;
        Bundle bundle = null;
        if (!opt.isEmpty()) {
            ActivityOptions bopt = ActivityOptions.makeBasic();
            if (opt.contains(option)) {
                b_2.c(bopt);
            }
            bundle = bopt.toBundle();
        }

        PendingIntent pi = PendingIntent.getActivity(this,
                REQUEST_CODES.getAndIncrement(), intent, flags, bundle);
        callback.onSuccess(pi.getIntentSender());
    }

    // 应用内字段以包名 + 签名证书 SHA-256 指纹标识，网页字段取自页面结构
    public final Credential resolveCredential(AssistStructure assistStructure, ParsedField field) {
        if (field != null && !field.isWeb) {
            String pkg = null;
            ComponentName componentName = assistStructure.getActivityComponent();
            if (componentName != null) pkg = componentName.getPackageName();
            if (pkg == null || pkg.length() == 0) {
                return null;
            }
            String signature = null;
            try {
                // 134217728 is GET_SIGNING_CERTIFICATES. Only the first of the APK content signers
                // is hashed, so an app with several signers is identified by the first one alone.
                SigningInfo signingInfo = getPackageManager().getPackageInfo(pkg, 134217728).signingInfo;
                if (signingInfo != null) {
                    Signature[] signCaps = signingInfo.getApkContentsSigners();
                    if (signCaps != null) {
                        Signature signCap = signCaps.length == 0 ? null : signCaps[0];
                        if (null != signCap) {
                            byte[] raw = signCap.toByteArray();
                            byte[] digest = MessageDigest.getInstance("SHA-256").digest(raw);
                            StringBuilder sb = new StringBuilder("");
                            int count = 0;
                            int i = 0;
                            int len = digest.length;
                            // Formats the digest as uppercase hex pairs joined by colons, for
                            // example bytes 0xAB, 0x01 give "AB:01". A 32-byte SHA-256 digest
                            // gives 95 characters. count starts at 0, so the separator is added
                            // before every byte except the first.
                            while (i < len) {
                                byte b = digest[i];
                                i++;
                                if (++count > 1) {
                                    sb.append(":");
                                }
                                sb.append(String.format("%02X", b));
                            }
                            signature = sb.toString();
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Any lookup or hashing exception is swallowed, leaving an empty sign. The credential
            // is still returned with kind 1, the package name and an empty scheme.
            return new Credential(1, pkg, "", signature == null ? "" : signature);
        }
        return FormAnalysis.webCredential(assistStructure);
    }

    // InlineSuggestion 弹窗建议行：顶部 auth-dataset 携带 inline 提示。
    // 仅当 inlineSpec 可用时被调用（>= API 30）。
    public static InlinePresentation buildInlinePresentation(
            String title, InlinePresentationSpec spec, PendingIntent pi) {
        Slice.Builder builder = new Slice.Builder(a_2.b, new SliceSpec("androidx.autofill.inline.ui.version:v1", 1));
        // The title is the only content set here, so a null title would leave the slice empty. The
        // method throws before building anything in that case.
        if (title == null) {
            throw new IllegalStateException("Title, subtitle, start icon, end icon are all null. Please set value for at least one of them");
        }
        builder.addText(title, null, Collections.singletonList("inline_title"));
        // The attribution is a child slice built from the parent builder and tagged
        // inline_attribution. Its action carries the PendingIntent that starts authentication.
        builder.addAction(pi,
                new Slice.Builder(builder).addHints(Collections.singletonList("inline_attribution")).build(), null);
        Slice slice = builder.build();
        a_2 content = new q.a_2(slice);

        // 按 hint 逐项读取 slice 条目
        for (SliceItem item : slice.getItems()) {
            String format = item.getFormat();
            String selected = null;
            switch (format) {
                case "action":
                    if (item.getAction() != null && item.getHints().contains("inline_attribution")) {
                        selected = "inline_attribution";
                    }
                    break;
                case "text":
                    if (!TextUtils.isEmpty(item.getText())) {
                        if (item.getHints().contains("inline_title")) {
                            selected = "inline_title";
                        } else if (item.getHints().contains("inline_subtitle")) {
                            selected = "inline_subtitle";
                        } else if (item.getHints().contains("inline_content_description")) {
                            selected = "inline_content_description";
                        }
                    }
                    break;
                case "image":
                    if (item.getIcon() != null) {
                        if (item.getHints().contains("inline_start_icon")) {
                            selected = "inline_start_icon";
                        } else if (item.getHints().contains("inline_end_icon")) {
                            selected = "inline_end_icon";
                        }
                    }
                    break;
                default:
                    break;
            }
            if (selected == null) {
                continue;
            }
            switch (selected) {
                case "inline_subtitle":
                case "inline_title":
                    item.getText().toString();
                    break;
                case "inline_content_description":
                    item.getText();
                    break;
                case "inline_start_icon":
                case "inline_end_icon":
                    item.getIcon();
                    break;
                case "inline_attribution":
                    item.getAction();
                    break;
                default:
                    break;
            }
        }

        v2.a_2.h();
        return v2.a_2.b(content.a, spec);
    }

    /**
     * Returns the typed text, or null for a missing value or a non-text value such as a toggle or
     * list selection. Callers treat null and empty text alike as "not filled".
     */
    public static String extractTextValue(AutofillValue autofillValue) {
        if (autofillValue != null && autofillValue.isText()) {
            CharSequence textVal = autofillValue.getTextValue();
            if (textVal != null) {
                return textVal.toString();
            }
        }
        return null;
    }
}
