package com.miletec.apps.ui.ralsarex.bonus

import mini.Resource
import java.math.BigDecimal
import java.util.Date
import java.util.Locale
import com.miletec.apps.network.bonus.Bonus as NetworkBonus

/**
 * A bonus as the bonus screen shows it: its name in the user's language, its price and end date,
 * and a status that also reflects a request under way for it.
 */
data class Bonus(
    val id: String,
    val title: String,
    val status: Status,
    val price: BigDecimal,
    val endDate: Date?,
    val isRecurrent: Boolean,
) {
    enum class Status {
        INACTIVE,
        LOADING,
        AVAILABLE_SOON,
        ACTIVE,
        CANCELLED,
    }

    /** The price the bonus costs, which the list is ordered by within a status. */
    val cost: BigDecimal get() = price

    fun isActive(): Boolean = status == Status.ACTIVE

    companion object {
        /**
         * While an activation or cancellation of the bonus is loading it shows as LOADING; else its
         * network status decides: a bonus on its way to active is AVAILABLE_SOON, one on its way to
         * inactive is CANCELLED (it stays until its end date).
         */
        fun from(bonus: NetworkBonus, task: Resource<Unit>, locale: Locale): Bonus = Bonus(
            id = bonus.id,
            title = bonus.localizedNames.namesByLanguage[locale.language] ?: bonus.localizedNames.defaultName,
            status = if (task.isLoading) Status.LOADING else when (bonus.status) {
                NetworkBonus.BonusStatus.INACTIVE -> Status.INACTIVE
                NetworkBonus.BonusStatus.ACTIVE -> Status.ACTIVE
                NetworkBonus.BonusStatus.CHANGING_TO_ACTIVE -> Status.AVAILABLE_SOON
                NetworkBonus.BonusStatus.CHANGING_TO_INACTIVE,
                NetworkBonus.BonusStatus.CANCELLED -> Status.CANCELLED
            },
            price = bonus.price.totalAmount,
            endDate = bonus.to,
            isRecurrent = bonus.renewalType == NetworkBonus.RenewalType.RECURRENT,
        )
    }
}
