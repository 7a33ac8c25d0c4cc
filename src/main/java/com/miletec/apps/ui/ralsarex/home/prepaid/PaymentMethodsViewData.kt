/*
 * Combines the payment-methods task, the Adyen response, the last payment response and the rename
 * and delete tasks into one Resource for the prepaid payment-methods screen. The allowed flag is
 * checked before any task state, so a disallowed section yields SectionNotAllowedException
 * whatever the tasks hold. On success, stored payment methods are mapped to CardData, and the
 * rename and delete tasks are passed through unchanged for the screen to read.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.miletec.apps.network.balances.PaymentResponse
import com.miletec.apps.ui.exceptions.SectionNotAllowedException
import app.balances.effects.CardData
import app.util.toStoredCardDetails
import mini.Resource

data class PaymentMethodsViewData(
    val productId: String,
    val cardData: List<CardData>?,
    val paymentMethodsApiResponse: PaymentMethodsApiResponse?,
    val paymentResponse: PaymentResponse?,
    val renameTask: Resource<*>,
    val deleteTask: Resource<*>
) {
    companion object {
        fun toViewData(
            productId: String,
            paymentMethodsTask: Resource<*>,
            response: PaymentMethodsApiResponse?,
            paymentResponse: PaymentResponse?,
            renamePaymentMethodTask: Resource<*>,
            deletePaymentMethodTask: Resource<*>,
            allowed: Boolean
        ): Resource<PaymentMethodsViewData> {
            return when {
                !allowed -> Resource.b(SectionNotAllowedException)
                // A running delete also lands here, so the whole result becomes Resource.f() while
                // a card is removed; a running rename does not.
                paymentMethodsTask.isLoading() || deletePaymentMethodTask.isLoading() -> Resource.f()
                paymentMethodsTask.isFailure() -> Resource.b(paymentMethodsTask.exceptionOrNull())
                paymentMethodsTask.isSuccess() -> Resource.g(
                    PaymentMethodsViewData(
                        productId = productId,
                        cardData = response?.storedPaymentMethods?.map {
                            it!!.toStoredCardDetails()
                        },
                        paymentMethodsApiResponse = response,
                        paymentResponse = paymentResponse,
                        renameTask = renamePaymentMethodTask,
                        deleteTask = deletePaymentMethodTask
                    )
                )
                else -> Resource.a()
            }
        }
    }
}
