/*
 * Has the same fields as a consent item but no sub-consents of its own, so nesting stops after one
 * level; toString hides all values.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserConsentDetail(
    val id: String,
    val title: String,
    val description: String,
    val choice: ConsentChoice,
    val choiceType: ChoiceType,
    val needsConfirmation: Boolean
) {
    override fun toString() = "UserConsentDetail(\u2588\u2588)"
}
