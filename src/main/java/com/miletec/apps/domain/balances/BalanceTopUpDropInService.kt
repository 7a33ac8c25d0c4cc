/*
 * Connects the drop-in's payment and details callbacks to the app's dispatcher and prepaid balance
 * store. Each callback turns the component JSON into an action, dispatches it on a new IO
 * coroutine, then blocks until the store reports a terminal state for the matching task, and maps
 * that state to a DropInServiceResult. The details step reads the rechargeId stored by the payment
 * step, so a payment call has to succeed before details are submitted. The dependencies are
 * resolved through Kodein from the closest DI container.
 */
package com.miletec.apps.domain.balances

import com.adyen.checkout.dropin.service.DropInService
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.adyen.checkout.redirect.RedirectComponent
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.balances.Action
import com.miletec.apps.network.balances.AdyenActionData
import com.miletec.apps.network.balances.PaymentMethod
import com.miletec.apps.network.balances.RechargeAmount
import com.squareup.moshi.Moshi
import app.paymentmethods.DropInConfig
import logging.AppLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.dispatch.Dispatcher
import org.json.JSONObject
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class BalanceTopUpDropInService : DropInService(), DIAware {

    private val dispatcher: Dispatcher by instance()
    private val moshi: Moshi by instance()
    private val userStore: UserStore by instance()
    private val prepaidBalanceStore: PrepaidBalanceStore by instance()

    /**
     * The `by instance()` delegates above resolve against this container when they are first
     * accessed.
     */
    override val di: DI by closestDI()

    @Suppress("DEPRECATION")
    override fun makeDetailsCall(actionComponentJson: JSONObject): DropInServiceResult {
        val actionData = AdyenActionData(
            actionComponentJson.toString().toRequestBody("application/json".toMediaType())
        )
        submitAdditionalDetails(actionData)
        // The dispatch launched just before this runs concurrently on IO while this thread waits
        // for the add-details task to reach a terminal state.
        return runBlocking { resolveActionDetails() }
    }

   @Suppress("DEPRECATION")
    override fun makePaymentsCall(paymentComponentJson: JSONObject): DropInServiceResult {
        // Extract typed payment method from component json.
       val paymentMethodJson = paymentComponentJson.getJSONObject("paymentMethod").toString()
       // A parse failure is logged and yields null.
       val parsedPaymentMethod: PaymentMethod? = try {
           moshi.adapter(PaymentMethod::class.java).fromJson(paymentMethodJson)
       } catch (e: Exception) {
           AppLogger.e(e, "Deserializing Error (${PaymentMethod::class.java})")
           null
       }
       val paymentMethod = parsedPaymentMethod!!

       val amountJson = paymentComponentJson.getJSONObject("amount")
       // The component sends the amount in minor units, so for example a value of 1050 becomes
       // 10.5 in the given currency.
       val rechargeAmount = RechargeAmount(
           BigDecimal(amountJson.getInt("value")).divide(BigDecimal(100)),
           amountJson.getString("currency")
       )
       // Launch payment with data

       submitPayment(
           method = paymentMethod,
           amount =  rechargeAmount,
           storePaymentMethod = paymentComponentJson.getBoolean("storePaymentMethod"),
           enabled = DropInConfig.enabled
       )
       // Dispatch result to client
       return runBlocking { resolvePaymentDetails() }
    }

    private suspend fun resolveActionDetails(): DropInServiceResult {
        // distinctUntilChanged stops store emissions that leave this task unchanged from reaching
        // the mapping, and the filter passes on only terminal task states.
        val terminalAddPaymentDetailsFlow = prepaidBalanceStore
            .flow()
            .map { it.performAddPaymentDetailsTask }
            .distinctUntilChanged()
            .filter { it.isTerminal }

        // Map sealed result type to DropInServiceResult
        val resultFlow = terminalAddPaymentDetailsFlow.map { resource ->
            val dropInServiceResult: DropInServiceResult? = when {
                resource.isSuccess -> {
                    // The text passed to Finished is taken from the stored payment response's
                    // state, not from the resource.
                    DropInServiceResult.Finished(
                        prepaidBalanceStore.state.paymentResponse!!.state.value
                    )
                }

                resource.isFailure -> {
                    AppLogger.e("ERROR: ${resource.exceptionOrNull()?.message}")

                    DropInServiceResult.Error(
                        resource.exceptionOrNull()?.message
                    )
                }

                else -> {
                    // Terminal states that are neither success nor failure map to null.
                    null
                }
            }

            dropInServiceResult
        }

        // first() takes the first mapped value and cancels the collection.
        return resultFlow.first() as DropInServiceResult
    }

    /**
     * Works like resolveActionDetails, but it watches performPaymentTask and can return a further
     * action for the drop-in.
     */
    private suspend fun resolvePaymentDetails(): DropInServiceResult {
        val terminalAddPaymentFlow = prepaidBalanceStore
            .flow()
            .map { it.performPaymentTask }
            .distinctUntilChanged()
            .filter { it.isTerminal }

        // Map sealed result type to DropInServiceResult
        val resultFlow = terminalAddPaymentFlow.map { resource ->
            when {
                resource.isSuccess -> {
                    prepaidBalanceStore.state.paymentResponse!!.run {
                        // When the response carries an action, such as a redirect, Moshi
                        // serializes it to JSON. The library's Action serializer then reads that
                        // JSON back so the drop-in can handle it.
                        action?.let {

                            val jsonString: String? = try {
                                moshi.adapter(Action::class.java).toJson(action)
                            } catch (e: Exception) {
                                AppLogger.e("Serializing Error (${Action::class.java}) $e")
                                null
                            }

                            DropInServiceResult.Action(
                                com.adyen.checkout.components.model.payments.response.Action.SERIALIZER.deserialize(
                                    JSONObject(jsonString!!)) as com.adyen.checkout.components.model.payments.response.Action
                            )

                        } ?: run {
                            // A successful payment with no action counts as complete and is
                            // reported as "Authorised".
                            DropInServiceResult.Finished("Authorised")
                        }
                    }
                }

                resource.isFailure -> {
                    DropInServiceResult.Error(
                        resource.exceptionOrNull()?.message
                    )
                }

                else -> null
            }
        }

        return  resultFlow.first() as DropInServiceResult
    }

    private fun submitPayment(method: PaymentMethod, amount: RechargeAmount, storePaymentMethod: Boolean, enabled: Boolean) {
        // Each call creates its own scope with a fresh Job, so the coroutine is not tied to the
        // service's lifecycle. Nothing is dispatched when no username is set, and in that case the
        // waiting flow gets no new task state from this call.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            if (userStore.state.username != null) {
                val paymentRequest = PerformPaymentAction(
                    RedirectComponent.getReturnUrl(this@BalanceTopUpDropInService),
                    method,
                    amount,
                    storePaymentMethod,
                    enabled,
                )

                dispatcher.dispatch(paymentRequest)
            }
        }
    }

    private fun submitAdditionalDetails(additionalDetails: AdyenActionData) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            if (userStore.state.username != null) {
                // The rechargeId comes from the payment response that the earlier payment step
                // stored.
                val rechargeId = prepaidBalanceStore.state.paymentResponse!!.rechargeId
                dispatcher.dispatch(PerformAddPaymentDetailsAction(rechargeId, additionalDetails))
            }
        }
    }
}
