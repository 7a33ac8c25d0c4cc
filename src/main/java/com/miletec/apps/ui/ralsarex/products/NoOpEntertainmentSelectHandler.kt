/*
 * Singleton select callback that takes an EntertainmentProduct and has no effect.
 */
package com.miletec.apps.ui.ralsarex.products

import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct

private object NoOpEntertainmentSelectHandler : (EntertainmentProduct) -> Unit {
    override fun invoke(p1: EntertainmentProduct) {
    }
}
