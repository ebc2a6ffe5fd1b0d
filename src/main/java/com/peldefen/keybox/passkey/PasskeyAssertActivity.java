/*
 * Activity that answers a passkey sign-in (get credential) request. onCreate reads the chosen
 * credential id and the framework's GetCredentialRequest, picks a public-key option and builds
 * AssertionParams from its rpId, challenge, client data hash and caller identity. If the account
 * was unlocked recently enough it goes straight to respondWithAssertion; otherwise it first loads
 * the unlock flow through UnlockHelper. respondWithAssertion runs an AssertionRequest through
 * Container.execute, parses the result and returns a WebAuthn-style response JSON in the result
 * intent. Any missing input or failure ends in cancel, which returns RESULT_CANCELED.
 */
package com.peldefen.keybox.passkey;

import util.Intents;
import util.Strings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.credentials.GetCredentialRequest;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import codec.CodecUtil;

import core.Deps;

import bootstrap.Bootstrap;

import io.flutter.plugin.editing.g_2;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import n5.a_2;

import request.RequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

import runtime.Container;
import runtime.Fallback;
import runtime.Provider;
import runtime.Registry;
import runtime.StartResult;
import runtime.UnlockHelper;

import scheduler.Scheduler;

import app.AutofillConfig;
import app.ConfigStore;

import v4.h_2;

import assertion.AssertionParams;
import assertion.AssertionRequest;
import assertion.AssertionResult;
import assertion.UnlockThen;

import option.PublicKeyOption;

import provider.CredentialOptionMapper;

import support.Support;

