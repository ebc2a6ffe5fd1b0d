/*
 * Serves passkey creation requests from CredentialManager. onCreate runs the environment check,
 * then reads the provider request and parses its WebAuthn creation options into
 * registrationRequest. It then reads the session user id and starts UnlockController.unlock with a
 * CreateUnlockCallback. onRegistrationJsonReady takes the registration result JSON and turns it
 * into a RegistrationResult. buildCreateResponseJson maps that result onto the response JSON, and
 * the activity finishes with RESULT_OK. Each failure along this path finishes with CANCELED_CODE
 * instead. filterEntries narrows allEntries into filteredEntries for the adapter.
 */
package com.peldefen.keybox.passkey

import android.content.Intent
import android.os.Bundle
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.provider.PendingIntentHandler
import androidx.fragment.app.FragmentActivity
import codec.Encoding
import guard.Bridge
import guard.ContextProbe
import guard.Terminator
import guard.UnlockController
import guard.Verdict
import integrity.IntegrityCheck
import model.CredentialEntry
import model.RegistrationRequest
import model.RegistrationResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import policy.CheckPolicy
import screen.ScreenGuard
import support.PasskeySupport
import ui.CreateUnlockCallback
import ui.EntryAdapter
import ui.SessionConfigStore

/**
 * Handles passkey create requests from Android's CredentialManager framework.
 */
class PasskeyCreateActivity : FragmentActivity() {
    /**
     * Set only after the creation options parse; while it is null, onRegistrationJsonReady
     * cancels.
     */
    var registrationRequest: RegistrationRequest? = null
    /**
     * Assigned just before unlock starts, with the same non-empty id passed to the callback.
     */
    var activeUserId: String? = null
    /**
     * Unfiltered list that filterEntries reads from; it never changes it.
     */
    val allEntries = ArrayList<CredentialEntry>()
    /**
     * Rebuilt from allEntries on every filterEntries call.
     */
    val filteredEntries = ArrayList<CredentialEntry>()
    /**
     * filterEntries throws UninitializedPropertyAccessException if it runs before this is
     * assigned.
     */
    lateinit var adapter: EntryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Environment check; a TERMINATE verdict stops the activity here.
        val guardState = Bridge.guardState
        val appContext = applicationContext
        val firstProbe = ContextProbe(appContext, 0)
        val policy = CheckPolicy(2)
        val secondProbe = ContextProbe(appContext, 1)
        val terminator = Terminator()
        val checker = IntegrityCheck(firstProbe, policy, secondProbe, terminator)
        guardState.checker = checker
        if (checker.evaluate() == Verdict.TERMINATE) terminator.terminate()
        ScreenGuard.protect(this)

        // Null when the intent holds no provider create request, which cancels.
        val providerRequest = PendingIntentHandler.retrieveProviderCreateCredentialRequest(intent)
            ?: return cancelAndFinish()

        // Only public-key (passkey) creation requests are handled.
        val reqDesc = providerRequest.callingRequest
        if (reqDesc !is CreatePublicKeyCredentialRequest)
            return cancelAndFinish()
        val callingPackage = providerRequest.callingAppInfo.packageName
        // Becomes the origin field of the synthesized clientDataJSON when the caller gives no
        // client data hash.
        val callerOrigin = PasskeySupport.callerOrigin(providerRequest.callingAppInfo)
        val createOptionsJson = reqDesc.requestJson

        // Missing rp, user, rp.id, user.id or challenge throws JSONException, and the catch turns
        // that into null and a cancel. A user without "name" falls back to the rp id, so rp.id
        // "example.org" gives username "example.org".
        val parsed = try {
            val obj = JSONObject(createOptionsJson)
            val rp = obj.getJSONObject("rp")
            val user = obj.getJSONObject("user")
            // Entries without a non-empty string id are skipped, and duplicates collapse in the
            // set. A missing array yields an empty set.
            val excl = obj.optJSONArray("excludeCredentials")?.let { arr ->
                buildSet<String> {
                    for (i in 0 until arr.length()) {
                        arr.optJSONObject(i)?.optString("id")?.takeIf { it.isNotEmpty() }?.let { add(it) }
                    }
                }
            } ?: emptySet()
            RegistrationRequest(
                rpId = rp.getString("id"),
                userId = user.getString("id"),
                username = user.optString("name", rp.getString("id")),
                challenge = obj.getString("challenge"),
                origin = callerOrigin,
                clientDataHash = reqDesc.clientDataHash,
                packageName = callingPackage,
                excludedCredentialIds = excl,
            )
        } catch (_: Exception) { null } ?: return cancelAndFinish()

        registrationRequest = parsed

