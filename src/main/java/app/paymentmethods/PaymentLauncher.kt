package app.paymentmethods

import android.app.Activity
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.components.model.payments.Amount
import com.miletec.apps.domain.balances.BalanceTopUpDropInService
import kotlin.math.roundToInt

fun Activity.launchDropIn(
    total: Double,
    paymentMethods: PaymentMethodsApiResponse,
    isStored: Boolean = false,
    storePayment: Boolean,
) {
    // Without a client key nothing launches and the caller gets no signal.
    val clientKey = DropInConfig.clientKey ?: return
    DropInConfig.enabled = isStored
    // The same value is passed to both builders below.
    val shopperInteraction = e8.d_2.g
    val amount = Amount().apply {
        currency = "EUR"
        // Hundredths of a euro: 25.5 becomes 2550.
        value = (total * 100).roundToInt()
    }
    val dropInConfiguration = g7.j_2.b_2(this, clientKey)
        .u(shopperInteraction)
        .v(true)
        .w(!isStored)
        .b()
    val builder = l8.f_2.a_2(
        this,
        BalanceTopUpDropInService::class.java,
        clientKey,
    ).h(dropInConfiguration).r(amount)
    l8.e_2.b(
        this,
        paymentMethods,
        builder.s(shopperInteraction).t(storePayment).b(),
        null,
    )
}
