/*
 * Translates balance, payment and automatic top-up requests from PrepaidBalanceView into calls on
 * BalancesApi or ProductsApi, and reports each outcome by dispatching a completed action through
 * the Dispatcher. Each method launches one coroutine on supervisorScope, runs its requests in
 * order, and dispatches either the result with Resource.h() or, after any exception, the
 * ExceptionMapper's result wrapped in Resource.b() with null or empty data. Calls that return a
 * raw Retrofit response are checked for isSuccessful first, so an HTTP error status takes the same
 * failure path as a thrown exception. After adding or deleting a top-up, the methods load the
 * recurring recharge list again so the dispatched action carries the current list. Apart from the
 * injected collaborators, no state is kept between calls.
 */
package app.balances.effects

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.miletec.apps.domain.balances.AddAutomaticTopUpCompletedAction
import com.miletec.apps.domain.balances.AddPaymentDetailsCompletedAction
import com.miletec.apps.domain.balances.DeleteAutomaticTopUpCompletedAction
import com.miletec.apps.domain.balances.DeletePaymentMethodCompletedAction
import com.miletec.apps.domain.balances.GetPaymentMethodsCompletedAction
import com.miletec.apps.domain.balances.LoadAutomaticTopUpsAction
import com.miletec.apps.domain.balances.LoadAutomaticTopUpsCompletedAction
import com.miletec.apps.domain.balances.PaymentCompletedAction
import com.miletec.apps.domain.balances.PlanLoadedAction
import com.miletec.apps.domain.balances.PrepaidBalanceLoadedAction
import com.miletec.apps.domain.balances.RenamePaymentMethodCompletedAction
import com.miletec.apps.domain.balances.fromNetworkBalance
import com.miletec.apps.domain.balances.fromProductBalance
import com.miletec.apps.network.balances.AdyenActionData
import com.miletec.apps.network.balances.AdyenData
import com.miletec.apps.network.balances.BalancesApi
import com.miletec.apps.network.balances.PaymentMethod
import com.miletec.apps.network.balances.RechargeAmount
import com.miletec.apps.network.balances.RechargePaymentRequest
import com.miletec.apps.network.balances.RechargeRequest
import com.miletec.apps.network.balances.RecurringRechargeProperties
import com.miletec.apps.network.balances.RecurringRechargeType
import com.miletec.apps.network.balances.RecurringRequest
import com.miletec.apps.network.balances.RenamePaymentMethodRequest
import com.miletec.apps.network.products.ProductsApi
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.exceptions.HttpConflictException
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.jobs.ScopedJobHolder
import com.squareup.moshi.Moshi as JsonAdapterProvider
import kotlinx.coroutines.launch
import logging.AppLogger
import mini.Resource
import org.json.JSONObject
import app.paymentmethods.DropInConfig
import ui.products.ProductDescription
import retrofit2.HttpException

/**
 * Holds no mutable state of its own, so overlapping calls do not interfere except through the
 * order of their dispatched actions. The Moshi instance serves only startAutomaticTopUp, and
 * productsApi serves only the non-FULL_PREPAID branch of fetchBalances.
 */
