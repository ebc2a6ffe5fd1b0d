/*
 * Answers CredentialManager begin-get queries with the stored passkeys for one relying party.
 * onCreate runs the environment check and picks the first public-key option. It then reads its
 * rpId and the session user id. The user must unlock first through UnlockController with a
 * GetUnlockCallback when the lock timeout is not positive, the user differs from
 * PasskeySupport.lastUserId, or the last unlock is too old. Otherwise respondWithCredentials runs
 * at once. That method queries stored passkeys, filters them by allowCredentials and returns one
 * entry per match. Each entry's PendingIntent opens PasskeyAssertActivity with the credential id.
 */
package com.peldefen.keybox.passkey

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.credentials.provider.BeginGetCredentialRequest
import androidx.credentials.provider.BeginGetCredentialResponse
import androidx.credentials.provider.BeginGetPublicKeyCredentialOption
import androidx.credentials.provider.PendingIntentHandler
import androidx.credentials.provider.PublicKeyCredentialEntry
import androidx.fragment.app.FragmentActivity
import guard.Bridge
import guard.ContextProbe
import guard.PasskeyQuery
import guard.Terminator
import guard.UnlockController
import guard.Verdict
import integrity.IntegrityCheck
import model.GetUnlockCallback
import org.json.JSONArray
import org.json.JSONObject
import policy.CheckPolicy
import screen.ScreenGuard
import support.PasskeySupport
import ui.SessionConfigStore
import java.util.concurrent.atomic.AtomicInteger

/**
 * Answers passkey get-credential queries from Android's CredentialManager framework
 * with the matching stored passkeys.
 */
class PasskeyGetActivity : FragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Environment check; a TERMINATE verdict stops the activity here.
        val guardState = Bridge.guardState
        val appContext = applicationContext
        // Assigned inside also, so the instance terminated below is the same one given to
        // IntegrityCheck.
        val terminator: Terminator
        val checker = IntegrityCheck(
            ContextProbe(appContext, 0), CheckPolicy(2), ContextProbe(appContext, 1),
            Terminator().also { terminator = it }
        )
        guardState.checker = checker
        if (checker.evaluate() == Verdict.TERMINATE) terminator.terminate()
        ScreenGuard.protect(this)
        val beginRequest: BeginGetCredentialRequest? =
            PendingIntentHandler.retrieveBeginGetCredentialRequest(intent)
        if (beginRequest == null) { setResult(RESULT_CANCELED); finish(); return }


        // Only the first public-key option is answered, and others are ignored. None at all
        // cancels.
        val rawPwEntry = beginRequest.beginGetCredentialOptions
            .filterIsInstance<BeginGetPublicKeyCredentialOption>().firstOrNull()
            ?: run { setResult(RESULT_CANCELED); finish(); return }

        // Malformed JSON and a missing or empty rpId both become null, which cancels.
        val rpId = runCatching {
            JSONObject(rawPwEntry.requestJson).optString("rpId").takeIf { it.isNotEmpty() }
        }.getOrNull()
        if (rpId == null) { setResult(RESULT_CANCELED); finish(); return }

        val config = SessionConfigStore.read(this)
        val uid = config.userId
        if (uid.isNullOrEmpty()) { setResult(RESULT_CANCELED); finish(); return }

        val timeout = config.lockTimeoutSeconds
        // With a timeout of 300, the limit is 300000 ms. A last unlock at elapsed time 1000000 and
        // a current time of 1250000 give 250000, so no unlock is needed. A timeout of 0 always
        // forces an unlock. Multiplying by 1000L keeps the product in Long.
        if (timeout <= 0 || uid != PasskeySupport.lastUserId || (SystemClock.elapsedRealtime() - PasskeySupport.lastUnlockTime > timeout * 1000L)) {
            val userDir = filesDir.path + "/users"
            val controller = UnlockController(this)
            controller.unlock(userDir, uid, GetUnlockCallback(uid, this, rpId, rawPwEntry, 1))
        } else {
            respondWithCredentials(uid, rpId, rawPwEntry)
        }
    }


    fun respondWithCredentials(userId: String, rpId: String, rawPwEntry: BeginGetPublicKeyCredentialOption) {
        // A null result is treated below as an empty array.
        val retrieveJson = Bridge.runQuery(
            null,
            PasskeyQuery(userId, rpId)
        ) as String?
        val allowedIds = runCatching {
            val j = JSONObject(rawPwEntry.requestJson)
            val arr = j.optJSONArray("allowCredentials") ?: return@runCatching emptySet<String>()
            buildSet<String> {
                for (i in 0 until arr.length())
                    arr.getJSONObject(i).optString("id").takeIf { it.isNotEmpty() }?.let { add(it) }
            }
        }.getOrDefault(emptySet())
        val entries = ArrayList<PublicKeyCredentialEntry>()
        // If an element fails mid-loop, the entries built so far are still returned.
        runCatching {
            val cdArray = JSONArray(retrieveJson ?: "[]")
            for (i in 0 until cdArray.length()) {
                val cd      = cdArray.getJSONObject(i)
                val credId  = cd.getString("credential_id")
                if (allowedIds.isNotEmpty() && credId !in allowedIds) continue
                // An empty entry_name shows the rpId as the title.
                val title   = cd.optString("entry_name").ifEmpty { rpId }
                val intent  = Intent(this@PasskeyGetActivity, PasskeyAssertActivity::class.java)
                    .putExtra("kbx_passkey_cred_id", credId)
                // Distinct request codes keep FLAG_UPDATE_CURRENT from replacing another entry's
                // credential id extra, because intent equality ignores extras. For the third
                // instance, the base is 2048, so entries use 2048, 2049 and so on.
                val pending = PendingIntent.getActivity(
                    this@PasskeyGetActivity,
                    requestCodeBase + i,
                    intent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
                entries += PublicKeyCredentialEntry(this@PasskeyGetActivity, title, pending, rawPwEntry)
            }
        }
        val result = Intent()
        PendingIntentHandler.setBeginGetCredentialResponse(
            result,
            BeginGetCredentialResponse(
                credentialEntries = entries
            )
        )
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        /**
         * Shared by every instance in the process. Each instance takes the next value.
         */
        private val requestCodeCounter = AtomicInteger(0)
    }
    // Each activity instance gets its own block of PendingIntent request codes.
    private val requestCodeBase = requestCodeCounter.getAndIncrement() shl 10
}
