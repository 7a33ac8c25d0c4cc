/*
 * Singleton function object taking a ScreenName whose invoke ignores the argument and does
 * nothing.
 */
package com.miletec.apps.ui.ralsarex.products

import app.analytics.ScreenName

object ItemConsumer : (ScreenName) -> Unit {
    override fun invoke(it: ScreenName) {}
}
