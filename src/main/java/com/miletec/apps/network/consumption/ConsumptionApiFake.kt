package com.miletec.apps.network.consumption

import app.core.fakeCall
import java.util.Calendar

class ConsumptionApiFake : ConsumptionApi {

    override suspend fun getConsumptionSummary(
        subscriptionId: String,
        productId: String,
    ): ConsumptionSummary = fakeCall {
        // Only productId is echoed back; subscriptionId is ignored.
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
        // The same shared block is returned whatever ids are passed.
        ConsumptionDetailsBlock
    }

}
