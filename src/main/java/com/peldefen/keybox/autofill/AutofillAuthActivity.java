/*
 * Handles an autofill authentication request. It checks the runtime guard, validates the request
 * extras, then either reuses a recent unlock or asks for one before filling. Login requests look
 * up matching entries through native calls, turn each readable credential into a Dataset, and
 * reply through EXTRA_AUTHENTICATION_RESULT. When nothing matches, the request's field ids are
 * kept in fields and survive recreation in the instance-state bundle, and onActivityResult uses
 * them once the manual picker returns a credential id. Address or card profile requests go through
 * a ProfileCallback instead, and requests end through finishWithFillResponse or cancelAndFinish.
 */
package com.peldefen.keybox.autofill;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.view.Gravity;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import guard.AuthFlow;

import listutil.ListHelper;

import windowutil.WindowHelper;

import callback.Action;

import refs.SharedRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import session.UnlockSession;

import pathutil.PathJoiner;

import security.AuthGlobals;
import security.AuthState;
import security.CredentialUnlocker;
import security.FlowStep;
import security.ProviderHandler;
import security.TerminateHandler;

import profile.ProfileField;

import v3.AuthMethod;
import v3.AutofillConfig;
import v3.AutofillConfigLoader;
import v3.CancelListener;
import v3.ConfirmClickListener;
import v3.CredentialEntry;
import v3.Credentials;
import v3.FillCallback;
import v3.NegativeClickListener;
import v3.PasswordUnlockCallback;
import v3.PatternView;
import v3.ProfileCallback;
import v3.UnlockCompleteListener;

import v4.CollectionUtils;
import v4.EmptySets;

import policy.RetryPolicy;

public final class AutofillAuthActivity extends FragmentActivity {
    /**
     * Source of PendingIntent request codes for the never-save action. Each addSaveInfo call takes
     * the next value, so pending intents for the same activity with different identifiers stay
     * distinct instead of one replacing the other under FLAG_CANCEL_CURRENT.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Context of a pending manual pick: set when fillMatchingCredentials finds no usable
     * credential, written to the instance-state bundle, and read back in onCreate and
     * onActivityResult. A non-null savedVaultName after recreation means the picker was already
     * launched.
     */
    public String savedVaultName;
    public AutofillId savedUserFieldId;
    public AutofillId savedPassFieldId;
    public String savedIdentifier;
    public AutofillId savedCrossUserFieldId;
    /**
     * Kept so onDestroy can dismiss the unlock dialog when the activity goes away while the dialog
     * is still showing.
     */
    private AlertDialog unlockDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthState state = AuthGlobals.state;
        Context applicationContext = getApplicationContext();
        TerminateHandler terminator;
        // Builds the runtime guard and publishes it in the shared AuthGlobals state before
        // anything else, because every guarded native call below reads state.flow.
        AuthFlow flow = new AuthFlow(new ProviderHandler(applicationContext, 0), new RetryPolicy(2),
                new ProviderHandler(applicationContext, 1), terminator = new TerminateHandler());
        state.flow = flow;
        // A TERMINATE verdict at startup stops here, before the window is set up or any request
        // data is read.
        if (flow.evaluate() == FlowStep.TERMINATE) {
            // terminate() does not return
            terminator.terminate();
            throw null;
        }
        WindowHelper.setup(this);

        // After recreation, restore the manual-pick context. If a vault name was saved, the picker
        // launched earlier will report through onActivityResult, so the request is not processed a
        // second time.
        if (savedInstanceState != null) {
            savedVaultName = savedInstanceState.getString("kbx_t_vault");
            savedUserFieldId = savedInstanceState.getParcelable("kbx_t_user");
            savedPassFieldId = savedInstanceState.getParcelable("kbx_t_pass");
            savedIdentifier = savedInstanceState.getString("kbx_t_ident");
            savedCrossUserFieldId = savedInstanceState.getParcelable("kbx_t_cross");
            if (savedVaultName != null) {
                return;
            }
        }

