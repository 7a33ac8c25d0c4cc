/*
 * Do-nothing product callback, the default available-product handler of EntertainmentContent.
 */
package entertainment

import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct

object ContentAvailableNoOp : (EntertainmentProduct) -> Unit {
    override fun invoke(p1: EntertainmentProduct) {
        // No operation
    }
}
