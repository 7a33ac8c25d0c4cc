package com.miletec.apps.domain.bonus

import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.ui.ralsarex.bonus.BonusViewData
import mini.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import testing.AppTest
import org.kodein.di.instance
import java.util.Locale
import com.miletec.apps.ui.ralsarex.bonus.Bonus as ViewBonus

/**
 * E5: a prepaid line's bonuses load from the replacement server through BonusStore → BonusRepositoryImpl →
 * BonusApi, one is activated and then cancelled there; then how the bonus list shows a request under way.
 */
class BonusJobTest : AppTest() {

    companion object {
        private const val SUBSCRIPTION = "MyPrepaidSubscriptionId1"
        private const val PRODUCT = "MyPrepaidProductId1"
    }

    private val store get() = di.direct.instance<BonusStore>()

    private fun load(): Bonus {
        dispatch(LoadBonusesAction(SUBSCRIPTION, PRODUCT))
        waitUntil { store.state.loadBonusTaskMap[PRODUCT]?.isTerminal == true }
        assertTrue(store.state.loadBonusTaskMap[PRODUCT]!!.isSuccess)
        return store.state.bonusMap[PRODUCT]!!.single()
    }

    @Before
    fun login() {
        logInThroughTheStore("prepaid@example.com", "Prepaid#2024")
    }

    @Test
    fun aBonusActivatesAndCancels() {
        val bonus = load()
        assertEquals(Bonus.BonusStatus.INACTIVE, bonus.status)

        dispatch(ActivateBonusAction(SUBSCRIPTION, PRODUCT, bonus, 0))
        waitUntil { store.state.resourcesForProduct(PRODUCT)[bonus.id]?.isTerminal == true }
        assertTrue(store.state.resourcesForProduct(PRODUCT)[bonus.id]!!.isSuccess)
        assertEquals(Bonus.BonusStatus.CHANGING_TO_ACTIVE, store.state.bonusMap[PRODUCT]!!.single().status)

        val active = load()
        assertEquals(Bonus.BonusStatus.ACTIVE, active.status)

        dispatch(CancelBonusAction(SUBSCRIPTION, PRODUCT, active, 0))
        waitUntil { store.state.resourcesForProduct(PRODUCT)[bonus.id]?.isLoading == false }
        assertEquals(Bonus.BonusStatus.CANCELLED, store.state.bonusMap[PRODUCT]!!.single().status)
    }

    @Test
    fun aBonusWithARequestUnderWayShowsAsLoadingAndTheListIsOrderedByStatus() {
        val bonus = load()
        val active = bonus.copy(id = "other", status = Bonus.BonusStatus.ACTIVE)
        val viewData = BonusViewData.create(
            Resource.success(Unit),
            mapOf(bonus.id to Resource.loading()),
            listOf(active, bonus),
            Locale("en")
        ).get()
        assertEquals(listOf(ViewBonus.Status.LOADING, ViewBonus.Status.ACTIVE), viewData.bonusList.map { it.status })
        assertEquals("1 GB extra", viewData.bonusList.first().title)
    }
}
