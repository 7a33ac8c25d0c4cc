/*
 * Answers every BalancesApi call with fixed, locally built data, so the balance, event, plan,
 * payment and recurring-recharge paths can run without a server. Each override hands a builder
 * lambda to RequestRunner.execute and returns whatever that call yields. Apart from
 * performPayment, which echoes a few of its arguments, the inputs are ignored. Dates come from the
 * clock when each call runs, while the recharge, payment-method and recurring-recharge answers are
 * held in properties. No method writes any state, so add, rename and delete calls leave later
 * reads unchanged.
 */
package com.miletec.apps.network.balances

import core.RequestRunner
import app.util.addDays
import app.util.addMonths
import app.util.subtractDays
import com.miletec.apps.network.products.PriceInfo
import okhttp3.RequestBody
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Path

/**
 * Takes no constructor parameters. The stored responses declared at the bottom are still
 * initialized during construction, before any method can run. All of them except
 * addPaymentResponse, which is a getter, are built once per instance, so every caller sharing an
 * instance gets the same objects.
 */
class BalancesApiFake : BalancesApi {

    /**
     * Returns the stored rechargeResponse whatever account, subscription, product or request body
     * is passed. Every recharge request therefore comes back as the same 10.00 EUR answer with id
     * 1234 in state PENDING.
     */
    override suspend fun createRechargeRequest(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Body rechargeRequest: RechargeRequest,
    ): RechargeRequestResponse {
        return RequestRunner.execute {
            // Reads a val with no custom getter, so each call returns the very same
            // RechargeRequestResponse instance rather than a new one.
            rechargeResponse
        }
    }

    /**
     * Builds three balances, one each for MAIN, FREE and ADVANCED, with values 10, 5 and 15. A
     * fresh list is made on every call. from is a Date() taken at that moment, and to is
     * addMonths(1) applied to a second Date() taken right after it.
     */
    override suspend fun getBalances(
        accountId: String,
        subscriptionId: String,
        productId: String
    ): NetworkBalances {
        return RequestRunner.execute {
            // All three entries carry the same price, and its figures agree with each other:
            // amount 10.00 times taxRate 0.21 gives taxAmount 2.10, and 10.00 plus 2.10 gives
            // totalAmount 12.10. The price does not follow the balance value, so the FREE balance
            // of 5 and the ADVANCED balance of 15 both still show a 12.10 total.
            NetworkBalances(
                listOf(
                    // main
                    NetworkBalance(
                        value = BigDecimal(10.00),
                        price = PriceInfo(
                            totalAmount = BigDecimal(12.10),
                            amount = BigDecimal(10.00),
                            taxRate = BigDecimal(0.21),
                            taxAmount = BigDecimal(2.10),
                        ),
                        from = Date(),
                        to = Date().addMonths(1),
                        type = NetworkBalanceType.MAIN,
                    ),
                    // free
                    NetworkBalance(
                        value = BigDecimal(5.00),
                        price = PriceInfo(
                            totalAmount = BigDecimal(12.10),
                            amount = BigDecimal(10.00),
                            taxRate = BigDecimal(0.21),
                            taxAmount = BigDecimal(2.10),
                        ),
                        from = Date(),
                        to = Date().addMonths(1),
                        type = NetworkBalanceType.FREE,
                    ),
                    // advanced
                    NetworkBalance(
                        value = BigDecimal(15.00),
                        price = PriceInfo(
                            totalAmount = BigDecimal(12.10),
                            amount = BigDecimal(10.00),
                            taxRate = BigDecimal(0.21),
                            taxAmount = BigDecimal(2.10),
                        ),
                        from = Date(),
                        to = Date().addMonths(1),
                        type = NetworkBalanceType.ADVANCED,
                    )
                )
            )
        }
    }

    /**
     * Returns eleven events, one for each case marked in the list, every one with amount 1 and
     * unit UNITS. Each date is its own Date() read while the list is built, so the timestamps
     * differ only by the time it takes to build the list.
     */
    override suspend fun getEvents(accountId: String, subscriptionId: String, productId: String): NetworkEvents {
        return RequestRunner.execute {
            // costWithTaxes is 5.21 for every event except data+mb, call+min and plan autorenewal,
            // which carry 0, giving a charged and a free variant for both data and calls. Usage
            // and recharge events target 667667667, the same string used as msisdn in both payment
            // responses. Bonus and plan events target a bundle name instead.
            NetworkEvents(
                listOf(
                    // data-mb
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.DATA,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(5.21),
                        target = "667667667"
                    ),

                    // data+mb
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.DATA,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(0),
                        target = "667667667"
                    ),

                    // call-min
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.CALL,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(5.21),
                        target = "667667667"
                    ),

                    // call+min
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.CALL,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(0),
                        target = "667667667"
                    ),

