/*
 * Builds the top-up configuration view data from two prerequisite tasks and the payment methods
 * response. The result follows the combined task state, and card data is built only once both
 * tasks have succeeded.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid.automatic

import app.balances.effects.CardData
import app.dispatch.ResourceListChecks
import app.util.toStoredCardDetails
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.miletec.apps.network.balances.RecurringRechargeType
import mini.Resource

data class DalsaRoTopUpConfigViewData(val type: RecurringRechargeType, val cardData: List<CardData>?) {
    companion object {
        fun combineTasks(
            type: RecurringRechargeType,
            accountsTask: Resource<Any?>,
            paymentMethodsTask: Resource<Any?>,
            response: PaymentMethodsApiResponse?
        ): Resource<DalsaRoTopUpConfigViewData> = ResourceListChecks.run {
            val required = listOf(accountsTask, paymentMethodsTask)
            when {
                // In-progress is checked before failure, so if one task is in progress and the
                // other has failed, the result is still Resource.f().
                required.anyInProgress() -> Resource.f()
                required.anyFailure() -> Resource.b(required.retrieveAnyError())
                required.allSuccess() -> {
                    // A null response gives null cardData rather than an empty list.
                    val cardData: List<CardData>? = response
                        ?.storedPaymentMethods
                        ?.map { it!!.toStoredCardDetails() }
                    Resource.g(DalsaRoTopUpConfigViewData(type, cardData))
                }
                else -> Resource.a()
            }
        }
    }
}
