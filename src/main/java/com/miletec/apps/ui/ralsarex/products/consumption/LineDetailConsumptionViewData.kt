/*
 * Builds the view state for a line's consumption screen from several loaded inputs, wrapped in a
 * Resource. buildResource first checks the combined state of consumptionResources. Only on success
 * does it read the other inputs: it counts bonuses by status, sorts consumptions by type, decides
 * which widgets and tariffs show, and gets remaining days from calculateDaysRemaining.
 * ConsumptionTypeComparator fixes the order that picks the first and second consumption lines.
 */
package com.miletec.apps.ui.ralsarex.products.consumption

import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts
import app.dispatch.isAnyFailure
import app.dispatch.isAnyLoading
import app.dispatch.isSuccess
import app.exceptions.toAppException
import app.products.access.hasTariffsAccess
import app.settings.TariffsAccessLevel
import app.util.daysInclusive
import app.util.isAnyOf
import mini.Resource
import java.util.Date

/**
 * The constructor is private, so instances come only from buildResource.
 */
data class LineDetailConsumptionViewData private constructor(
    val firstLineConsumption: ConsumptionDetails?,
    val secondLineConsumption: ConsumptionDetails?,
    val additionalCharges: AdditionalCharges,
    val usageDaysRemaining: Int?,
    val lineNumber: String,
    val activeBonusesQuantity: Int,
    val isPlanExpired: Boolean,
    val isPlanActive: Boolean,
    val canAddBonus: Boolean,
    val showTariffs: Boolean,
    val showWidgets: Boolean,
    val isPrepaid: Boolean
) {
    companion object {
        fun buildResource(
            userType: UserAccounts.UserType?,
            crm: Crm?,
            lineNumber: String,
            consumptionResources: List<Resource<out Any?>>,
            consumptionList: List<Consumption>?,
            additionalCharges: List<ConsumptionSummary.CostEntry>?,
            bonuses: List<Bonus>?,
            tariffsAccessLevel: TariffsAccessLevel,
            isWidgetEnabled: Boolean,
            isBonusWidgetEnabled: Boolean,
            isUsageWidgetEnabled: Boolean,
            isPrepaid: Boolean,
            balance: Balance?,
            todayDate: Date = Date()
        ): Resource<LineDetailConsumptionViewData> {
            // The branches are checked in order, so when resources are both loading and failed,
            // the loading branch wins.
            return when {
                consumptionResources.isSuccess() -> {
                    // From here on, bonuses, consumptionList, userType, crm and additionalCharges
                    // must be non-null, or the !! operators throw NullPointerException. The active
                    // count also includes CANCELLED and CHANGING_TO_ACTIVE bonuses.
                    val activeBonusesCount = bonuses!!.count {
                        it.status.isAnyOf(
                            Bonus.BonusStatus.ACTIVE,
                            Bonus.BonusStatus.CANCELLED,
                            Bonus.BonusStatus.CHANGING_TO_ACTIVE
                        )
                    }

                    // Only the count of INACTIVE bonuses is passed on to each ConsumptionDetails.
                    val inactiveBonusesCount = bonuses.count {
                        it.status == Bonus.BonusStatus.INACTIVE
                    }


                    // True only when there is at least one bonus and the first MOBILE_DATA
                    // consumption exists and is not unlimited. This value becomes canAddBonus, not
                    // the showWidgets field.
                    val showWidgets = bonuses.isNotEmpty() &&
                            consumptionList!!.firstOrNull { it.type == Consumption.Type.MOBILE_DATA }
                                .let { it != null && !it.isUnlimited }

                    // Only the first two entries after sorting are kept. For example,
                    // landline-to-landline, mobile call and mobile data yield data first and call
                    // second, and the landline entry is dropped.
                    val consumption = consumptionList!!
                        .sortedWith(ConsumptionTypeComparator)
                        .map { ConsumptionDetails.create(it, balance, inactiveBonusesCount) }

                    val showTariffs = hasTariffsAccess(
                        userType!!, crm!!, tariffsAccessLevel
                    )

                    // Receives the unsorted consumptionList, so for a postpaid line the days come
                    // from the first consumption as received, not the first after sorting.
                    val daysRemaining = calculateDaysRemaining(
                        isPrepaid = isPrepaid,
                        todayDate = todayDate,
                        balance = balance,
                        consumptionList = consumptionList
                    )
                    // Both flags are false when balance or its tariffStatus is missing.
                    val isPlanExpired = balance?.tariffStatus?.isExpired == true
                    val isPlanActive = balance?.tariffStatus?.isActive == true
                    // Feeds the showWidgets field. The global switch must be on, and at least one
                    // of the bonus or usage widgets must be enabled.
                    val showWidget = isWidgetEnabled && (isBonusWidgetEnabled || isUsageWidgetEnabled)

                    Resource.g(
                        LineDetailConsumptionViewData(
                            firstLineConsumption = consumption.getOrNull(0),
                            secondLineConsumption = consumption.getOrNull(1),
                            additionalCharges = AdditionalCharges.create(additionalCharges!!),
                            usageDaysRemaining = daysRemaining,
                            lineNumber = lineNumber,
                            activeBonusesQuantity = activeBonusesCount,
                            isPlanExpired = isPlanExpired,
                            isPlanActive = isPlanActive,
                            canAddBonus = showWidgets,
                            showTariffs = showTariffs,
                            showWidgets = showWidget,
                            isPrepaid = isPrepaid
                        )
                    )
                }
                consumptionResources.isAnyLoading() -> {
                    Resource.f()
                }
                consumptionResources.isAnyFailure() -> {
                    // Carries the exception of the first failed resource, in list order.
                    val throwable = consumptionResources.firstOrNull {
                        it.isFailure
                    }?.toAppException()
                    Resource.b(throwable)
                }
                else -> Resource.a()
            }
        }

        private fun calculateDaysRemaining(
            isPrepaid: Boolean,
            todayDate: Date,
            balance: Balance?,
            consumptionList: List<Consumption>
        ): Int? {
            return with(consumptionList) {
                // Prepaid lines count the days from todayDate to the balance expiry via
                // daysInclusive, giving null without a balance or expiry date. Other lines use
                // daysRemaining of the first consumption, giving null on an empty list.
                if (isPrepaid) {
                    balance?.expiryDate?.let { todayDate.daysInclusive(it) }
                } else {
                    firstOrNull()?.daysRemaining
                }
            }
        }
    }

    /**
     * Ranks mobile data first, then mobile call, landline to mobile, and landline to landline. The
     * when is exhaustive, so a new Consumption.Type won't compile until it gets a rank here.
     */
    private object ConsumptionTypeComparator : Comparator<Consumption> {
        override fun compare(o1: Consumption, o2: Consumption): Int {
            val p1 = when (o1.type) {
                Consumption.Type.MOBILE_DATA -> 0
                Consumption.Type.MOBILE_CALL -> 1
                Consumption.Type.LANDLINE_TO_MOBILE -> 2
                Consumption.Type.LANDLINE_TO_LANDLINE -> 3
            }

            val p2 = when (o2.type) {
                Consumption.Type.MOBILE_DATA -> 0
                Consumption.Type.MOBILE_CALL -> 1
                Consumption.Type.LANDLINE_TO_MOBILE -> 2
                Consumption.Type.LANDLINE_TO_LANDLINE -> 3
            }

            return compareValues(p1, p2)
        }
    }
}
