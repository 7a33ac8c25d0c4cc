/*
 * Maps an API card brand to a client network name: exactly "mc" gives MASTERCARD, an allowed
 * network is returned upper-cased, and anything else gives null.
 */
package app.googlepay

import app.cardnetworks.CardNetworks
import java.util.Locale

internal object CardBrandResolver {

    fun resolveBrand(brand: String): String? {
        return when {
            brand == "mc" -> {
                "MASTERCARD"
            }
            CardNetworks.getAllAllowedCardNetworks().contains(brand.uppercase(Locale.ROOT)) -> {
                brand.uppercase(Locale.ROOT)
            }
            else -> {
                null
            }
        }
    }
}
