/*
 * Singleton callback that accepts a y0_2 value and does nothing.
 */
package com.miletec.apps.ui.ralsarex.products

import app.analytics.y0_2

private object NoOpProductEventHandler : (y0_2) -> Unit {
    override fun invoke(p1: y0_2) {
    }
}
