package com.miletec.apps.domain.user

import com.miletec.apps.network.user.UserDetails
import iban.SpanishIban
import mini.Action

@Action
data class ChangeBankAccountAction(
    val accountsIds: List<String>,
    val iban: SpanishIban,
    val userDetails: UserDetails,
    val buttonText: String,
) {
    // The IBAN is masked so it never shows up in printed output.
    override fun toString(): String {
        // This is written by hand, so any new property must be added here or it is left out of the
        // output.
        return "ChangeBankAccountAction(" +
                "accountsIds=$accountsIds, " +
                "iban=██, " +
                "userDetails=$userDetails, " +
                "buttonText=$buttonText)"
    }
}
