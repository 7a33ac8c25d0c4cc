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
import java.math.BigDecimal
import java.util.Locale
import es.joimobile.mijoimobile.R
import com.miletec.apps.ui.ralsarex.bonus.Bonus as ViewBonus

/**
 * From a prepaid line the user opens its add-ons, activates one (paid from the balance on the replacement
 * server) and then cancels its renewal; then how the bonus list shows a request under way.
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
        logInThroughTheStore(PREPAID, PREPAID_PASSWORD)
    }

    @Test
    fun anAddOnActivatedFromTheLineIsPaidFromTheBalanceThenCancelled() {
        openLink(PREPAID, PREPAID_PASSWORD, "products", "productId" to PRODUCT, "productType" to "LINE")
        click(R.string.line_addons_link_text)
        waitForText("1 GB extra")
        click(R.string.addons_activation_button)
        click(R.string.general_accept)
        waitUntil(what = "the activation") { server.bonusStatus(SUBSCRIPTION, PRODUCT, "B-DATA-1") == "ACTIVE" }
        // The add-on's 5.00 comes off the line's 12.50.
        assertEquals(BigDecimal("7.50"), server.balanceOf(SUBSCRIPTION, PRODUCT))

        // Opened again, the list shows it active, with its renewal to cancel.
        back()
        click(R.string.line_addons_link_text)
        click(R.string.addons_activation_autorenew_cancel_link)
        click(R.string.general_accept)
        // Cancelling turns it inactive on the server; it stays until the end of its period.
        waitUntil(what = "the cancellation") { server.bonusStatus(SUBSCRIPTION, PRODUCT, "B-DATA-1") == "INACTIVE" }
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