        // Kind defaults to 1, which fillMatchingCredentials matches as an app by identifier and
        // signature hash; any other value is matched as a web origin by scheme and identifier. A
        // missing scheme or signature becomes an empty string, so later code never sees null for
        // them.
        int intent_kind = getIntent().getIntExtra("kbx_kind", 1);
        String intent_identifier = getIntent().getStringExtra("kbx_ident");
        String intent_scheme = getIntent().getStringExtra("kbx_scheme");
        if (intent_scheme == null) intent_scheme = "";
        String intent_signatureHash = getIntent().getStringExtra("kbx_sign");
        if (intent_signatureHash == null) intent_signatureHash = "";
        AutofillId intent_passwordFieldId = getIntent().getParcelableExtra("kbx_pass_af_id");
        AutofillId intent_usernameFieldId = getIntent().getParcelableExtra("kbx_user_af_id");
        AutofillId intent_crossUserFieldId = getIntent().getParcelableExtra("kbx_cross_user_af_id");

        // The identifier and the password field id are mandatory. The username and cross-user ids
        // may be null and are handled later.
        if (intent_identifier == null || intent_identifier.isEmpty() || intent_passwordFieldId == null) {
            cancelAndFinish();
            return;
        }

        // The configured vault name (config.userId) picks the vault to fill from; without one the
        // request is cancelled.
        AutofillConfig config = AutofillConfigLoader.load(this);
        String vaultName = config.userId;
        if (vaultName == null || vaultName.isEmpty()) {
            cancelAndFinish();
            return;
        }

        String usersDir = PathJoiner.join(getFilesDir().getPath(), "/users");

        String profileKind = getIntent().getStringExtra("kbx_profile_kind");
        // A profile kind switches to the address/card flow. Ids and autocomplete hints are paired
        // by index, so both lists must be non-empty and the same length; for example, 3 ids with 2
        // hints are refused.
        if (profileKind != null) {
            ArrayList<AutofillId> pfIds = getIntent().getParcelableArrayListExtra("kbx_profile_ids");
            ArrayList<String> pfHints = getIntent().getStringArrayListExtra("kbx_profile_autocomplete");
            if (pfIds == null || pfIds.isEmpty() || pfHints == null || pfHints.isEmpty() || pfIds.size() != pfHints.size()) {
                cancelAndFinish();
                return;
            }
            if (!profileKind.equals("address") && !profileKind.equals("card")) {
                cancelAndFinish();
                return;
            }
            ProfileCallback pfCb = new ProfileCallback(vaultName, this, profileKind, pfIds, pfHints);
            int timeoutSec = config.timeoutSeconds;

            // Reuse the earlier unlock only when the timeout is positive, the cached vault is this
            // vault, and the elapsed time is within the timeout. With a timeout of 300 s,
            // unlockedAt 10000 ms and now 250000 ms, the gap of 240000 is at most 300000, so no
            // prompt is shown. The 1000L factor keeps the product in long arithmetic.
            if (timeoutSec > 0
                    && vaultName.equals(UnlockSession.cachedVault)
                    && (SystemClock.elapsedRealtime() - UnlockSession.unlockedAt) <= timeoutSec * 1000L) {
                pfCb.run();
            } else {
                startUnlock(vaultName, usersDir, config.authMethod, pfCb);
            }
            return;
        }
        // Same session check as the profile branch. On a miss, the fill arguments are captured in
        // a FillCallback, which is passed to startUnlock as its final action.
        int timeoutSec = config.timeoutSeconds;

