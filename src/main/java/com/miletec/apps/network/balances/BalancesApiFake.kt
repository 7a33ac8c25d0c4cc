package com.miletec.apps.network.balances

import core.RequestRunner
import util.addDays
import util.addMonths
import util.subtractDays
import com.miletec.apps.network.products.PriceInfo
import payments.AdyenPaymentDetails
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Path

/**
 * In-memory BalancesApi that ignores every argument and returns fixed data. Any date in it is
 * built from the current time on each call, so results move with the clock.
 */
class BalancesApiFake : BalancesApi {

    override suspend fun createRechargeRequest(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Body rechargeRequest: RechargeRequest,
    ): RechargeRequestResponse {
        return RequestRunner.execute {
            // Always the same rechargeResponse value, whatever the ids or request body.
            rechargeResponse
        }
    }

    override suspend fun getBalances(
        accountId: String,
        subscriptionId: String,
        productId: String
    ): NetworkBalances {
        return RequestRunner.execute {
            // Every balance here carries the same priceInfo whatever its amount: 10.00 net at a
            // 0.21 rate gives 2.10 tax and 12.10 taxed. Dates come from Date() on each call, so
            // the window always runs from now to one month ahead.
            NetworkBalances(
                listOf(
                    // main
                    NetworkBalance(
                        amount = BigDecimal(10.00),
                        priceInfo = PriceInfo(
                            taxedAmount = BigDecimal(12.10),
                            netAmount = BigDecimal(10.00),
                            taxRate = BigDecimal(0.21),
                            taxAmount = BigDecimal(2.10),
                        ),
                        validFrom = Date(),
                        validTo = addMonths(Date(), 1),
                        type = NetworkBalanceType.MAIN,
                    ),
                    // free
                    NetworkBalance(
                        amount = BigDecimal(5.00),
                        priceInfo = PriceInfo(
                            taxedAmount = BigDecimal(12.10),
                            netAmount = BigDecimal(10.00),
                            taxRate = BigDecimal(0.21),
                            taxAmount = BigDecimal(2.10),
                        ),
                        validFrom = Date(),
                        validTo = addMonths(Date(), 1),
                        type = NetworkBalanceType.FREE,
                    ),
                    // advanced
                    NetworkBalance(
                        amount = BigDecimal(15.00),
                        priceInfo = PriceInfo(
                            taxedAmount = BigDecimal(12.10),
                            netAmount = BigDecimal(10.00),
                            taxRate = BigDecimal(0.21),
                            taxAmount = BigDecimal(2.10),
                        ),
                        validFrom = Date(),
                        validTo = addMonths(Date(), 1),
                        type = NetworkBalanceType.ADVANCED,
                    )
                )
            )
        }
    }

    override suspend fun getEvents(accountId: String, subscriptionId: String, productId: String): NetworkEvents {
        return RequestRunner.execute {
            // DATA and CALL each appear twice, once with 5.21 units and once with 0, so both a
            // non-zero and a zero row of those types are returned. Every event has timestamp 1L
            // while date is the call time, so ordering by timestamp finds them all equal.
            NetworkEvents(
                listOf(
                    // data-mb
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.DATA,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(5.21),
                        descr = "667667667"
                    ),

                    // data+mb
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.DATA,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(0),
                        descr = "667667667"
                    ),

                    // call-min
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.CALL,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(5.21),
                        descr = "667667667"
                    ),

                    // call+min
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.CALL,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(0),
                        descr = "667667667"
                    ),

