/*
 * Builds the manual top-up screen's view data from the accounts task, the product's balance task
 * and the payment-methods task, wrapped in a Resource. The first matching branch of one ordered
 * check decides the result: anything loading, then any failure, then a missing balance list, then
 * full success. Only full success builds the data: it sums the product's balances and maps the
 * stored payment methods to cards.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid.manual

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.balances.getTotalBalance
import com.miletec.apps.network.balances.PaymentResponse
import com.miletec.apps.network.user.UserAccounts
import app.dispatch.allSuccess
import app.dispatch.anyFailure
import app.dispatch.anyLoading
import app.dispatch.firstError
import app.balances.effects.CardData
import mini.Resource
import java.math.BigDecimal

data class ManualBalanceTopUpViewData(
    val productId: String,
    val isFullPrepaid: Boolean,
    val balance: BigDecimal,
    val cardData: List<CardData>?,
    val paymentMethodsApiResponse: PaymentMethodsApiResponse?,
    val paymentResponse: PaymentResponse?,
    val showTopUp: Boolean
) {

    companion object Factory {
        fun createViewData(
            productId: String,
            accountsTask: Resource<*>,
            userType: UserAccounts.UserType?,
            balanceMap: Map<String, List<Balance>>,
            balanceTaskMap: Map<String, Resource<*>>,
            paymentMethodsTask: Resource<*>,
            paymentMethodsApiResponse: PaymentMethodsApiResponse?,
            paymentResponse: PaymentResponse?,
            showTopUp: Boolean
        ): Resource<ManualBalanceTopUpViewData> {
            // Null when no balance list is stored for this product, which is handled after the
            // loading and failure checks.
            val balance = balanceMap[productId]

            // A product with no balance task gets Resource.d() in its place, so the checks below
            // still see two entries.
            val resources = listOf(
                accountsTask,
                balanceTaskMap[productId] ?: Resource.d(),
            )

            // The order matters: paymentMethodsTask is tested only for loading, so a failed
            // payment-methods task does not stop the data from being built.
            return when {
                resources.anyLoading() || paymentMethodsTask.isLoading() -> Resource.f()
                resources.anyFailure() -> Resource.b(resources.firstError())
                // Both tasks can be settled without an error while no balances exist for the
                // product; this case is reported as BalanceListNullException.
                balance == null -> {
                    Resource.b(BalanceListNullException)
                }
                resources.allSuccess() -> {
                    val isFullPrepaid = userType == UserAccounts.UserType.FULL_PREPAID
                    // Falls back to zero when getTotalBalance returns null.
                    val totalBalance: BigDecimal = balance.getTotalBalance() ?: BigDecimal.ZERO
                    // cards stays null when there is no response or no stored methods. Every field
                    // is forced non-null with !!, so a stored method that lacks any of them
                    // throws.
                    val cards = paymentMethodsApiResponse?.storedPaymentMethods?.map {
                        CardData(
                            id = it.id!!,
                            lastFour = it.lastFour!!,
                            expiryMonth = it.expiryMonth!!,
                            expiryYear = it.expiryYear!!,
                            brand = it.brand!!,
                            // The placeholder holder name is shown as an empty name
                            holderName =
                            if (it.holderName.equals("Checkout Shopper Placeholder", true))
                                ""
                            else
                                it.holderName!!
                        )
                    }
                    val viewData = ManualBalanceTopUpViewData(
                        productId = productId,
                        isFullPrepaid = isFullPrepaid,
                        balance = totalBalance,
                        cardData = cards,
                        paymentMethodsApiResponse = paymentMethodsApiResponse,
                        paymentResponse = paymentResponse,
                        showTopUp = showTopUp
                    )
                    Resource.g(viewData)
                }
                else -> Resource.a()
            }
        }
    }
}
