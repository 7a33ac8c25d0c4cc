/*
 * Connects the Adyen Drop-in SDK to the app's store. Each SDK call becomes a dispatched action,
 * and the call then blocks until the matching task in PrepaidBalanceStore reaches a terminal
 * state, which is mapped to a DropInServiceResult. makePaymentsCall parses the payment method and
 * amount, dispatches PerformPaymentAction and waits on performPaymentTask. makeDetailsCall wraps
 * the component JSON, dispatches PerformAddPaymentDetailsAction with the rechargeId of the stored
 * payment response and waits on performAddPaymentDetailsTask. The nested classes form two chains,
 * each a terminal filter followed by a result mapper, and both mappers read the store's
 * paymentResponse on success.
 */
package com.miletec.apps.domain.balances

import com.adyen.checkout.components.model.payments.response.Action as CheckoutAction
import com.adyen.checkout.dropin.service.DropInService
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.adyen.checkout.redirect.RedirectComponent
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.balances.AdyenActionData
import com.miletec.apps.network.balances.Action
import com.miletec.apps.network.balances.PaymentMethod
import com.miletec.apps.network.balances.RechargeAmount
import com.miletec.apps.network.converters.JsonParsingException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.Logger
import mini.Dispatcher
import mini.Resource
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import settings.PaymentSettings
import java.math.BigDecimal

/**
 * Dependencies are Kodein delegates, resolved through the service's context when first read rather
 * than at construction.
 */
class BalanceRechargeDropInService : DropInService(), DIAware {
    private val dispatcher: Dispatcher by instance()
    private val moshi: Moshi by instance()
    private val userStore: UserStore by instance()
    private val prepaidBalanceStore: PrepaidBalanceStore by instance()

    override val di: DI by closestDI()

    // Listen to the recharge result and return a Drop-in result object.
    suspend fun collectRechargeResult(): DropInServiceResult {
        // Details results come from performAddPaymentDetailsTask, and payment results come from
        // performPaymentTask.
        val prepaidBalance = ResourceFlow(prepaidBalanceStore.flow().select { it.performAddPaymentDetailsTask })
        // first() stops collecting after the first mapped value, so the first terminal resource
        // decides the result.
        return PaymentResultFlow(prepaidBalance, this).first() as DropInServiceResult
    }

    // Listen to the balance result and return a Drop-in result object.
    suspend fun collectActionResult(): DropInServiceResult {
        // Uses the same filter-then-map chain as collectRechargeResult, but on performPaymentTask
        // with the action mapper.
        val prepaidBalance = TerminalStatusFlow(prepaidBalanceStore.flow().select { it.performPaymentTask })
        return ActionResponseFlow(prepaidBalance, this).first() as DropInServiceResult
    }

    // Submit payment details after action.
    private fun submitAdditionalDetails(adyenActionData: AdyenActionData) {
        // runBlocking on IO holds the SDK's calling thread until the dispatch returns.
        runBlocking(Dispatchers.IO) {
            // Without a current user, nothing is dispatched.
            if (userStore.state.currentUser != null) {
                // Relies on a payment response stored by the earlier payments call. If it is
                // absent, `!!` throws, and makeDetailsCall with it.
                val rechargeId = prepaidBalanceStore.state.paymentResponse!!.rechargeId
                dispatcher.dispatch(PerformAddPaymentDetailsAction(rechargeId, adyenActionData))
            }
        }
    }

    // Make a payment using the Payment component data.
    private fun submitPayment(paymentMethod: PaymentMethod, amount: RechargeAmount, storePaymentMethod: Boolean, shouldRedirect: Boolean) {
        runBlocking(Dispatchers.IO) {
            if (userStore.state.currentUser != null) {
                val returnUrl = RedirectComponent.getReturnUrl(this@BalanceRechargeDropInService)
                dispatcher.dispatch(PerformPaymentAction(returnUrl, paymentMethod, amount, storePaymentMethod, shouldRedirect))
            }
        }
    }

    // Called when the SDK passes data from an action component; submits the details and waits for the result.
    override fun makeDetailsCall(actionComponentJson: JSONObject): DropInServiceResult {
        // The whole component JSON is passed on unchanged as an application/json request body.
        val adyenActionData = AdyenActionData(actionComponentJson.toString().toRequestBody("application/json".toMediaType()))
        submitAdditionalDetails(adyenActionData)

        // The SDK takes the result as this method's return value, so the caller's thread is
        // blocked here. The submit above returns once the store has taken the action, so the
        // collector starts from this attempt's state, not the last attempt's terminal one.
        return runBlocking {
            collectRechargeResult()
        }
    }

    // Called when the SDK passes data from a payment component; starts the payment and waits for its result.
    override fun makePaymentsCall(paymentComponentJson: JSONObject): DropInServiceResult {
        // getJSONObject throws a JSONException if the key is absent, and the same applies to the
        // amount and storePaymentMethod reads below.
        val paymentMethodJson = paymentComponentJson.getJSONObject("paymentMethod").toString()
        val paymentMethod: PaymentMethod = try {
            moshi.adapter(PaymentMethod::class.java).fromJson(paymentMethodJson)
        } catch (e: Exception) {
            Logger.logException(JsonParsingException(PaymentMethod::class.java, e), "Deserializing Error (${PaymentMethod::class.java})")
            null
        }!!
        val amountJSON = paymentComponentJson.getJSONObject("amount")
        // The amount arrives in minor units.
        val amount: Int = amountJSON.getInt("value")
        val currency: String = amountJSON.getString("currency")
        val storePaymentMethod: Boolean = paymentComponentJson.getBoolean("storePaymentMethod")
        // Every currency's amount is divided by 100. For example, 1050 becomes 10.5. Division of
        // an integer by 100 always terminates, so the exact divide does not throw.
        submitPayment(paymentMethod, RechargeAmount(BigDecimal(amount).divide(BigDecimal(100)), currency), storePaymentMethod, PaymentSettings.shouldRedirect())

        // Blocks for the same reason as in makeDetailsCall; the result is either an action for the
        // SDK to run next, a finish or an error.
        return runBlocking {
            collectActionResult()
        }
    }

