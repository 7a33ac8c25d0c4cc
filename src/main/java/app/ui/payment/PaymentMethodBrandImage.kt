/*
 * Maps a card brand string to a drawable: "visa" and "mc" each have their own icon, and any other
 * value falls back to the generic icon.
 */
package app.ui.payment

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.placeholders.withPlaceholder
import app.ui.components.AppImage
import es.joimobile.mijoimobile.R

@Composable
fun PaymentMethodBrandImage(brand: String) {
    AppImage(
        when (brand) {
            "visa" -> R.drawable.ic_payment_method_visa
            "mc" -> R.drawable.ic_payment_method_mc
            else -> R.drawable.ic_payment_method_generic
        },
        null,
        Modifier.withPlaceholder()
    )
}