        val config = SessionConfigStore.read(this)
        val uid = config.userId
        // Null or empty ids cancel before any unlock starts.
        if (uid.isNullOrEmpty()) return cancelAndFinish()
        activeUserId = uid

        val userDir = filesDir.path + "/users"
        val controller = UnlockController(this)
        controller.unlock(userDir, uid, CreateUnlockCallback(this, 2, uid))
    }

    /**
     * CANCELED_CODE is 0, the same value as Activity.RESULT_CANCELED.
     */
    fun cancelAndFinish() { setResult(CANCELED_CODE); finish() }

    fun onRegistrationJsonReady(json: String?) {
        val req = registrationRequest ?: return cancelAndFinish()
        try {
            // Null, empty or error-bearing JSON cancels. Exceptions from hex decoding, JSON
            // building or setCreateCredentialResponse also land in the catch below.
            val result = parseRegistrationResult(json) ?: return cancelAndFinish()
            finishWithResponse(buildCreateResponseJson(req, result = result))
        } catch (_: Exception) {
            cancelAndFinish()
        }
    }

    fun finishWithResponse(responseJson: String) {
        val result = Intent()
        // Throws IllegalArgumentException when the JSON is empty or malformed.
        PendingIntentHandler.setCreateCredentialResponse(
            result,
            CreatePublicKeyCredentialResponse(responseJson)
        )
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        const val CANCELED_CODE = 0

        /**
         * Maps a native registration result onto the WebAuthn registration response JSON
         * returned to the CredentialManager framework.
         */
        @Throws(JSONException::class)
        fun buildCreateResponseJson(
            request: RegistrationRequest,
            result: RegistrationResult,
        ): String {
            // Hex text is decoded to raw bytes before base64url encoding, so "0a0b" is encoded as
            // the two bytes 10 and 11.
            val b64 = { hex: String -> Encoding.base64Url(Encoding.hexToBytes(hex)) }
            val innerResponse = JSONObject()
                .put("attestationObject", b64(result.attestationObject))
                .put("authenticatorData", b64(result.authenticatorData))
                .put("transports", JSONArray().put("internal"))
                .put("publicKey", b64(result.publicKey))
                .put("publicKeyAlgorithm", result.publicKeyAlgorithm)

            // A non-null hash means the caller hashed its own client data, so no clientDataJSON is
            // added. Otherwise one is built from the stored challenge, origin and package and sent
            // base64url-encoded.
            if (request.clientDataHash == null) {
                val clientDataJson = JSONObject()
                    .put("type", "webauthn.create")
                    .put("challenge", request.challenge)
                    .put("origin", request.origin)
                    .put("androidPackageName", request.packageName)
                    .toString()
                innerResponse.put("clientDataJSON", Encoding.base64Url(clientDataJson.toByteArray(Charsets.UTF_8)))
            }

            // Reports the credential as discoverable (resident).
            val clientExtResults = JSONObject().put("credProps", JSONObject().put("rk", true))
            // id and rawId both carry credential_id exactly as the native JSON gave it, without
            // re-encoding.
            return JSONObject()
                .put("id", result.credentialId)
                .put("rawId", result.credentialId)
                .put("type", "public-key")
                .put("authenticatorAttachment", "platform")
                .put("response", innerResponse)
                .put("clientExtensionResults", clientExtResults)
                .toString()
        }

        private fun parseRegistrationResult(json: String?): RegistrationResult? {
            if (json.isNullOrEmpty()) return null
            return try {
                val j = JSONObject(json)
                // Any "error" key, whatever its value, is a failed registration.
                if (j.has("error")) {
                    null
                } else {
                    // A missing field or a non-numeric algorithm throws, and the catch below turns
                    // that into null.
                    RegistrationResult(
                        credentialId      = j.getString("credential_id"),
                        attestationObject = j.getString("attestation_object_hex"),
                        authenticatorData = j.getString("authenticator_data_hex"),
                        publicKey         = j.getString("public_key_spki_hex"),
                        publicKeyAlgorithm = j.getLong("public_key_algorithm"),
                    )
                }
            } catch (_: Exception) {
                null
            }
        }
    }

    fun filterEntries(query: String) {
        // Matching ignores case and outer spaces, so "  Mail " matches a title "Gmail".
        val lower = query.trim().lowercase()
        filteredEntries.clear()
        if (lower.isEmpty()) {
            filteredEntries.addAll(allEntries)
        } else {
            allEntries.filterTo(filteredEntries) { entry ->
                entry.title.lowercase().contains(lower) ||
                        entry.subtitle.lowercase().contains(lower)
            }
        }
        // Signals a full refresh, since the whole list may have changed.
        adapter.notifyDataSetChanged()
    }
}
