/*
 * Two row kinds for the daily consumption list: a day header holding a date and a row wrapping one
 * ChargeEvent; each create function only calls its constructor.
 */
package com.miletec.apps.ui.ralsarex.dailyconsumption

import app.consumption.ChargeEvent
import java.util.Date

sealed class ListItemModel {

    data class ConsumptionItemModel(
        val detailedConsumption: ChargeEvent
    ) : ListItemModel() {

        companion object {
            fun create(detailedConsumption: ChargeEvent): ConsumptionItemModel {
                return ConsumptionItemModel(detailedConsumption)
            }
        }
    }

    data class HeaderModel(
        val date: Date
    ) : ListItemModel() {

        companion object {
            fun create(date: Date): HeaderModel {
                return HeaderModel(date)
            }
        }
    }
}
