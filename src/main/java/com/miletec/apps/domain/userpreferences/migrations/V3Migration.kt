/*
 * Moves values from two older preference stores into the injected sharedPreferences, and reports
 * success as a Boolean. The legal-terms flag is read first, then the stored user token. Each step
 * clears its old store after copying what it needs. The old stores are opened only when first
 * read, and any exception in either step makes migrate return false.
 */
package com.miletec.apps.domain.userpreferences.migrations

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.miletec.apps.network.auth.TokenHolder
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import ui.Migration

/**
 * context is used only by the two lazy initializers below.
 */
class V3Migration(
        context: Context,
        private val sharedPreferences: SharedPreferences,
        private val moshi: Moshi
) : Migration {

    private val defaultPrefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
    private val userPrefs: SharedPreferences by lazy { context.getSharedPreferences("user_ragnarok_prefs", Context.MODE_PRIVATE) }

    /**
     * Returns true only if both steps finish without throwing. If the token step fails, changes
     * already made by the legal-terms step stay in place.
     */
    override fun migrate(): Boolean = try {
        migrateLegalTerms()
        migrateUserToken()
        true
    } catch (cause: Exception) {
        false
    }

    private fun migrateLegalTerms() {
        // If the key is absent, nothing is written or cleared; a non-boolean stored value makes
        // getBoolean throw, so migrate returns false.
        if (defaultPrefs.contains(LEGAL_TERMS_SHOWN)) {
            val termsAccepted = defaultPrefs.getBoolean(LEGAL_TERMS_SHOWN, false)
            // Clears every key in the default store, not just this flag, and does so before the
            // new value is committed.
            defaultPrefs.edit().clear().apply()
            // commit = true writes synchronously.
            sharedPreferences.edit(commit = true) {
                putBoolean("tos_accepted", termsAccepted)
            }
        }
    }

    private fun migrateUserToken() {
        if (userPrefs.contains(V3_USER_RAGNAROK)) {
            // A parse failure gives null, so nothing is written, the old store is kept, and
            // migrate still returns true.
            val userRagnarokV3 = userPrefs.getString(V3_USER_RAGNAROK, null)?.let { parseUserRagnarok(it) }
            if (userRagnarokV3 != null) {
                val tokenHolder = userRagnarokV3.token.toTokenHolder()
                val userName = userRagnarokV3.loginUserName
                sharedPreferences.edit(commit = true) {
                    putString("token_holder", moshi.adapter(TokenHolder::class.java).toJson(tokenHolder))
                    putString("user_name", userName)
                }
                // The old store is cleared only after the new values have been committed.
                userPrefs.edit().clear().apply()
            }
        }
    }

    /**
     * Copies fields by position and passes null as the sixth argument.
     */
    private fun RagnarokTokenV3.toTokenHolder(): TokenHolder = TokenHolder(
            authorizationToken,
            refreshToken,
            expiresInSeconds,
            lastTokenDateTimestamp,
            tokenType,
            null
    )

    companion object {
        // Shared Preferences
        private const val LEGAL_TERMS_SHOWN = "legal_terms_shown"
        private const val V3_USER_RAGNAROK = "user_ragnarok"
    }

    /**
     * Any exception, such as malformed JSON or a missing required field, becomes null.
     */
    private fun parseUserRagnarok(json: String): UserRagnarokV3? = try {
        moshi.adapter(UserRagnarokV3::class.java).fromJson(json)
    } catch (e: Exception) {
        null
    }

    /**
     * token and userId are required, while loginUserName defaults to null; userId is never copied
     * by this migration.
     */
    @JsonClass(generateAdapter = true)
    data class UserRagnarokV3(
            @Json(name = "token")
            val token: RagnarokTokenV3,
            @Json(name = "loginUserName")
            val loginUserName: String? = null,
            val userId: String
    ) {
        // The token and the login name are redacted from the string form.
        override fun toString(): String =
                "UserRagnarokV3(token=\u2588\u2588, loginUserName=\u2588\u2588, userId=$userId)"
    }

    /**
     * All five fields are required, so an old token missing any of them fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class RagnarokTokenV3(
            @Json(name = "authorizationToken")
            val authorizationToken: String,
            @Json(name = "refreshToken")
            val refreshToken: String,
            @Json(name = "expiresInSeconds")
            val expiresInSeconds: Long,
            @Json(name = "lastTokenDateTimestamp")
            val lastTokenDateTimestamp: Long,
            @Json(name = "tokenType")
            val tokenType: String
    ) {
        // Token values are redacted from the string form.
        override fun toString(): String =
                "RagnarokTokenV3(authorizationToken=\u2588\u2588, refreshToken=\u2588\u2588, expiresInSeconds=$expiresInSeconds" +
                        ", lastTokenDateTimestamp=$lastTokenDateTimestamp, tokenType=$tokenType)"
    }
}