                    // sms
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.SMS,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(5.21),
                        target = "667667667"
                    ),

                    // manual recharge
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.MANUAL_RECHARGE,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(5.21),
                        target = "667667667"
                    ),

                    // bonus purchase
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.BONUS_PURCHASE,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(5.21),
                        target = "Bono Todo Incluido 20"
                    ),

                    // plan purchase
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.PLAN_PURCHASE,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(5.21),
                        target = "Plan Todo Incluido 10"
                    ),

                    // recurring recharge
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.RECURRING_RECHARGE,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(5.21),
                        target = "667667667"
                    ),

                    // bonus autorenewal
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.BONUS_AUTORENEWAL,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(5.21),
                        target = "Bono Todo Incluido 20"
                    ),

                    // plan autorenewal
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.PLAN_AUTORENEWAL,
                        amount = 1L,
                        date = Date(),
                        unit = NetworkEventsUnitType.UNITS,
                        costWithTaxes = BigDecimal(0),
                        target = "Plan Todo Incluido 20"
                    )
                )
            )
        }
    }

    /**
     * Returns six plans, ids and names running from plan1/Plan 1 to plan6/Plan 6, one for each
     * NetworkPlanState listed. from is always the time of the call. The two active plans set to
     * with addDays(10) and addDays(20), and the four inactive or terminated ones set it with
     * subtractDays.
     */
    override suspend fun getPlans(
        accountId: String,
        subscriptionId: String,
        productId: String,
    ): NetworkPlans {
        return RequestRunner.execute {
            // The subtracted days pair with carryOverGracePeriod as follows: plan3 uses 1 with 8
            // and is INACTIVE_GRACE_PERIOD_IN, plan4 uses 6 with 5 and is
            // INACTIVE_GRACE_PERIOD_OUT, plan5 uses 8 with 8 and is TERMINATED_GRACE_PERIOD_IN,
            // and plan6 uses 8 with 5 and is TERMINATED_GRACE_PERIOD_OUT. Only plan1 measures
            // voice in seconds via TimeUnit, so its 2000 minutes become amount 120000 and its 200
            // minutes become usage 12000. Every other plan holds 1000 SMS units with 150 used.
            NetworkPlans(
                listOf(
                    // Active Plan
                    NetworkPlan(
                        id = "plan1",
                        name = "Plan 1",
                        from = Date(),
                        to = Date().addDays(10),
                        state = NetworkPlanState.ACTIVE_AUTO_RENEWAL_ON,
                        carryOverGracePeriod = 8,
                        spendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_VOICE,
                                amount = TimeUnit.MINUTES.toSeconds(2000L),
                                usage = TimeUnit.MINUTES.toSeconds(200L),
                                unit = NetworkSpendableUnit.SECONDS
                            )
                        )
                    ),

                    // Active Plan, auto-renewal off
                    NetworkPlan(
                        id = "plan2",
                        name = "Plan 2",
                        from = Date(),
                        to = Date().addDays(20),
                        state = NetworkPlanState.ACTIVE_AUTO_RENEWAL_OFF,
                        carryOverGracePeriod = 5,
                        spendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                amount = 1000L,
                                usage = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    ),

                    // Grace Period In Plan
                    NetworkPlan(
                        id = "plan3",
                        name = "Plan 3",
                        from = Date(),
                        to = Date().subtractDays(1),
                        state = NetworkPlanState.INACTIVE_GRACE_PERIOD_IN,
                        carryOverGracePeriod = 8,
                        spendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                amount = 1000L,
                                usage = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    ),

                    // Grace Period Out Plan
                    NetworkPlan(
                        id = "plan4",
                        name = "Plan 4",
                        from = Date(),
                        to = Date().subtractDays(6),
                        state = NetworkPlanState.INACTIVE_GRACE_PERIOD_OUT,
                        carryOverGracePeriod = 5,
                        spendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                amount = 1000L,
                                usage = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    ),

                    // Terminated Plan In
                    NetworkPlan(
                        id = "plan5",
                        name = "Plan 5",
                        from = Date(),
                        to = Date().subtractDays(8),
                        state = NetworkPlanState.TERMINATED_GRACE_PERIOD_IN,
                        carryOverGracePeriod = 8,
                        spendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                amount = 1000L,
                                usage = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    ),

                    // Terminated Plan Out
                    NetworkPlan(
                        id = "plan6",
                        name = "Plan 6",
                        from = Date(),
                        to = Date().subtractDays(8),
                        state = NetworkPlanState.TERMINATED_GRACE_PERIOD_OUT,
                        carryOverGracePeriod = 5,
                        spendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                amount = 1000L,
                                usage = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    )
                )
            )
        }
    }

    /**
     * The only method whose answer reflects its arguments: rechargeId is the paymentMethodId
     * passed in, subscriptionId is echoed, and returnUrl is copied from the request body.
     * Everything else is fixed, so the payment always comes back AUTHORISED with a null action and
     * a 5.21 EUR amount, whatever the request asked to pay.
     */
    override suspend fun performPayment(
        accountId: String,
        subscriptionId: String,
        productId: String,
        paymentMethodId: String,
        rechargeRequest: RechargePaymentRequest,
    ): PaymentResponse {
        return RequestRunner.execute {
            // updated holds Date().toString(), the java.util.Date default text form (weekday,
            // month, day, time, zone and year) rather than an ISO timestamp. Any code parsing this
            // field has to accept that format.
            PaymentResponse(
                id = "1234",
                state = PaymentResponse.State.AUTHORISED,
                rechargeId = paymentMethodId,
                subscriptionId = subscriptionId,
                msisdn = "667667667",
                action = null,
                returnUrl = rechargeRequest.returnUrl,
                updated = Date().toString(),
                paymentAmount = RechargeAmount(BigDecimal(5.21), "EUR")
            )
        }
    }

    /**
     * Only reports success. paymentDetailsResponse is not touched, so getPaymentMethods keeps
     * listing the stored card after a delete.
     */
    override suspend fun deletePaymentMethod(
        accountId: String,
        subscriptionId: String,
        productId: String,
        paymentMethodId: String,
    ): Response<Unit> {
        return RequestRunner.execute {
            // Response.success(null) builds a successful Retrofit response with a null body, which
            // fits the Response<Unit> result type.
            Response.success(null)
        }
    }

    /**
     * Succeeds without changing paymentDetailsResponse, so a later getPaymentMethods shows the
     * card exactly as before the rename.
     */
    override suspend fun renamePaymentMethod(
        accountId: String,
        subscriptionId: String,
        productId: String,
        paymentMethodId: String,
        renamePaymentMethodRequest: RenamePaymentMethodRequest,
    ): Response<Unit> {
        return RequestRunner.execute {
            Response.success(null)
        }
    }

    /**
     * The declared body type is Any?, so callers receive the nested maps and lists of
     * paymentDetailsResponse themselves, keyed by paymentMethods and storedPaymentMethods, rather
     * than a typed object.
     */
    override suspend fun getPaymentMethods(
        accountId: String,
        subscriptionId: String,
        productId: String
    ): Response<Any?> {
        return RequestRunner.execute {
            // The explicit type argument makes this a Response<Any?> to match the declared return
            // type, rather than a response typed from the Map<String, Any> body.
            Response.success<Any?>(paymentDetailsResponse)
        }
    }

    /**
     * Ignores the RequestBody and the recharge id. The answer comes from the addPaymentResponse
     * getter, so each call gets a new object with a fresh updated time.
     */
    override suspend fun performAddPaymentDetails(
        accountId: String,
        subscriptionId: String,
        productId: String,
        rechargeId: String,
        adyenPaymentDetails: RequestBody,
    ): PaymentResponse {
        return RequestRunner.execute {
            addPaymentResponse
        }
    }

    /**
     * Always returns the same two recurring recharges held in recurringRechargeResponse,
     * unaffected by any earlier add or delete call.
     */
    override suspend fun loadRecurringRecharges(
        accountId: String,
        subscriptionId: String,
        productId: String
    ): RecurringRechargeResponse {
        return RequestRunner.execute {
            recurringRechargeResponse
        }
    }

    /**
     * Succeeds without removing anything, so loadRecurringRecharges still returns the entry with
     * id 1 after that id is deleted.
     */
    override suspend fun deleteRecurringRecharge(
        accountId: String,
        subscriptionId: String,
        productId: String,
        recurringRechargeId: String
    ): Response<Unit> {
        return RequestRunner.execute {
            Response.success(null)
        }
    }

    /**
     * Succeeds without storing the RecurringRequest, so the next load still shows exactly the two
     * built-in entries.
     */
    override suspend fun addRecurringRecharge(
        accountId: String,
        subscriptionId: String,
        productId: String,
        body: RecurringRequest
    ): Response<Unit> {
        return RequestRunner.execute {
            Response.success(null)
        }
    }

    /**
     * Built once per instance. The amount uses the String constructor, so the BigDecimal holds
     * exactly 10.00 with a scale of two. state is a plain string here, whereas PaymentResponse
     * uses an enum.
     */
    private val rechargeResponse = RechargeRequestResponse(
        id = "1234",
        rechargeAmount = RechargeAmount(BigDecimal("10.00"), "EUR"),
        state = "PENDING"
    )

    /**
     * The Adyen /paymentMethods answer: a card scheme and one stored card.
     */
    private val paymentDetailsResponse: Map<String, Any> = mapOf(
        "paymentMethods" to listOf(mapOf("type" to "scheme", "name" to "Credit Card")),
        "storedPaymentMethods" to listOf(
            mapOf(
                "id" to "8415718415172200",
                "type" to "scheme",
                "brand" to "visa",
                "lastFour" to "0069",
                "expiryMonth" to "05",
                "expiryYear" to "2030",
                "holderName" to "Checkout Shopper PlaceHolder"
            )
        )
    )

    /**
     * Declared as a getter rather than an initializer, so each read builds a new PaymentResponse
     * and calls Date() again. Unlike the answer from performPayment, its rechargeId and
     * subscriptionId are fixed strings, returnUrl is empty and the amount is 10.00 EUR.
     */
    private val addPaymentResponse: PaymentResponse
        get() = PaymentResponse(
            id = "1234",
            state = PaymentResponse.State.AUTHORISED,
            rechargeId = "1234",
            subscriptionId = "MySubscriptionId",
            msisdn = "667667667",
            action = null,
            returnUrl = "",
            updated = Date().toString(),
            paymentAmount = RechargeAmount(BigDecimal("10.00"), "EUR")
        )

    /**
     * Holds two entries, one per RecurringRechargeType. The SCHEDULED one is ENABLED and recharges
     * 10.00 on dayOfMonth 1 with a zero threshold. The THRESHOLD one is CHANGING_TO_ENABLED and
     * recharges 5.00 at a 2.00 threshold with dayOfMonth 0. Both point at paymentMethodId
     * 8415718415172200 with lastFour 0069, the same id and last four as the stored card in
     * paymentDetailsResponse, so looking that id up among the stored payment methods finds it.
     */
    private val recurringRechargeResponse = RecurringRechargeResponse(
        recurringRecharges = listOf(
            RecurringRecharge(
                recurringRechargeId = "1",
                recurringRechargeType = RecurringRechargeType.SCHEDULED,
                status = RecurringRechargeStatus.ENABLED,
                paymentMethod = RecurringRechargePaymentMethod(paymentMethodId = "8415718415172200", lastFour = "0069"),
                recurringRechargeProperties = RecurringRechargeProperties(
                    amountToRecharge = BigDecimal("10.00"),
                    thresholdAmount = BigDecimal.ZERO,
                    dayOfMonth = 1
                )
            ),
            RecurringRecharge(
                recurringRechargeId = "2",
                recurringRechargeType = RecurringRechargeType.THRESHOLD,
                status = RecurringRechargeStatus.CHANGING_TO_ENABLED,
                paymentMethod = RecurringRechargePaymentMethod(paymentMethodId = "8415718415172200", lastFour = "0069"),
                recurringRechargeProperties = RecurringRechargeProperties(
                    amountToRecharge = BigDecimal("5.00"),
                    thresholdAmount = BigDecimal("2.00"),
                    dayOfMonth = 0
                )
            )
        )
    )
}
