/*
 * Builds the view's bonus list from the fetch task's state: only a successful fetch maps each
 * network bonus with its per-id state task and locale, then sorts the result.
 */
package com.miletec.apps.ui.ralsarex.bonus

import com.miletec.apps.network.bonus.Bonus
import mini.Resource
import com.miletec.apps.ui.ralsarex.bonus.Bonus as ViewBonus
import java.util.Locale

data class BonusViewData(val bonusList: List<ViewBonus>) {
    companion object {
        fun create(
            fetchBonusTask: Resource<Unit>,
            stateBonusTask: Map<String, Resource<Unit>>,
            bonusList: List<Bonus>,
            locale: Locale
        ): Resource<BonusViewData> {
            return when {
                fetchBonusTask.isIdle -> Resource.f()
                fetchBonusTask.isLoading -> Resource.f()
                fetchBonusTask.isFailure -> Resource.b(fetchBonusTask.exceptionOrNull())
                fetchBonusTask.isSuccess -> {
                    // A bonus with no entry in stateBonusTask gets Resource.d() instead, so no
                    // fetched bonus is dropped.
                    val mappedBonusList: List<ViewBonus> = bonusList.map { bonus ->
                        ViewBonus.from(bonus, stateBonusTask[bonus.id] ?: Resource.d(), locale)
                    }
                    // Orders by status and breaks ties by cost; sortedWith is stable, so full ties
                    // keep fetch order.
                    val sortedBonusList = mappedBonusList.sortedWith(
                        compareBy(ViewBonus::status, ViewBonus::cost)
                    )
                    Resource.g(BonusViewData(sortedBonusList))
                }

                else -> Resource.a()
            }
        }
    }
}
