package com.miletec.apps.ui.ralsarex.widgets

import app.contract.UserState

/**
 * Whether the line [productId] is a prepaid mobile line of the user's accounts, so the line widgets
 * screen offers the prepaid balance widget for it.
 */
fun UserState.shouldShowWebAppWidget(productId: String): Boolean =
    accounts.orEmpty().any { account ->
        account.subscriptions.mobile.any { it.productId == productId && it.prepaid }
    }