        if (timeoutSec > 0
                && vaultName.equals(UnlockSession.cachedVault)
                && (SystemClock.elapsedRealtime() - UnlockSession.unlockedAt) <= timeoutSec * 1000L) {
            fillMatchingCredentials(vaultName, intent_kind, intent_identifier, intent_scheme, intent_signatureHash,
                    intent_usernameFieldId, intent_passwordFieldId, intent_crossUserFieldId);
        } else {
            FillCallback finalCb = new FillCallback(vaultName, this, intent_kind, intent_identifier, intent_scheme,
                    intent_signatureHash, intent_usernameFieldId, intent_passwordFieldId, intent_crossUserFieldId);
            startUnlock(vaultName, usersDir, config.authMethod, finalCb);
        }
    }

    /**
     * Runs finalCb only as the configured method allows. Ordinal 0 wraps finalCb in a
     * PasswordUnlockCallback for CredentialUnlocker, ordinal 3 runs it at once, and ordinals 1 and
     * 2 build a dialog whose listeners receive finalCb. A refusal before the dialog is shown
     * cancels the whole autofill request.
     */
    public final void startUnlock(String vaultName, String usersDir, AuthMethod method, Action finalCb) {
        // 0: unlock through CredentialUnlocker, 1/2: in-app password or pattern dialog, 3: no verification
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            new CredentialUnlocker(this).unlock(usersDir, vaultName,
                    new PasswordUnlockCallback(finalCb, 0, this));
            return;
        }
        // Any ordinal outside 0..3 throws NoWhenBranchMatchedException instead of falling through to an unlock-free path.
        if (ordinal != 1 && ordinal != 2) {
            if (ordinal != 3) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            finalCb.run();
            return;
        }
        // Dismissing the dialog, pressing its negative button, or lacking the needed channel all
        // end the request the same way, with RESULT_CANCELED.
        Action cancelCb = this::cancelAndFinish;

        Set<String> channels;
        // The native side returns a JSON array of channel names. Any failure to read it falls back
        // to the empty set, which then fails the channel check and cancels instead of showing a
        // dialog.
        try {
            JSONArray json = new JSONArray(AutofillNative.INSTANCE.nativeGetUnlockChannels(usersDir, vaultName));
            ArrayList<String> list = new ArrayList<>(json.length());
            for (int i = 0; i < json.length(); i++) {
                list.add(json.getString(i));
            }
            channels = CollectionUtils.toSet(list);
        } catch (Exception e) {
            channels = EmptySets.INSTANCE;
        }

        // The password method needs the "pwd" channel, the pattern method the "pat" channel.
        boolean usePassword = ordinal == 1;
        boolean hasCredential = usePassword ? channels.contains("pwd") : channels.contains("pat");

        if (!hasCredential) {
            cancelCb.run();
            return;
        }

        // Sizes are in dp scaled by screen density: 16 dp padding and a 240 dp square pattern
        // view. At density 2.0 these become 32 px and 480 px.
        float d = getResources().getDisplayMetrics().density;
        int pad = (int)(16*d);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView errorView = new TextView(this);
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(View.GONE);

        LinearLayout credArea = new LinearLayout(this);
        credArea.setOrientation(LinearLayout.VERTICAL);

        Button btn = new Button(this);
        btn.setText("验证");

        // The hint is added unconditionally, because this dialog is only built for the in-app
        // password and pattern methods.
        TextView biometricHint = new TextView(this);
        biometricHint.setText("此设备未使用生物识别验证，安全强度低于指纹/面容。");
        biometricHint.setTextColor(Color.parseColor("#B8860B"));
        biometricHint.setTextSize(12);
        biometricHint.setPadding(0, pad / 2, 0, 0);

        root.addView(errorView);
        root.addView(credArea);
        root.addView(btn);
        root.addView(biometricHint);

        EditText pwField = new EditText(this);
        // 129 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128), so the
        // typed master password is masked.
        pwField.setInputType(129);
        pwField.setHint("输入主密码");

        PatternView pv = new PatternView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(240*d), (int)(240*d));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        pv.setLayoutParams(lp);

        // Only one input is shown: the password field with the confirm button, or the pattern view
        // alone. The pattern view submits through its completion listener, so the button is
        // hidden.
        if (usePassword) {
            credArea.addView(pwField);
        } else {
            credArea.addView(pv);
            btn.setVisibility(View.GONE);
        }

        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle("验证身份以继续填充").setView(root)
                .setCancelable(true)
                .setOnCancelListener(new CancelListener(0, cancelCb))
                .setNegativeButton("取消", new NegativeClickListener(cancelCb, 0))
                .create();

        // Both listeners receive the same SharedRef instance, so the button path and the pattern
        // path share one holder. Each also gets the paths, the dialog, the error view and finalCb.
        SharedRef t = new SharedRef();
        btn.setOnClickListener(new ConfirmClickListener(t, pwField, btn, this, usersDir, vaultName, dlg, finalCb, errorView));

        pv.setOnCompleted(new UnlockCompleteListener(t, pv, errorView, usersDir, vaultName, this, dlg, finalCb));
        // Recorded before show() so onDestroy can dismiss it.
        unlockDialog = dlg;
        dlg.show();
    }

    /**
     * Queries matching entries, fetches each credential, and answers with one Dataset per
     * credential that parses. With no hits, it hands off to the manual picker instead of returning
     * an empty response.
     */
    public final void fillMatchingCredentials(String vaultName, int intent_kind, String intent_identifier, String intent_scheme,
                                              String intent_signatureHash, AutofillId intent_usernameFieldId,
                                              AutofillId intent_passwordFieldId, AutofillId intent_crossUserFieldId) {
        AuthState state = AuthGlobals.state;
        // Runtime guard: 0 allows the native call, 1 reports and skips it, 2 terminates.
        String entriesJson;
        // Kind 1 matches an installed app by identifier plus an optional signature hash, where an
        // empty hash is passed as null. A missing guard or a skip verdict leaves entriesJson null,
        // and that null is passed to ListHelper.parseEntries as is.
        if (intent_kind == 1) {
            AuthFlow flow = state.flow;
            if (flow != null) {
                int ordinal = flow.evaluate().ordinal();
                if (ordinal == 0) {
                    entriesJson = AutofillNative.INSTANCE.nativeMatchAndroid(vaultName, intent_identifier,
                            intent_signatureHash.isEmpty() ? null : intent_signatureHash);
                } else if (ordinal == 1) {
                    ((ProviderHandler) flow.provider).handle();
                    entriesJson = null;
                } else if (ordinal == 2) {
                    ((TerminateHandler) flow.terminator).terminate();
                    throw null;
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                entriesJson = null;
            }
        } else {
            AuthFlow flow = state.flow;
            if (flow != null) {
                int ordinal = flow.evaluate().ordinal();
                if (ordinal == 0) {
                    entriesJson = AutofillNative.INSTANCE.nativeMatchWeb(vaultName, intent_scheme, intent_identifier);
                } else if (ordinal == 1) {
                    ((ProviderHandler) flow.provider).handle();
                    entriesJson = null;
                } else if (ordinal == 2) {
                    ((TerminateHandler) flow.terminator).terminate();
                    throw null;
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                entriesJson = null;
            }
        }
        List<CredentialEntry> entries = ListHelper.parseEntries(entriesJson);

        FillResponse.Builder frb = new FillResponse.Builder();
        int hitCount = 0;
        // The guard is evaluated again for each entry, so a verdict that changes mid-loop stops
        // later credential reads. Entries whose credential is skipped or cannot be parsed are left
        // out rather than failing the response.
        for (CredentialEntry e : entries) {
            String credJson;
            AuthFlow flow = state.flow;
            if (flow != null) {
                int ordinal = flow.evaluate().ordinal();
                if (ordinal == 0) {
                    credJson = AutofillNative.INSTANCE.nativeGetAutofillCredential(vaultName, e.id);
                } else if (ordinal == 1) {
                    ((ProviderHandler) flow.provider).handle();
                    credJson = null;
                } else if (ordinal == 2) {
                    ((TerminateHandler) flow.terminator).terminate();
                    throw null;
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                credJson = null;
            }
            Credentials cred = null;
            if (credJson != null) {
                try {
                    // optString turns a missing username or password into an empty string, so only
                    // malformed JSON drops the entry.
                    JSONObject obj = new JSONObject(credJson);
                    cred = new Credentials(
                            obj.optString("username"),
                            obj.optString("password")
                    );
                } catch (Exception ignored) {}
            }
            if (cred != null) {
                // The dropdown row shows the entry's username, or its name when the username is
                // empty.
                String label = e.username.isEmpty() ? e.name : e.username;
                Dataset ds = buildDataset(intent_usernameFieldId, intent_passwordFieldId, label, cred);
                frb.addDataset(ds);
                hitCount++;
            }
        }
        // No usable credential: remember where to fill and let the user pick by hand. Request code
        // 1001 ties the picker's result back to onActivityResult.
        if (hitCount == 0) {
            savedVaultName = vaultName;
            savedUserFieldId = intent_usernameFieldId;
            savedPassFieldId = intent_passwordFieldId;
            savedIdentifier = intent_identifier;
            savedCrossUserFieldId = intent_crossUserFieldId;
            Intent manualIntent = new Intent(this, AutofillManualActivity.class);
            startActivityForResult(manualIntent, 1001);
        } else {
            // Saving prefers the regular username field and falls back to the cross-user field
            // when the form has none.
            AutofillId saveUsernameId = intent_usernameFieldId != null ? intent_usernameFieldId : intent_crossUserFieldId;
            addSaveInfo(frb, saveUsernameId, intent_passwordFieldId, intent_identifier);
            finishWithFillResponse(frb.build());
        }
    }

    /**
     * Completes the manual pick for request 1001. It fills only with RESULT_OK, a saved vault, a
     * non-negative picked id and a saved password field id; a missing data intent yields id -1 and
     * so a cancel. A skipped or unparsable credential also cancels.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            String vaultName = savedVaultName;
            long selectedCredentialId = data != null ? data.getLongExtra("kbx_picked_credential_id", -1L) : -1L;
            if (resultCode == RESULT_OK && vaultName != null && selectedCredentialId >= 0 && savedPassFieldId != null) {
                String credJson;
                AuthFlow flow = AuthGlobals.state.flow;
                if (flow != null) {
                    int ordinal = flow.evaluate().ordinal();
                    if (ordinal == 0) {
                        credJson = AutofillNative.INSTANCE.nativeGetAutofillCredential(vaultName, selectedCredentialId);
                    } else if (ordinal == 1) {
                        ((ProviderHandler) flow.provider).handle();
                        credJson = null;
                    } else if (ordinal == 2) {
                        ((TerminateHandler) flow.terminator).terminate();
                        throw null;
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                } else {
                    credJson = null;
                }
                Credentials cred = null;
                if (credJson != null) {
                    try {
                        JSONObject obj = new JSONObject(credJson);
                        cred = new Credentials(
                                obj.optString("username"),
                                obj.optString("password")
                        );
                    } catch (Exception ignored) {}
                }
                if (cred != null) {
                    // A credential without a username gets the fixed prompt text as its label
                    // instead of an empty row.
                    String label = cred.username.isEmpty() ? "填充凭证" : cred.username;
                    Dataset ds = buildDataset(savedUserFieldId, savedPassFieldId, label, cred);
                    FillResponse.Builder frb = new FillResponse.Builder().addDataset(ds);
                    AutofillId saveUsernameId = savedUserFieldId != null ? savedUserFieldId : savedCrossUserFieldId;
                    addSaveInfo(frb, saveUsernameId, savedPassFieldId, savedIdentifier);
                    finishWithFillResponse(frb.build());
                    return;
                }
            }
            cancelAndFinish();
        }
    }

    /**
     * Answers a profile fill when both lists have the same non-empty length. The first non-null
     * hint triggers one Dataset labelled with the vault name, built from zip(pfIds, pfHints), so
     * each id receives its paired value when that value is non-null. Every id is offered for
     * generic saving. If all hints are null or the lengths differ, the request is cancelled.
     */
    public final void fillFromCredentialLists(String vaultName, List<AutofillId> pfIds, List<String> pfHints) {
        if (pfHints.size() == pfIds.size() && !pfHints.isEmpty()) {
            // Respond as soon as at least one field has a value.
            for (String hint : pfHints) {
                if (hint == null) {
                    continue;
                }
                RemoteViews pfPresentation = new RemoteViews(getPackageName(), android.R.layout.simple_list_item_1);
                pfPresentation.setTextViewText(android.R.id.text1, vaultName);

                Dataset.Builder dsb = new Dataset.Builder(pfPresentation);
                List<ProfileField> zipped = CollectionUtils.zip(pfIds, pfHints);
                for (ProfileField pf : zipped) {
                    AutofillId id = (AutofillId) pf.id;
                    String val = (String) pf.value;
                    if (val != null) {
                        dsb.setValue(id, AutofillValue.forText(val));
                    }
                }

                Dataset ds = dsb.build();
                FillResponse.Builder frb = new FillResponse.Builder().addDataset(ds);

                AutofillId[] saveIds = pfIds.toArray(new AutofillId[0]);
                frb.setSaveInfo(new SaveInfo.Builder(SaveInfo.SAVE_DATA_TYPE_GENERIC, saveIds).build());

                finishWithFillResponse(frb.build());
                return;
            }
        }
        cancelAndFinish();
    }

    /**
     * Attaches save info only when both a username and a password field id exist; otherwise the
     * response has no save info. A non-empty identifier adds a reject button whose PendingIntent
     * opens AutofillNeverSaveActivity with that identifier.
     */
    public final void addSaveInfo(FillResponse.Builder frb, AutofillId usernameFieldId, AutofillId passwordFieldId, String identifier) {
        if (usernameFieldId != null && passwordFieldId != null) {
            SaveInfo.Builder sib = new SaveInfo.Builder(
                    SaveInfo.SAVE_DATA_TYPE_USERNAME | SaveInfo.SAVE_DATA_TYPE_PASSWORD,
                    new AutofillId[]{usernameFieldId, passwordFieldId});
            if (identifier != null && !identifier.isEmpty()) {
                Intent neverIntent = new Intent(this, AutofillNeverSaveActivity.class)
                        .putExtra("kbx_never_save_identifier", identifier);
                // API 31 and later require an explicit mutability flag on a PendingIntent, so
                // FLAG_IMMUTABLE is added there. FLAG_CANCEL_CURRENT replaces an earlier intent
                // that has the same request code.
                int pendingFlags = Build.VERSION.SDK_INT >= 31
                        ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_CANCEL_CURRENT;
                int reqCode = requestCounter.getAndIncrement();
                PendingIntent neverPi = PendingIntent.getActivity(this, reqCode, neverIntent, pendingFlags);
                sib.setNegativeAction(SaveInfo.NEGATIVE_BUTTON_STYLE_REJECT, neverPi.getIntentSender());
            }
            frb.setSaveInfo(sib.build());
        }
    }

    /**
     * Builds one dropdown row showing the label and sets the username and password text on
     * whichever ids are non-null. On the paths from onCreate and onActivityResult, the password id
     * was checked non-null first, so at least one value is set, which Dataset.Builder.build()
     * requires.
     */
    public final Dataset buildDataset(AutofillId intent_usernameFieldId, AutofillId intent_passwordFieldId, String label, Credentials cred) {
        RemoteViews p = new RemoteViews(getPackageName(), android.R.layout.simple_list_item_1);
        p.setTextViewText(android.R.id.text1, label);
        boolean hasUsernameFieldId = intent_usernameFieldId != null;
        boolean hasPasswordFieldId = intent_passwordFieldId != null;
        Dataset.Builder dsb = new Dataset.Builder(p);
        if (hasUsernameFieldId) {
            dsb.setValue(intent_usernameFieldId, AutofillValue.forText(cred.username));
        }
        if (hasPasswordFieldId) {
            dsb.setValue(intent_passwordFieldId, AutofillValue.forText(cred.password));
        }
        return dsb.build();
    }

    /**
     * The FillResponse goes back to the autofill framework in EXTRA_AUTHENTICATION_RESULT with
     * RESULT_OK. This method and cancelAndFinish are how this activity ends a request.
     */
    public final void finishWithFillResponse(FillResponse res) {
        Intent reply = new Intent().putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, res);
        setResult(RESULT_OK, reply);
        finish();
    }

    public final void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Persists the manual-pick context so a recreated activity can still finish the request when
     * the picker returns. All five values may be null when no pick is pending.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("kbx_t_vault", savedVaultName);
        outState.putParcelable("kbx_t_user", savedUserFieldId);
        outState.putParcelable("kbx_t_pass", savedPassFieldId);
        outState.putString("kbx_t_ident", savedIdentifier);
        outState.putParcelable("kbx_t_cross", savedCrossUserFieldId);
    }

    @Override
    protected void onDestroy() {
        if (unlockDialog != null) {
            unlockDialog.dismiss();
        }
        super.onDestroy();
    }

}
