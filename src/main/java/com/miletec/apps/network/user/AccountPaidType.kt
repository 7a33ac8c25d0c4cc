package com.miletec.apps.network.user

/**
 * How an account pays: all prepaid, all postpaid, or both (see paidType).
 */
enum class AccountPaidType {
    PREPAID,
    POSTPAID,
    COMBINED,
}
