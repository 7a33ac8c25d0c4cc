/*
 * Do-nothing product callback, the default click handler of EntertainmentAcquiredContent.
 */
package entertainment

import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct

object AcquiredProductNoOp : (EntertainmentProduct) -> Unit {
    override fun invoke(p1: EntertainmentProduct) {
        // No operation
    }
}
