/*
 * Starts an Adyen drop-in payment from an Activity for a euro total. It builds a card
 * configuration and a drop-in configuration that share one client key and environment, then hands
 * both to DropIn.startPayment with the given payment methods.
 */
package app.paymentmethods

import android.app.Activity
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInConfiguration
import com.miletec.apps.domain.balances.BalanceTopUpDropInService
import kotlin.math.roundToInt

fun Activity.launchDropIn(
    total: Double,
    paymentMethods: PaymentMethodsApiResponse,
    isStored: Boolean = false,
    storePayment: Boolean,
) {
    // With no client key, the function returns quietly and nothing is launched.
    val clientKey = DropInConfig.clientKey ?: return
    // Stores, in shared state, whether this launch pays with a stored method.
    DropInConfig.enabled = isStored
    // The same environment is passed to both builders below: the test one, as the client key is.
    val environment = Environment.TEST
    val amount = Amount().apply {
        currency = "EUR"
        // Adyen amounts are in minor units, so 10.5 euros becomes 1050 cents.
        value = (total * 100).roundToInt()
    }
    val cardConfiguration = CardConfiguration.Builder(this, clientKey)
        .setEnvironment(environment)
        .setHolderNameRequired(true)
        .setShowStorePaymentField(!isStored)
        .build()
    val builder = DropInConfiguration.Builder(
        this,
        BalanceTopUpDropInService::class.java,
        clientKey,
    ).addCardConfiguration(cardConfiguration).setAmount(amount)
    DropIn.startPayment(
        this,
        paymentMethods,
        builder.setEnvironment(environment).setShowPreselectedStoredPaymentMethod(storePayment).build(),
        null,
    )
}
