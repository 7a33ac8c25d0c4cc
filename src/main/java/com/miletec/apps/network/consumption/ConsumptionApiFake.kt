/*
 * Implements the consumption API without network access, returning fixed sample data through
 * fakeCall for both endpoints. The summary is rebuilt on every call and echoes the requested
 * product id. The details come from one shared top-level value, so subscriptionId is ignored by
 * both methods and every product gets the same details.
 */
package com.miletec.apps.network.consumption

import app.core.fakeCall
import java.util.Calendar

class ConsumptionApiFake : ConsumptionApi {

    override suspend fun getConsumptionSummary(
        subscriptionId: String,
        productId: String,
    ): ConsumptionSummary = fakeCall {
        // Holds two consumption entries and an empty cost list. Calendar months are zero-based, so
        // the range spans one month. set(year, month, day) keeps the hour, minute, second and
        // millisecond of the current time, so the exact instants differ from call to call.
        ConsumptionSummary(
            consumption = listOf(
                ConsumptionSummary.ConsumptionEntry(
                    type = ConsumptionSummary.ConsumptionEntry.Type.MOBILE_DATA,
                    amount = -1L,
                    usage = 0L,
                    otherSharedUsage = null
                ),
                ConsumptionSummary.ConsumptionEntry(
                    type = ConsumptionSummary.ConsumptionEntry.Type.MOBILE_CALL,
                    amount = -1L,
                    usage = 0L,
                    otherSharedUsage = null
                )
            ),
            cost = listOf(),
            fromDate = Calendar.getInstance().apply {
                set(2021, 1, 1)
            }.time,
            toDate = Calendar.getInstance().apply {
                set(2021, 2, 1)
            }.time,
            productId = productId
        )
    }

    override suspend fun getConsumptionDetails(
        subscriptionId: String,
        productId: String,
    ): NetworkDetailedConsumptions = fakeCall {
        // Returns the same instance each time, so its dates stay fixed at the moment the top-level
        // value was first initialised.
        ConsumptionDetailsBlock
    }

}

/**
 * The detailed consumption the fake answers for every product: a call, an SMS and a data session.
 */
private val ConsumptionDetailsBlock = NetworkDetailedConsumptions(
    consumptions = listOf(
        NetworkDetailedConsumptions.NetworkDetailedConsumption(
            type = NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.CALL,
            cost = java.math.BigDecimal.ZERO,
            amount = 125L,
            date = Calendar.getInstance().apply { set(2021, 1, 10, 10, 15) }.time,
            destination = "611111111"
        ),
        NetworkDetailedConsumptions.NetworkDetailedConsumption(
            type = NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.SMS,
            cost = java.math.BigDecimal("0.20"),
            amount = 1L,
            date = Calendar.getInstance().apply { set(2021, 1, 11, 18, 40) }.time,
            destination = "622222222"
        ),
        NetworkDetailedConsumptions.NetworkDetailedConsumption(
            type = NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.DATA,
            cost = java.math.BigDecimal.ZERO,
            amount = 52_428_800L,
            date = Calendar.getInstance().apply { set(2021, 1, 12, 8, 0) }.time,
            destination = null
        )
    )
)
