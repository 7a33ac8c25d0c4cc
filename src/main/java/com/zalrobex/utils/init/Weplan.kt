package com.zalrobex.utils.init

/**
 * The SDK's public view of its state.
 */
interface Weplan {

    /**
     * The account the SDK registered; isActive and isRegistered are null while unknown.
     */
    interface Account {
        val accountId: Int
        val isActive: Boolean?
        val isRegistered: Boolean?
    }
}
