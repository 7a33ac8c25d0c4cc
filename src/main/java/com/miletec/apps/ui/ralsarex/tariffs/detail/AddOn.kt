package com.miletec.apps.ui.ralsarex.tariffs.detail

import app.core.UsageAmount
import app.ui.stc.formatCompact
import app.ui.stc.formatFull
import com.miletec.apps.network.bonus.Bonus

/**
 * A recurrent bonus of the tariff as the detail lists it: its kind and its amount in the unit of
 * that kind (data in bytes, calls in seconds, messages as a count).
 */
data class AddOn(val bundleType: BundleType, val amount: String) {

    enum class BundleType { DATA, CALL, SMS, DATA_SPEED_DROP }

    companion object factory {
        fun create(bonus: Bonus): AddOn {
            val amount = when (bonus.type) {
                Bonus.BonusType.DATA, Bonus.BonusType.DATA_SPEED_DROP -> bonus.amount.formatFull()
                Bonus.BonusType.CALL -> bonus.amount.formatCompact()
                Bonus.BonusType.SMS -> UsageAmount(bonus.amount, UsageAmount.DataUnit.SMS)
            }
            return AddOn(BundleType.valueOf(bonus.type.name), "${amount.format()} ${amount.unit}")
        }
    }
}
