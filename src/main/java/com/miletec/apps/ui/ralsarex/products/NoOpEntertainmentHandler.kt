/*
 * Singleton callback that takes an EntertainmentProduct and does nothing with it.
 */
package com.miletec.apps.ui.ralsarex.products

import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct

private object NoOpEntertainmentHandler : (EntertainmentProduct) -> Unit {
    override fun invoke(p1: EntertainmentProduct) {
    }
}
