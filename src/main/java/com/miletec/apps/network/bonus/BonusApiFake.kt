/*
 * Stands in for BonusApi with an in-memory map from product id to bonuses keyed by bonus id, and
 * ignores subscription ids. getBonus seeds a product with one fixed inactive bonus the first time
 * that product is read. addBonus replaces the stored bonus with a copy carrying the requested
 * status and answers 204. A product must therefore be read through getBonus before any of its
 * bonuses can be changed.
 */
package com.miletec.apps.network.bonus

import com.miletec.apps.network.bonus.Bonus.BonusStatus
import com.miletec.apps.network.bonus.Bonus.BonusType
import com.miletec.apps.network.bonus.Bonus.RenewalType
import kotlinx.coroutines.runInterruptible as runInterruptibleBlock
import java.math.BigDecimal
import retrofit2.Response

/**
 * In-memory fake of [BonusApi] that serves a single fixed bonus per product.
 */
class BonusApiFake :
    BonusApi {
    companion object {
        private val fakeBonus = Bonus(
            fakeBonusId,
            BonusStatus.INACTIVE,
            RenewalType.NO_RECURRENT,
            "Internet ampliación 500MB",
            null,
            null,
            BonusType.DATA,
            500,
            Price(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal(5.0)),
            LocalizedNames("Internet ampliación 500MB",
                mapOf("es" to "Internet ampliación 500MB", "eu" to "Interneak amplieak 500MB", "en" to "Internet expansion 500MB")
            )
        )
        /**
         * As a const this is inlined where it is used, so fakeBonus gets the id even though it is
         * declared first.
         */
        private const val fakeBonusId = "123"
    }

    private val bonusMap: MutableMap<String, MutableMap<String, Bonus>> = mutableMapOf()

    override suspend fun getBonus(subscriptionId: String, productId: String): BonusCollection {
        return runInterruptibleBlock {
            BonusCollection(
                bonusMap.getOrPut(productId) {
                    mutableMapOf(
                        fakeBonusId to fakeBonus
                    )
                }.values.toList()
            )
        }
    }

    override suspend fun addBonus(
        subscriptionId: String,
        productId: String,
        bonusId: String,
        status: NetworkBonusStatus
    ): Response<Unit> {
        return runInterruptibleBlock {
            // getValue throws NoSuchElementException if the product was never read through
            // getBonus or the bonus id is not in its map.
            bonusMap.getValue(productId)[bonusId] =
                bonusMap.getValue(productId).getValue(bonusId).copy(status = status.status)
            Response.success<Unit>(204, null)
        }
    }

}
