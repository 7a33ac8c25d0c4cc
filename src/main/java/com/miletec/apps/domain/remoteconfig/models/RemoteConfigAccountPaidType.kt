/*
 * Mirrors the network account paid type as a remote-config value, the type offer items list under
 * accountType.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.miletec.apps.network.user.AccountPaidType

enum class RemoteConfigAccountPaidType {
    POSTPAID,
    PREPAID,
    COMBINED;

    companion object {
        /**
         * The when has no else branch, so adding a network constant breaks the build until it is
         * mapped here.
         */
        fun from(accountType: AccountPaidType): RemoteConfigAccountPaidType =
            when (accountType) {
                AccountPaidType.POSTPAID -> POSTPAID
                AccountPaidType.PREPAID -> PREPAID
                AccountPaidType.COMBINED -> COMBINED
            }
    }
}
