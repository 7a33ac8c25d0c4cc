/*
 * Drives BonusStore through BonusRepositoryImpl over a fake BonusApi, with the store's handlers
 * subscribed on a bare Dispatcher. A load fills the store's bonus map for product P1 from the
 * fake's list. An activation sends a status through the fake, whose response code decides success
 * or failure. The store records each request in a task map keyed by product and bonus. The tests
 * read that task and the bonus's status once the task turns terminal.
 */
package com.miletec.apps.domain.bonus

import app.bonus.BonusRepositoryImpl
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.network.bonus.BonusApi
import com.miletec.apps.network.bonus.BonusCollection
import com.miletec.apps.network.bonus.LocalizedNames
import com.miletec.apps.network.bonus.NetworkBonusStatus
import com.miletec.apps.network.bonus.Price
import com.miletec.apps.ui.exceptions.HttpConflictException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Response
import java.math.BigDecimal

/**
 * The rules the bonus job rests on, through BonusStore and BonusRepositoryImpl with the store's
 * handlers wired to a dispatcher as the generated wiring does: an activation shows the bonus as
 * becoming active, a refused one (409) leaves it inactive with the conflict as the task's error,
 * and a second request for a bonus whose request is still loading is not sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BonusRulesTest {

    /**
     * The price is 4.13 net, 21 % tax and 0.87 of tax, 5.00 in all (4.13 × 0.21 ≈ 0.87). The data
     * amount is 1 shl 30 = 1,073,741,824 bytes.
     */
    private val bonus = Bonus(
        "B1", Bonus.BonusStatus.INACTIVE, Bonus.RenewalType.RECURRENT, "1 GB", null, null,
        Bonus.BonusType.DATA, 1L shl 30, Price(BigDecimal("4.13"), BigDecimal("21"), BigDecimal("0.87"), BigDecimal("5.00")),
        LocalizedNames("1 GB", emptyMap()),
    )

    /**
     * Records every status it is asked to send. Any code from 200 to 299 answers with success; any
     * other code answers with an error carrying an empty JSON object.
     */
    private class FakeBonusApi(var status: Int) : BonusApi {
        val sent = mutableListOf<NetworkBonusStatus>()
        var bonuses = listOf<Bonus>()
        override suspend fun getBonus(subscriptionId: String, productId: String) = BonusCollection(bonuses)
        override suspend fun addBonus(subscriptionId: String, productId: String, bonusId: String, status: NetworkBonusStatus): Response<Unit> {
            sent += status
            return if (this.status in 200..299) Response.success(Unit)
            else Response.error(this.status, "{}".toResponseBody(null))
        }
    }

    /**
     * 204 makes every request succeed unless a test changes the code.
     */
    private val api = FakeBonusApi(204).apply { bonuses = listOf(bonus) }
    private val dispatcher = Dispatcher()
    private val store = BonusStore(BonusRepositoryImpl(dispatcher, api, ExceptionMapper(Moshi.Builder().build())))

    init {
        // Each action class is listed as its own handler type, matching the subscriptions below.
        dispatcher.handlerTypes = listOf(
            LoadBonusesAction::class, BonusesLoadedAction::class, ActivateBonusAction::class, CancelBonusAction::class,
            ActivateBonusCompletedAction::class, CancelBonusCompletedAction::class,
        ).associateWith { listOf(it) }
        dispatcher.subscribe(LoadBonusesAction::class, 100) { store.loadBonus(it) }
        dispatcher.subscribe(BonusesLoadedAction::class, 100) { store.bonusLoaded(it) }
        dispatcher.subscribe(ActivateBonusAction::class, 100) { store.activateBonus(it) }
        dispatcher.subscribe(CancelBonusAction::class, 100) { store.cancelBonus(it) }
        dispatcher.subscribe(ActivateBonusCompletedAction::class, 100) { store.bonusAdded(it) }
        dispatcher.subscribe(CancelBonusCompletedAction::class, 100) { store.bonusCancelled(it) }
    }

    private fun dispatch(action: Any) = runBlocking { dispatcher.dispatch(action) }

    /**
     * The main looper runs between checks, so results the store hands to the main thread get
     * applied; the wait gives up after 5 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * The request task for bonus B1 of product P1, or null if no request was made.
     */
    private fun task() = store.state.resourcesForProduct("P1")["B1"]

    /**
     * Loads first so the store's bonus map holds B1, which the assertions read back.
     */
    private fun loadAndActivate() {
        dispatch(LoadBonusesAction("S1", "P1"))
        waitFor { store.state.loadBonusTaskMap["P1"]?.isTerminal == true }
        dispatch(ActivateBonusAction("S1", "P1", bonus, 0))
        waitFor { task()?.isTerminal == true }
    }

    @Test
    fun anActivationSendsActiveAndShowsTheBonusBecomingActive() {
        loadAndActivate()
        assertEquals(listOf(NetworkBonusStatus(Bonus.BonusStatus.ACTIVE)), api.sent)
        assertTrue(task()!!.isSuccess)
        // A successful activation leaves the bonus changing to active, not yet active.
        assertEquals(Bonus.BonusStatus.CHANGING_TO_ACTIVE, store.state.bonusMap["P1"]!!.single().status)
    }

    @Test
    fun aRefusedActivationLeavesTheBonusInactiveWithTheConflict() {
        // The fake now answers 409, which ExceptionMapper turns into HttpConflictException.
        api.status = 409
        loadAndActivate()
        assertTrue(task()!!.exceptionOrNull() is HttpConflictException)
        assertEquals(Bonus.BonusStatus.INACTIVE, store.state.bonusMap["P1"]!!.single().status)
    }

    @Test
    fun aSecondRequestWhileOneIsLoadingIsNotSent() {
        dispatch(LoadBonusesAction("S1", "P1"))
        waitFor { store.state.loadBonusTaskMap["P1"]?.isTerminal == true }
        // Marks the (P1, B1) request as already loading, as if an activation were under way.
        store.setState(store.state.copy(stateBonusTaskMap = mapOf(app.bonus.ProductBonusId("P1", "B1") to mini.Resource.loading())))
        dispatch(ActivateBonusAction("S1", "P1", bonus, 0))
        // No task turns terminal here, so the test runs the looper ten times and then checks that
        // nothing was sent.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(api.sent.isEmpty())
    }
}