                    // sms
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.SMS,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(5.21),
                        descr = "667667667"
                    ),

                    // manual recharge
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.MANUAL_RECHARGE,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(5.21),
                        descr = "667667667"
                    ),

                    // bonus purchase
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.BONUS_PURCHASE,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(5.21),
                        descr = "Bono Todo Incluido 20"
                    ),

                    // plan purchase
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.PLAN_PURCHASE,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(5.21),
                        descr = "Plan Todo Incluido 10"
                    ),

                    // recurring recharge
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.RECURRING_RECHARGE,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(5.21),
                        descr = "667667667"
                    ),

                    // bonus autorenewal
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.BONUS_AUTORENEWAL,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(5.21),
                        descr = "Bono Todo Incluido 20"
                    ),

                    // plan autorenewal
                    NetworkEvents.NetworkEvent(
                        type = NetworkEvents.NetworkEvent.Type.PLAN_AUTORENEWAL,
                        timestamp = 1L,
                        date = Date(),
                        unitType = NetworkEventsUnitType.UNITS,
                        units = BigDecimal(0),
                        descr = "Plan Todo Incluido 20"
                    )
                )
            )
        }
    }

    override suspend fun getPlans(
        accountId: String,
        subscriptionId: String,
        productId: String,
    ): NetworkPlans {
        return RequestRunner.execute {
            // One plan per NetworkPlanState, with endDate relative to the call time: +10, +20, -1,
            // -6, -8 and -8 days. Plan 1's voice spendable is in SECONDS, so 2000 minutes becomes
            // a limit of 120000 and 200 minutes a remaining of 12000. The other plans count SMS in
            // UNITS, 150 left of 1000.
            NetworkPlans(
                listOf(
                    // Active Plan
                    NetworkPlan(
                        id = "plan1",
                        name = "Plan 1",
                        activationDate = Date(),
                        endDate = addDays(Date(), 10),
                        state = NetworkPlanState.ACTIVE_AUTO_RENEWAL_ON,
                        autoRenewalRemainingDays = 8,
                        planSpendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_VOICE,
                                limit = TimeUnit.MINUTES.toSeconds(2000L),
                                remaining = TimeUnit.MINUTES.toSeconds(200L),
                                unit = NetworkSpendableUnit.SECONDS
                            )
                        )
                    ),

                    // Active Plan, auto-renewal off
                    NetworkPlan(
                        id = "plan2",
                        name = "Plan 2",
                        activationDate = Date(),
                        endDate = addDays(Date(), 20),
                        state = NetworkPlanState.ACTIVE_AUTO_RENEWAL_OFF,
                        autoRenewalRemainingDays = 5,
                        planSpendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                limit = 1000L,
                                remaining = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    ),

                    // Grace Period In Plan
                    NetworkPlan(
                        id = "plan3",
                        name = "Plan 3",
                        activationDate = Date(),
                        endDate = subtractDays(Date(), 1),
                        state = NetworkPlanState.INACTIVE_GRACE_PERIOD_IN,
                        autoRenewalRemainingDays = 8,
                        planSpendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                limit = 1000L,
                                remaining = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    ),

                    // Grace Period Out Plan
                    NetworkPlan(
                        id = "plan4",
                        name = "Plan 4",
                        activationDate = Date(),
                        endDate = subtractDays(Date(), 6),
                        state = NetworkPlanState.INACTIVE_GRACE_PERIOD_OUT,
                        autoRenewalRemainingDays = 5,
                        planSpendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                limit = 1000L,
                                remaining = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    ),

                    // Terminated Plan In
                    NetworkPlan(
                        id = "plan5",
                        name = "Plan 5",
                        activationDate = Date(),
                        endDate = subtractDays(Date(), 8),
                        state = NetworkPlanState.TERMINATED_GRACE_PERIOD_IN,
                        autoRenewalRemainingDays = 8,
                        planSpendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                limit = 1000L,
                                remaining = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    ),

                    // Terminated Plan Out
                    NetworkPlan(
                        id = "plan6",
                        name = "Plan 6",
                        activationDate = Date(),
                        endDate = subtractDays(Date(), 8),
                        state = NetworkPlanState.TERMINATED_GRACE_PERIOD_OUT,
                        autoRenewalRemainingDays = 5,
                        planSpendables = listOf(
                            NetworkSpendable(
                                type = NetworkSpendableType.NATIONAL_AND_EU_SMS,
                                limit = 1000L,
                                remaining = 150L,
                                unit = NetworkSpendableUnit.UNITS
                            )
                        )
                    )
                )
            )
        }
    }

    override suspend fun performPayment(
        accountId: String,
        subscriptionId: String,
        productId: String,
        paymentMethodId: String,
        rechargeRequest: RechargePaymentRequest,
    ): PaymentResponse {
        return RequestRunner.execute {
            // The result never depends on the arguments. refusal and threeDSData are always null
            // and value is 5.21, so a caller only ever sees a payment with no refusal and no 3DS
            // step.
            PaymentResponse(
                payment = "Autorized",
                paymentData = "1234",
                refusal = null,
                threeDSData = null,
                value = BigDecimal(5.21)
            )
        }
    }

    override suspend fun deletePaymentMethod(
        accountId: String,
        subscriptionId: String,
        productId: String,
        paymentMethodId: String,
    ): Response<Unit> {
        return RequestRunner.execute {
            // Response.success with a null body gives a successful Response<Unit>, so the delete
            // always reports success.
            Response.success(null)
        }
    }

    override suspend fun renamePaymentMethod(
        accountId: String,
        subscriptionId: String,
        productId: String,
        paymentMethodId: String,
        renamePaymentMethodRequest: RenamePaymentMethodRequest,
    ): Response<Unit> {
        return RequestRunner.execute {
            // Renames are not kept, so getPaymentMethods keeps returning the same
            // paymentDetailsResponse afterwards.
            Response.success(null)
        }
    }

    override suspend fun getPaymentMethods(
        accountId: String,
        subscriptionId: String,
        productId: String
    ): Response<Any> {
        return RequestRunner.execute {
            // The Response is typed Any, so paymentDetailsResponse is passed through without a
            // specific body type.
            Response.success(paymentDetailsResponse)
        }
    }

    override suspend fun performAddPaymentDetails(
        accountId: String,
        subscriptionId: String,
        productId: String,
        rechargeId: String,
        adyenPaymentDetails: AdyenPaymentDetails,
    ): PaymentResponse {
        return RequestRunner.execute {
            // Always the same addPaymentResponse, whatever rechargeId or adyenPaymentDetails.
            addPaymentResponse
        }
    }

    override suspend fun loadRecurringRecharges(
        accountId: String,
        subscriptionId: String,
        productId: String
    ): RecurringRechargeResponse {
        return RequestRunner.execute {
            // Always recurringRechargeResponse, so adds and deletes below never change what is
            // loaded here.
            recurringRechargeResponse
        }
    }

    override suspend fun deleteRecurringRecharge(
        accountId: String,
        subscriptionId: String,
        productId: String,
        recurringRechargeId: String
    ): Response<Unit> {
        return RequestRunner.execute {
            // Nothing is removed, so a delete always succeeds, even for an unknown
            // recurringRechargeId.
            Response.success(null)
        }
    }

    override suspend fun addRecurringRecharge(
        accountId: String,
        subscriptionId: String,
        productId: String,
        body: RecurringRequest
    ): Response<Unit> {
        return RequestRunner.execute {
            // The body is not stored, so an added recurring recharge never shows up in
            // loadRecurringRecharges.
            Response.success(null)
        }
    }

}