public final class PasskeyAssertActivity extends FragmentActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Hex authenticator data and signature from the assertion are decoded and re-encoded as
     * base64. The same credential id fills both "id" and "rawId", and clientExtensionResults is
     * always an empty object.
     */
    public static String buildAssertionResponse(String credentialIdB64, AssertionResult result, String clientDataJson) throws JSONException {
        JSONObject jSONObjectPut = new JSONObject().put("authenticatorData", CodecUtil.encodeBase64(CodecUtil.decodeHex(result.authenticatorDataHex))).put("signature", CodecUtil.encodeBase64(CodecUtil.decodeHex(result.signatureHex)));
        String str = result.userHandle;
        // An empty userHandle, which is what parseAssertion yields when user_handle is absent, is
        // left out of the response entirely.
        if (str.length() > 0) {
            jSONObjectPut.put("userHandle", str);
        }
        // clientDataJson is non-null only when respondWithAssertion built the client data itself;
        // when the caller supplied a hash, no clientDataJSON is sent.
        if (clientDataJson != null) {
            byte[] bytes = clientDataJson.getBytes(a_2.a);
            jSONObjectPut.put("clientDataJSON", CodecUtil.encodeBase64(bytes));
        }
        String string = new JSONObject().put("id", credentialIdB64).put("rawId", credentialIdB64).put("type", "public-key").put("authenticatorAttachment", "platform").put("response", jSONObjectPut).put("clientExtensionResults", new JSONObject()).toString();
        return string;
    }

    /**
     * Returns null for null or empty input, for JSON with an "error" or "not_found" key, or when
     * authenticator_data_hex or signature_hex is missing, since getString throws and the exception
     * is swallowed.
     */
    public static AssertionResult parseAssertion(String json) {
        if (json != null && json.length() != 0) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                if (!jSONObject.has("error") && !jSONObject.has("not_found")) {
                    String string = jSONObject.getString("authenticator_data_hex");
                    String string2 = jSONObject.getString("signature_hex");
                    // optString returns "" rather than throwing when user_handle is absent.
                    String string3 = jSONObject.optString("user_handle");
                    return new AssertionResult(string, string2, string3);
                }
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AssertionParams requestParams;
        super.onCreate(savedInstanceState);
        Registry registry = Container.registry;
        Context applicationContext = getApplicationContext();
        Fallback errorBoundary = new Fallback();
        registry.deps = new Deps(new Provider(applicationContext, 0), new Scheduler(2), new Provider(applicationContext, 1), errorBoundary);
        if (registry.deps.start() == StartResult.TERMINATE) {
            errorBoundary.fail();
            throw null;
        }
        Bootstrap.install(this);
        String stringExtra = getIntent().getStringExtra("kbx_passkey_cred_id");
        int i = 0;
        // Without a credential id there is nothing to sign with, so the request is cancelled.
        if (stringExtra == null || stringExtra.length() == 0) {
            cancel();
            return;
        }
        Intent intent = getIntent();
        GetCredentialRequest frameworkRequest = (GetCredentialRequest) Intents.getParcelable(intent, GetCredentialRequest.class);
        RequestInfo requestInfo = null;
        if (frameworkRequest == null) {
            Log.i("PendingIntentHandler", "Get request from framework is null");
        } else {
            Object objCollect = frameworkRequest.getCredentialOptions().stream().map(new CredentialOptionMapper()).collect(Collectors.toList());
            List credentialOptions = (List) objCollect;
            Object emptyRequestInfo = RequestInfo.EMPTY;
            String packageName = frameworkRequest.getCallingAppInfo().getPackageName();
            SigningInfo signingInfo = frameworkRequest.getCallingAppInfo().getSigningInfo();
            frameworkRequest.getCallingAppInfo().getOrigin();
            // The option list becomes requestInfo.payload and the caller's package and signing
            // info become requestInfo.caller; both are read back below.
            requestInfo = new RequestInfo(credentialOptions, new RequestInfo(packageName, signingInfo), 2, false);
        }
        if (requestInfo == null) {
            cancel();
            return;
        }
        ArrayList publicKeyOptions = new ArrayList<>();
        // Only PublicKeyOption entries are kept, and if no option is chosen from them the request
        // is cancelled.
        for (Object option : (List) requestInfo.payload) {
            if (option instanceof PublicKeyOption) {
                publicKeyOptions.add(option);
            }
        }
        PublicKeyOption option2 = (PublicKeyOption) h_2.Q(publicKeyOptions);
        if (option2 == null) {
            cancel();
            return;
        }
        RequestInfo callerInfo = (RequestInfo) requestInfo.caller;
        try {
            String requestJson = option2.requestJson;
            JSONObject jsonRequest = new JSONObject(requestJson);
            // getString throws when rpId or challenge is missing; the catch turns this into null
            // params and a cancel.
            String rpId = jsonRequest.getString("rpId");
            String challenge = jsonRequest.getString("challenge");
            String packageName2 = (String) callerInfo.payload;
            String origin2 = Support.webOrigin(callerInfo);
            if (origin2 == null) {
                // A null web origin falls back to the base64url SHA-256 hash of the caller's
                // signing certificate, as "android:apk-key-hash:<hash>".
                byte[] certHash = MessageDigest.getInstance("SHA-256").digest(frameworkRequest.getCallingAppInfo().getSigningInfo().getApkContentsSigners()[0].toByteArray());
                origin2 = "android:apk-key-hash:".concat(Base64.encodeToString(certHash, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            }
            // clientDataHash can be null; respondWithAssertion then builds and hashes the client
            // data itself.
            byte[] clientDataHash = option2.clientDataHash;
            requestParams = new AssertionParams(rpId, challenge, clientDataHash, packageName2, origin2);
        } catch (Exception unused) {
            requestParams = null;
        }
        if (requestParams == null) {
            cancel();
            return;
        }
        AutofillConfig config = ConfigStore.load(this);
        String account = config.account;
        if (account != null && account.length() != 0) {
            // A timeout of 0 or less always requires unlocking. With a timeout of 300, the limit
            // is 300000 ms, so an unlock of the same account 200000 ms ago skips the prompt.
            int timeoutSec = config.timeoutSeconds;
            // Skip the unlock prompt while the last unlock of this account is still within the timeout
            if (timeoutSec > 0 && Objects.equals(Support.lastUserId, account) && SystemClock.elapsedRealtime() - Support.lastUnlockMillis <= timeoutSec * 1000L) {
                i = 1;
            }
            if (i != 0) {
                // The account string is passed as respondWithAssertion's first argument.
                respondWithAssertion(account, stringExtra, requestParams);
            } else {
                String usersDir = Strings.concat(getFilesDir().getPath(), "/users");
                UnlockHelper unlockHelper = new UnlockHelper(this);
                // Otherwise the unlock flow is loaded from the users directory, with an UnlockThen
                // that carries the account, the credential id and the request params.
                unlockHelper.load(usersDir, account, new UnlockThen(account, this, stringExtra, requestParams, 0));
            }
            return;
        }
        cancel();
    }

    /**
     * Result code 0 is RESULT_CANCELED, so the framework sees the request as declined.
     */
    public final void cancel() {
        setResult(0);
        finish();
    }

    public final void respondWithAssertion(String kdbxPath, String credId, AssertionParams params) {
        try {
            String cdjStr;
            byte[] clientDataHashBytes = params.clientDataHash;
            // A hash supplied by the caller is used as is. Otherwise a webauthn.get client data
            // JSON is built from the challenge, origin and package name, its SHA-256 is used, and
            // the JSON itself is returned so the relying party can check it.
            if (clientDataHashBytes != null) {
                cdjStr = null;
            } else {
                String clientDataJson = new JSONObject().put("type", "webauthn.get").put("challenge", params.challenge).put("origin", params.origin).put("androidPackageName", params.packageName).toString();
                byte[] bytes = clientDataJson.getBytes(a_2.a);
                clientDataHashBytes = MessageDigest.getInstance("SHA-256").digest(bytes);
                cdjStr = clientDataJson;
            }
            AssertionRequest request = new AssertionRequest(kdbxPath, params, credId, clientDataHashBytes);
            // A null or error result from the native assertion ends in cancel, not in a partial
            // response.
            AssertionResult assertionResult = parseAssertion((String) Container.execute(null, request));
            if (assertionResult == null) {
                cancel();
                return;
            }
            String responseJson = buildAssertionResponse(credId, assertionResult, cdjStr);
            Bundle resultData = new Bundle();
            resultData.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", responseJson);
            // An empty or unparsable response JSON throws, and the outer catch turns that into
            // cancel.
            boolean validJson = responseJson.length() != 0;
            if (validJson) {
                try {
                    new JSONObject(responseJson);
                } catch (Exception e) {
                    validJson = false;
                }
            }
            if (!validJson) {
                throw new IllegalArgumentException("authenticationResponseJson must not be empty, and must be a valid JSON");
            }
            Intent result = new Intent();
            g_2.u();
            g_2.A();
            // The bundle holding the response JSON under the androidx key goes through the g_2
            // calls and is stored under the framework's get-credential response extra; -1 is
            // RESULT_OK.
            result.putExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", g_2.h(g_2.f(resultData)));
            setResult(-1, result);
            finish();
        } catch (Exception unused) {
            cancel();
        }
    }
}
