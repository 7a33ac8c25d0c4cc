package com.miletec.apps.network.user

import com.squareup.moshi.JsonClass

/**
 * toString prints only a fixed placeholder, never the consent list.
 */
@JsonClass(generateAdapter = true)
data class UserConsents(
    val consents: List<UserConsent>,
) {
    // The content is masked in the string form.
    override fun toString(): String = "UserConsents(\u2588\u2588)"
}
