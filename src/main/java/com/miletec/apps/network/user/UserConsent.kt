/*
 * Describes one consent item with its choice, its choice type, whether it needs confirmation, and
 * its nested sub-consents; toString hides all values.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserConsent(
    val id: String,
    val title: String,
    val description: String,
    val choice: ConsentChoice,
    val choiceType: ChoiceType,
    val needsConfirmation: Boolean,
    val subConsents: List<UserConsentDetail>
) {
    override fun toString() = "UserConsent(\u2588\u2588)"
}
