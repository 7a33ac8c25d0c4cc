/*
 * Holds bonuses and tasks per product. resourcesForProduct narrows stateBonusTaskMap to one
 * product, so keys (p1,b1), (p1,b2) and (p2,b1) give b1 and b2 for p1.
 */
package app.bonus

import com.miletec.apps.network.bonus.Bonus
import mini.Task

data class BonusState(
    val bonusMap: Map<String, List<Bonus>> = emptyMap(),
    val loadBonusTaskMap: Map<String, Task> = emptyMap(),
    val stateBonusTaskMap: Map<ProductBonusId, Task> = emptyMap()
) {
    fun resourcesForProduct(productId: String) = stateBonusTaskMap.filter { it.key.productId == productId }
        .map { it.key.bonusId to it.value }.toMap()
}
