/*
 * Do-nothing product callback, the default acquired-product handler of EntertainmentScreen.
 */
package entertainment

import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct

object ScreenProductNoOp : (EntertainmentProduct) -> Unit {
    override fun invoke(p1: EntertainmentProduct) {
        // No operation
    }
}
