/*
 * Maps an Adyen stored payment method to CardData and blanks the placeholder holder name.
 */
package app.util

import app.balances.effects.CardData
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod

internal fun StoredPaymentMethod.toStoredCardDetails(): CardData {
    // A null holder name fails the placeholder check and reaches the !! below, so it throws, as do
    // a null id, last four, expiry month, expiry year or brand.
    val holderName =
        if (this.holderName?.equals("Checkout Shopper Placeholder", ignoreCase = true) == true) {
            ""
        } else {
            this.holderName!!
        }
    return CardData(
        id = (this.id)!!,
        lastFour = (this.lastFour)!!,
        expiryMonth = (this.expiryMonth)!!,
        expiryYear = (this.expiryYear)!!,
        brand = (this.brand)!!,
        holderName = holderName,
    )
}