class BalancesEffects(
    private val dispatcher: Dispatcher,
    private val moshi: JsonAdapterProvider,
    private val productsApi: ProductsApi,
    private val balancesApi: BalancesApi,
    private val serverErrorManager: ExceptionMapper
) : ScopedJobHolder(), PrepaidBalanceView {

    /**
     * Returns immediately and reports the balances later through PrepaidBalanceLoadedAction, which
     * always echoes the three ids it was given so the receiver can tell which product the result
     * belongs to.
     */
    override fun fetchBalances(
        userType: UserAccounts.UserType,
        accountId: String,
        subscriptionId: String,
        productId: String
    ) {
        supervisorScope.launch {
            try {
                // The user type picks the endpoint. FULL_PREPAID accounts get a list from
                // BalancesApi, and every other type gets a single balance from ProductsApi.
                when (userType) {
                    UserAccounts.UserType.FULL_PREPAID -> {
                        val balanceResponse = balancesApi.getBalances(
                            accountId = accountId,
                            subscriptionId = subscriptionId,
                            productId = productId
                        )
                        // Each network balance is converted one by one, so an empty balances array
                        // from the server yields an empty list, not null.
                        val balanceList =
                            balanceResponse.balances.map { networkBalance ->
                                networkBalance.fromNetworkBalance()
                            }

                        dispatcher.dispatch(
                            PrepaidBalanceLoadedAction(
                                accountId = accountId,
                                subscriptionId = subscriptionId,
                                productId = productId,
                                balances = balanceList,
                                task = Resource.h()
                            )
                        )
                    }
                    else -> {

                        // This endpoint takes only the subscription and product ids, and accountId
                        // is not sent. It is still copied into the dispatched action.
                        val networkBalance = productsApi.getBalance(subscriptionId, productId)

                        // The single product balance is wrapped in a one-element list so both
                        // branches dispatch the same list type.
                        val prepaidBalance =
                            listOf(networkBalance.fromProductBalance())

                        dispatcher.dispatch(
                            PrepaidBalanceLoadedAction(
                                accountId = accountId,
                                subscriptionId = subscriptionId,
                                productId = productId,
                                balances = prepaidBalance,
                                task = Resource.h()
                            )
                        )
                    }
                }
            } catch (errorException: Exception) {
                // Any failure in either branch ends here. Balances is set to null, which separates
                // it from the empty list a successful call can produce.
                val error = serverErrorManager.map(errorException)
                dispatcher.dispatch(
                    PrepaidBalanceLoadedAction(
                        accountId,
                        subscriptionId = subscriptionId,
                        productId = productId,
                        balances = null,
                        task = Resource.b(error)
                    )
                )
            }
        }
    }

    /**
     * Payment takes two requests in order. First a recharge request is created for the amount,
     * then the payment is made against the id it returns, so the second call cannot run without
     * the first succeeding.
     */
    override fun performPayment(
        productDescription: ProductDescription,
        returnUrl: String,
        paymentMethod: PaymentMethod,
        rechargeAmount: RechargeAmount,
        stored: Boolean,
        storeRecurrent: Boolean
    ) {
        supervisorScope.launch {
            try {
                val requestRecharge = RechargeRequest(rechargeAmount = rechargeAmount)

                val rechargeRequestResponse = balancesApi.createRechargeRequest(
                    accountId = productDescription.accountId,
                    subscriptionId = productDescription.subscriptionId,
                    productId = productDescription.productId,
                    request = requestRecharge
                )

                val rechargeId = rechargeRequestResponse.id
                // A blank id makes check throw IllegalStateException before the payment call is
                // made, and the catch block maps it like any network error.
                check(rechargeId.isNotEmpty()) { "Id param in RechargeRequestResponse cannot be empty" }

                val adyenData =
                    AdyenData(
                        paymentMethod = paymentMethod
                    )

                // storeRecurrent takes precedence over stored. For example, stored=true with
                // storeRecurrent=true gives STORE_RECURRENT, stored=true with storeRecurrent=false
                // gives STORE_NO_RECURRENT, and both false gives NO_STORE.
                val storePaymentMethodMode = when {
                    storeRecurrent -> RechargePaymentRequest.StorePaymentMethodMode.STORE_RECURRENT
                    stored -> RechargePaymentRequest.StorePaymentMethodMode.STORE_NO_RECURRENT
                    else -> RechargePaymentRequest.StorePaymentMethodMode.NO_STORE
                }

                // The same rechargeAmount is sent as the recharge request's amount and as the
                // payment amount, so the two requests always agree.
                val paymentRequest = RechargePaymentRequest(
                    paymentAmount = rechargeAmount,
                    adyenData = adyenData,
                    returnUrl = returnUrl,
                    storePaymentMethod = storePaymentMethodMode
                )

                val paymentResponse =
                    balancesApi.performPayment(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId,
                        rechargeRequestId = rechargeId,
                        request = paymentRequest
                    )

                // The raw payment response is passed on unchanged, and the receiver of
                // PaymentCompletedAction decides what to do with it.
                dispatcher.dispatch(
                    PaymentCompletedAction(
                        paymentResponse,
                        Resource.h()
                    )
                )
            } catch (errorException: Exception) {
                // A failure in either request, or in the empty-id check, is reported with a null
                // response, so the receiver cannot tell which step failed except from the mapped
                // error.
                val error = serverErrorManager.map(errorException)
                dispatcher.dispatch(
                    PaymentCompletedAction(
                        paymentResponse = null,
                        task = Resource.b(error)
                    )
                )
            }
        }
    }

    /**
     * The new name is sent as the holder name. No payment method list is reloaded afterwards, so
     * the completed action carries only the Resource.
     */
    override fun renamePaymentMethod(
        productDescription: ProductDescription,
        paymentMethodId: String,
        newName: String,
        returnUrl: String
    ) {
        supervisorScope.launch {
            try {
                val request = RenamePaymentMethodRequest(holderName = newName, returnUrl = returnUrl)

                val response =
                    balancesApi.renamePaymentMethod(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId,
                        paymentMethodId = paymentMethodId,
                        request = request
                    )

                // The lazy message lambda throws HttpException itself, so a non-2xx response
                // reaches the catch block as an HttpException carrying the response rather than as
                // an IllegalStateException.
                check(response.isSuccessful) {
                    throw HttpException(response)
                }

                dispatcher.dispatch(
                    RenamePaymentMethodCompletedAction(
                        Resource.h()
                    )
                )
            } catch (exception: Exception) {
                val error = serverErrorManager.map(exception)
                dispatcher.dispatch(
                    RenamePaymentMethodCompletedAction(
                        Resource.b(error)
                    )
                )
            }
        }
    }

    /**
     * Deletes the recurring recharge, then fetches the remaining ones so the dispatched action
     * holds the list as the server now sees it.
     */
    override fun cancelAutomaticTopUp(
        productDescription: ProductDescription,
        automaticTopUpId: String
    ) {
        supervisorScope.launch {
            try {
                val response =
                    balancesApi.deleteRecurringRecharge(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId,
                        recurringRechargeId = automaticTopUpId
                    )

                // The deletion must succeed before the list is reloaded. Otherwise a stale list
                // would be dispatched as if the removal had worked.
                check(response.isSuccessful) {
                    throw HttpException(response)
                }

                // If the delete succeeds but this reload fails, the catch block still reports a
                // failure with a null list, even though the top-up is already gone on the server.
                val recurringRechargeResponse =
                    balancesApi.loadRecurringRecharges(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId
                    )

                val recharges = recurringRechargeResponse.recurringRecharges.map {
                    AutomaticTopUp.fromRecurringRecharge(it)
                }

                dispatcher.dispatch(
                    DeleteAutomaticTopUpCompletedAction(
                        task = Resource.h(),
                        automaticTopUpList = recharges
                    )
                )
            } catch (errorException: Exception) {
                // The failure action is dispatched before any reload is requested, so its receiver
                // handles the error first.
                val error = serverErrorManager.map(errorException)
                dispatcher.dispatch(
                    DeleteAutomaticTopUpCompletedAction(
                        task = Resource.b(error),
                        automaticTopUpList = null
                    )
                )
                // Only a conflict triggers the extra LoadAutomaticTopUpsAction. Other errors leave
                // the list as it was.
                if (error is HttpConflictException) {
                    // esto nos permite actualizar el estado.
                    dispatcher.dispatch(LoadAutomaticTopUpsAction(productDescription))
                }
            }
        }
    }

    /**
     * The plans field of the response is forwarded as-is, and a failure sends null in its place
     * together with the same three ids.
     */
    override fun fetchPlan(
        accountId: String,
        subscriptionId: String,
        productId: String
    ) {
        supervisorScope.launch {
            try {
                val result = balancesApi.getPlans(
                    accountId = accountId,
                    subscriptionId = subscriptionId,
                    productId = productId
                )

                dispatcher.dispatch(
                    PlanLoadedAction(
                        accountId = accountId,
                        subscriptionId = subscriptionId,
                        productId = productId,
                        plan = result.plans,
                        task = Resource.h()
                    )
                )
            } catch (errorException: Exception) {
                val error = serverErrorManager.map(errorException)
                dispatcher.dispatch(
                    PlanLoadedAction(
                        accountId = accountId,
                        subscriptionId = subscriptionId,
                        productId = productId,
                        plan = null,
                        task = Resource.b(error)
                    )
                )
            }
        }
    }

    /**
     * Like renamePaymentMethod, this reports only the Resource and does not reload any list after
     * the deletion.
     */
    override fun deletePaymentMethod(productDescription: ProductDescription, paymentMethodId: String) {
        supervisorScope.launch {
            try {
                val response =
                    balancesApi.deletePaymentMethod(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId,
                        paymentMethodId = paymentMethodId
                    )

                // As in the other checks, the lambda's HttpException replaces check's own
                // exception, so ExceptionMapper sees the HTTP response.
                check(response.isSuccessful) {
                    throw HttpException(response)
                }

                dispatcher.dispatch(
                    DeletePaymentMethodCompletedAction(
                        Resource.h()
                    )
                )
            } catch (errorException: Exception) {
                val error = serverErrorManager.map(errorException)
                dispatcher.dispatch(
                    DeletePaymentMethodCompletedAction(
                        Resource.b(error)
                    )
                )
            }
        }
    }

    /**
     * Sends only the adyenData taken from adyenActionData against the given recharge request id,
     * and passes the server's response on in AddPaymentDetailsCompletedAction.
     */
    override fun handleAdyenAction(
        productDescription: ProductDescription,
        rechargeId: String,
        adyenActionData: AdyenActionData
    ) {
        supervisorScope.launch {
            try {
                val adyenData = adyenActionData.adyenData

                val response =
                    balancesApi.performAddPaymentDetails(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId,
                        rechargeRequestId = rechargeId,
                        adyenData = adyenData
                    )

                dispatcher.dispatch(
                    AddPaymentDetailsCompletedAction(
                        paymentDetailsResponse = response,
                        task = Resource.h()
                    )
                )
            } catch (errorException: Exception) {
                val error = serverErrorManager.map(errorException)
                dispatcher.dispatch(
                    AddPaymentDetailsCompletedAction(
                        paymentDetailsResponse = null,
                        task = Resource.b(error)
                    )
                )
            }
        }
    }

    /**
     * Loads the current recurring recharges for the product and converts each into an
     * AutomaticTopUp.
     */
    override fun getAutomaticTopUp(productDescription: ProductDescription) {
        supervisorScope.launch {
            try {
                val recurringRechargeResponse =
                    balancesApi.loadRecurringRecharges(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId
                    )
                val recharges = recurringRechargeResponse.recurringRecharges.map {
                    AutomaticTopUp.fromRecurringRecharge(it)
                }
                dispatcher.dispatch(
                    LoadAutomaticTopUpsCompletedAction(
                        recharges,
                        Resource.h()
                    )
                )
            } catch (errorException: Exception) {
                val error = serverErrorManager.map(errorException)
                // Unlike the add and delete actions, which carry null on failure, this failure
                // carries an empty list.
                dispatcher.dispatch(
                    LoadAutomaticTopUpsCompletedAction(
                        emptyList(),
                        Resource.b(error)
                    )
                )
            }
        }
    }

    /**
     * Loads the payment methods offered for setting up a top-up, converted into the type the
     * payment library's drop-in works with.
     */
    override fun startAutomaticTopUp(productDescription: ProductDescription) {
        supervisorScope.launch {

            // Without a client key there is nothing to load.
            if (DropInConfig.clientKey == null) {
                // This early exit sits outside the try, so no request is made, and Resource.c() is
                // dispatched instead of an error.
                dispatcher.dispatch(GetPaymentMethodsCompletedAction(null, Resource.c()))
                return@launch
            }

            try {
                val getPaymentMethodsApiResponse =
                    balancesApi.getPaymentMethods(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId
                    )

                // An error status leaves the body unread and goes straight to the catch block as
                // an HttpException.
                check(getPaymentMethodsApiResponse.isSuccessful) {
                    throw HttpException(getPaymentMethodsApiResponse)
                }

                val body = getPaymentMethodsApiResponse.body()

                // The body is serialized back to JSON with a generic Any adapter so the payment
                // library's own serializer can parse it. A serialization error is logged and
                // turned into null.
                val jsonString: String? = try {
                    moshi.adapter(Any::class.java).toJson(body)
                } catch (serializationError: Exception) {
                    AppLogger.logger.error("Serializing Error (${Any::class.java}) $serializationError")
                    null
                }

                // When serialization failed, the null jsonString makes this throw, so the error is
                // reported through the outer catch block after it has already been logged.
                val jsonObject = JSONObject(jsonString!!)
                // The JSONObject is handed to PaymentMethodsApiResponse.SERIALIZER, so any field
                // the library cannot read surfaces as an exception in this same try.
                val paymentMethodsApiResponse =
                    PaymentMethodsApiResponse.SERIALIZER.deserialize(jsonObject)

                dispatcher.dispatch(
                    GetPaymentMethodsCompletedAction(
                        paymentMethods = paymentMethodsApiResponse,
                        task = Resource.h()
                    )
                )
            } catch (errorException: Exception) {
                val error = serverErrorManager.map(errorException)
                dispatcher.dispatch(
                    GetPaymentMethodsCompletedAction(
                        paymentMethods = null,
                        task = Resource.b(error)
                    )
                )
            }
        }
    }

    /**
     * Builds a recurring recharge from the request, sends it, and on success reloads the full
     * recurring list so the action carries what the server now stores.
     */
    override fun updateAutomaticTopUp(
        productDescription: ProductDescription,
        automaticTopUpRequest: AutomaticTopUpRequest
    ) {
        supervisorScope.launch {
            try {
                // automaticTopUpRequest.value means different things depending on type. For
                // THRESHOLD with value 10 and amountToRecharge 20, the request has thresholdAmount
                // 10 and dayOfMonth 0. For SCHEDULED with value 15, it has thresholdAmount 0 and
                // dayOfMonth 15. Any other type sends zero for both.
                val requestRecurring = RecurringRequest(
                    paymentMethodId = automaticTopUpRequest.paymentMethodId,
                    recurringRechargeType = automaticTopUpRequest.type,
                    recurringRechargeProperties = RecurringRechargeProperties(
                        amountToRecharge = automaticTopUpRequest.amountToRecharge.toBigDecimal(),
                        thresholdAmount = if (automaticTopUpRequest.type == RecurringRechargeType.THRESHOLD) {
                            automaticTopUpRequest.value.toBigDecimal()
                        } else {
                            0.toBigDecimal()
                        },
                        dayOfMonth = if (automaticTopUpRequest.type == RecurringRechargeType.SCHEDULED) {
                            automaticTopUpRequest.value
                        } else {
                            0
                        }
                    )
                )

                val recurringPayments =
                    balancesApi.addRecurringRecharge(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId,
                        request = requestRecurring
                    )

                // The reload below runs only after the add succeeded, so a rejected add never
                // dispatches a fresh list.
                check(recurringPayments.isSuccessful) {
                    throw HttpException(recurringPayments)
                }

                // If the add succeeds but this reload fails, the catch block reports a failure
                // with a null list, even though the new top-up already exists on the server.
                val recurringRechargeResponse =
                    balancesApi.loadRecurringRecharges(
                        accountId = productDescription.accountId,
                        subscriptionId = productDescription.subscriptionId,
                        productId = productDescription.productId
                    )

                val recharges = recurringRechargeResponse.recurringRecharges.map {
                    AutomaticTopUp.fromRecurringRecharge(it)
                }
                dispatcher.dispatch(
                    AddAutomaticTopUpCompletedAction(
                        Resource.h(),
                        automaticTopUpList = recharges
                    )
                )
            } catch (errorException: Exception) {
                // All three steps share this handler, so the action carries a null list whether
                // the build, the add or the reload failed.
                val error = serverErrorManager.map(errorException)
                dispatcher.dispatch(
                    AddAutomaticTopUpCompletedAction(
                        Resource.b(error),
                        null
                    )
                )
            }
        }
    }
}
