/*
 * Handler for screen names that ignores the name it receives and does nothing.
 */
package com.miletec.apps.ui.ralsarex.products

import app.analytics.ScreenName

object EmptyPaymentHandler : (ScreenName) -> Unit {
    override fun invoke(p1: ScreenName) {}
}