    /**
     * Forwards only resources whose isTerminal is true, so non-terminal states never reach the
     * mapper or end first().
     */
    private class TerminalResourceFilter(
        private val downstream: FlowCollector<Resource<*>>,
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            if (value.isTerminal) {
                downstream.emit(value)
            }
        }
    }

    /**
     * Collecting this flow subscribes to the upstream again each time, wrapping the collector in
     * the terminal filter.
     */
    private class ResourceFlow(private val upstream: Flow<Resource<*>>) : Flow<Resource<*>> {
        override suspend fun collect(collector: FlowCollector<Resource<*>>) {
            upstream.collect(TerminalResourceFilter(collector))
        }
    }

    /**
     * Maps the details task to a Drop-in result, taking the payment state from the store at the
     * moment of emission rather than from the resource.
     */
    private class PaymentResultMapper(
        private val downstream: FlowCollector<DropInServiceResult?>,
        private val service: BalanceRechargeDropInService
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            if (value.isSuccess) {
                // Assumes an earlier payments call left a payment response in the store; otherwise
                // this throws inside the collector.
                val prepaidBalance = service.prepaidBalanceStore.state.paymentResponse!!
                val paymentState = prepaidBalance.state.value
                downstream.emit(DropInServiceResult.Finished(paymentState))
            } else if (value.isFailure) {
                Logger.logMessage("ERROR: ${value.exceptionOrNull()?.message}")
                // If the exception has no message, Error receives null.
                downstream.emit(DropInServiceResult.Error(value.exceptionOrNull()?.message))
            } else {
                // Reached by a terminal resource that is neither a success nor a failure.
                downstream.emit(null)
            }
        }
    }

    /**
     * Feeds the terminal resources into PaymentResultMapper, which emits into the caller's
     * collector.
     */
    private class PaymentResultFlow(
        private val upstream: Flow<Resource<*>>,
        private val service: BalanceRechargeDropInService
    ) : Flow<DropInServiceResult?> {
        override suspend fun collect(collector: FlowCollector<DropInServiceResult?>) {
            upstream.collect(PaymentResultMapper(collector, service))
        }
    }

    /**
     * Applies the same isTerminal rule as TerminalResourceFilter, on the payment chain.
     */
    private class TerminalStatusFilter(
        private val downstream: FlowCollector<Resource<*>>,
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            if (value.isTerminal) {
                downstream.emit(value)
            }
        }
    }

    /**
     * Wraps each collector in TerminalStatusFilter before subscribing to the payment task.
     */
    private class TerminalStatusFlow(private val upstream: Flow<Resource<*>>) : Flow<Resource<*>> {
        override suspend fun collect(collector: FlowCollector<Resource<*>>) {
            upstream.collect(TerminalStatusFilter(collector))
        }
    }

    /**
     * Maps the payment task. A success with a pending action becomes an SDK Action, and a success
     * without one becomes a finish.
     */
    private class ActionResponseMapper(
        private val downstream: FlowCollector<DropInServiceResult?>,
        private val service: BalanceRechargeDropInService,
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            if (value.isSuccess) {
                val prepaidBalance = service.prepaidBalanceStore.state.paymentResponse!!
                val action = prepaidBalance.action

                if (action != null) {
                    // The app's Action is turned into JSON with Moshi so the Checkout SDK's own
                    // serializer can rebuild it as its Action type.
                    val actionSerializer = action.let {
                        try {
                            service.moshi.adapter(Action::class.java).toJson(it)
                        } catch (e: Exception) {
                            Logger.logError("Serializing Error (${Action::class.java}) $e")
                            null
                        }
                    }

                    // A failed Moshi serialization leaves null here, and the !! then throws.
                    val actionSuccess = CheckoutAction.SERIALIZER.deserialize(JSONObject(actionSerializer!!)) as CheckoutAction
                    downstream.emit(DropInServiceResult.Action(actionSuccess))
                } else {
                    // With no further step required, the payment is reported as finished with the
                    // fixed result code "Authorised".
                    downstream.emit(DropInServiceResult.Finished("Authorised"))
                }
            } else if (value.isFailure) {
                // Unlike PaymentResultMapper, this mapper does not log the failure.
                downstream.emit(DropInServiceResult.Error(value.exceptionOrNull()?.message))
            } else {
                downstream.emit(null)
            }
        }
    }

    /**
     * Feeds the terminal payment resources into ActionResponseMapper.
     */
    private class ActionResponseFlow(
        private val upstream: Flow<Resource<*>>,
        private val service: BalanceRechargeDropInService
    ) : Flow<DropInServiceResult?> {
        override suspend fun collect(collector: FlowCollector<DropInServiceResult?>) {
            upstream.collect(ActionResponseMapper(collector, service))
        }
    }
}
