/*
 * Handler for an entertainment product that discards the product it receives; its empty body means
 * calls have no effect.
 */
package com.miletec.apps.ui.ralsarex.products

import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct

object EntertainmentItemDismissHandler : (EntertainmentProduct) -> Unit {
    override fun invoke(p1: EntertainmentProduct) {
    }
}
