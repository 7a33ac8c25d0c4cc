/*
 * Contract for loading one product's bonuses and for activating or cancelling one bonus. Every
 * method returns Unit, so results travel some other way.
 */
package app.bonus

import com.miletec.apps.network.bonus.Bonus
import app.jobs.JobCanceller

interface BonusRepository: JobCanceller {
    fun loadBonuses(subscriptionId: String, productId: String)
    fun activateBonus(subscriptionId: String, productBonusId: ProductBonusId, bonus: Bonus, position: Int)
    fun cancelBonus(subscriptionId: String, productBonusId: ProductBonusId, bonus: Bonus, position: Int)
}
