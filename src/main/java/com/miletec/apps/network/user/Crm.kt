package com.miletec.apps.network.user

/**
 * The customer-management system that holds an account.
 */
enum class Crm {
    MASSTACK,
    QVANTEL_LEGACY,
    QVANTEL_PREPAID,
}
