/*
 * Renders a prepared, flat list of day headers and charge events as a lazily composed vertical
 * list. Each ListItemModel.HeaderModel becomes a date header, optionally preceded by a divider.
 * Each ListItemModel.ConsumptionItemModel is handed to the row composable that matches its
 * ChargeEvent subtype. The order of entries, including where headers fall, comes entirely from the
 * caller; this code only chooses how each entry is drawn.
 */
package com.miletec.apps.ui.ralsarex.dailyconsumption

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import caldevik.DailyCaldeVikItem
import com.miletec.apps.ui.utils.AppUtils
import app.consumption.ChargeEvent
import ui.dailyconsumption.AutomaticTopUpItem
import ui.dailyconsumption.BonusAutoRenewalItem
import ui.dailyconsumption.BonusPurchaseItem
import ui.dailyconsumption.DailyConsumptionDataItem
import ui.dailyconsumption.ManualTopUpItem
import ui.dailyconsumption.PlanAutoRenewalItem
import ui.dailyconsumption.dailyConsumptionHeaderItem
import ui.dailyconsumption.planPurchaseItem
import ui.dailyconsumption.smsItem
import app.text.AppColors

/**
 * Expects listItemModel already ordered, as DailyConsumptionTotalViewData.buildListItems produces
 * it. appUtils may be null and is only passed on to the call and SMS rows.
 */
@Composable
fun LazyConsumptionList(
    modifier: Modifier = Modifier,
    appUtils: AppUtils?,
    listItemModel: List<ListItemModel>,
    showDividers: Boolean = false
) {
    LazyColumn(modifier = modifier) {
        // The index is used only to decide whether a header gets a divider: for [Header, Event,
        // Header, Event] with showDividers true, only the header at position 2 draws one.
        itemsIndexed(listItemModel) { position, item ->
            when (item) {
                is ListItemModel.HeaderModel -> {
                    // Separates day groups; no divider above the first header
                    if (showDividers && position > 0) {
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = AppColors.palette.divider
                        )
                    }
                    dailyConsumptionHeaderItem(dailyConsumptionHeaderDate = item.date)
                }
                is ListItemModel.ConsumptionItemModel -> {
                    // Binding the event to a val lets each branch receive it smart-cast to its
                    // concrete subtype, so every row composable gets a typed argument.
                    when (val detailedConsumption = item.detailedConsumption) {
                        is ChargeEvent.Calls -> {
                            DailyCaldeVikItem(
                                appUtils = appUtils,
                                detailedConsumption = detailedConsumption
                            )
                        }
                        is ChargeEvent.Data -> {
                            DailyConsumptionDataItem(detailedConsumption = detailedConsumption)
                        }
                        is ChargeEvent.Sms -> {
                            // Like the call row, the SMS row also receives appUtils; the remaining
                            // rows take only their event.
                            smsItem(appUtils = appUtils, sms = detailedConsumption)
                        }
                        is ChargeEvent.ManualTopUp -> {
                            ManualTopUpItem(manualTopUp = detailedConsumption)
                        }
                        is ChargeEvent.AutomaticTopUp -> {
                            AutomaticTopUpItem(automaticTopUp = detailedConsumption)
                        }
                        is ChargeEvent.BonusPurchase -> {
                            BonusPurchaseItem(bonusPurchase = detailedConsumption)
                        }
                        is ChargeEvent.PlanPurchase -> {
                            planPurchaseItem(planPurchase = detailedConsumption)
                        }
                        is ChargeEvent.BonusAutoRenewal -> {
                            BonusAutoRenewalItem(bonusAutoRenewal = detailedConsumption)
                        }
                        is ChargeEvent.PlanAutoRenewal -> {
                            PlanAutoRenewalItem(planAutoRenewal = detailedConsumption)
                        }
                    }
                }
            }
        }
    }
}
