package com.miletec.apps.ui.ralsarex.services

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.services.ServiceStatus
import app.services.ServiceType
import com.miletec.apps.domain.services.LoadServicesAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.services.ToggleServicesAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.navigation.AppDestination
import es.joimobile.mijoimobile.R
import org.kodein.di.direct
import org.kodein.di.instance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/**
 * The postpaid user's Netflix, activated from the entertainment tab, asks for the code the replacement
 * server sent and validates it there; its success screen opens the server's activation page; once
 * on, its management shows the plan of the Netflix product; the account recovery, asked for from the
 * management screen, validates its code the same way and its success screen opens the recovery page. A user
 * without Netflix is told that its management is not available.
 */
class NetflixJobTest : AppTest() {

    companion object {
        private const val SUBSCRIPTION = "MyNetflixSubscription1"
        private const val PRODUCT = "MyNetflixProductId1"
        private const val CODE = "123456"
    }

    private fun enterTheCode() {
        waitForText(R.string.netflix_otp_email_text_01)
        waitForText(POSTPAID)
        // The screen asks for the code once it has the user's login; the user types it when it has arrived.
        waitUntil(what = "the code to be sent") { di.direct.instance<UserStore>().state.otpActivationTask.isSuccess }
        compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true)[0].performTextInput(CODE)
        click(R.string.netflix_otp_validation_button)
    }

    /** The page the success screen's button opens. */
    private fun openedPage(): String {
        var started: Intent? = null
        waitUntil(what = "the page to open") {
            started = started ?: shadowOf(context as Application).nextStartedActivity
            started != null
        }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        return started!!.dataString!!
    }

    /** Clicks the button of the Netflix card, which shows the plan of the Netflix product. */
    private fun manageNetflix() {
        waitForText(context.getString(R.string.netflix_plan_standard_title).uppercase())
        settle()
        val netflixCard = hasTestTag("entertainmentHubAcquiredCard") and
            hasAnyDescendant(hasText(context.getString(R.string.netflix_plan_standard_title), ignoreCase = true))
        compose.onAllNodes(hasTestTag("entertainmentHubAcquiredButton") and hasAnyAncestor(netflixCard))[0]
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun openTheEntertainmentTab() =
        openLink(POSTPAID, POSTPAID_PASSWORD, "products", "productId" to "MyTvProductId1", "productType" to "ENTERTAINMENT")

    /** Logs in and, through the app, leaves the Netflix service [on] or off as a test starts from. */
    private fun netflix(on: Boolean) {
        logInThroughTheStore(POSTPAID, POSTPAID_PASSWORD)
        val store = di.direct.instance<ServicesStore>()
        val wanted = if (on) ServiceStatus.ENABLED else ServiceStatus.DISABLED
        dispatch(LoadServicesAction(SUBSCRIPTION, PRODUCT))
        waitUntil { store.state.servicesTasks[PRODUCT]?.isTerminal == true }
        if (store.state.services[PRODUCT]?.getService(ServiceType.NETFLIX)?.status != wanted) {
            dispatch(ToggleServicesAction(SUBSCRIPTION, PRODUCT, ServiceType.NETFLIX))
            waitUntil(what = "Netflix $wanted") { store.state.services[PRODUCT]?.getService(ServiceType.NETFLIX)?.status == wanted }
        }
    }

    @Test
    fun theActivationCodeValidatesAndTheSuccessScreenOpensTheActivationPage() {
        netflix(on = false)
        openTheEntertainmentTab()
        click(R.string.entertainment_product_action_activate)
        enterTheCode()
        waitForText(R.string.netflix_activation_success_text_01)
        click(R.string.netflix_activation_success_button)
        val page = openedPage()
        assertTrue(page, page.contains("/netflix/") && page.contains(SUBSCRIPTION))
    }

    @Test
    fun theManagementScreenShowsTheNetflixPlan() {
        netflix(on = true)
        openTheEntertainmentTab()
        manageNetflix()
        waitForText(R.string.netflix_plan_standard_title)
        waitForText(R.string.netflix_actions_reset_account_title)
    }

    @Test
    fun theRecoveryAskedFromManagementValidatesItsCodeAndOpensTheRecoveryPage() {
        netflix(on = true)
        openTheEntertainmentTab()
        manageNetflix()
        click(R.string.netflix_actions_reset_account_title)
        enterTheCode()
        waitForText(R.string.netflix_reset_account_success_text_01)
        click(R.string.netflix_reset_account_success_button)
        val page = openedPage()
        assertTrue(page, page.contains("/netflix/") && page.contains(SUBSCRIPTION))
    }

    @Test
    fun theManagementScreenOfAUserWithoutNetflixSaysItIsNotAvailable() {
        openScreen(AppDestination.NetflixManagement, PREPAID, PREPAID_PASSWORD)
        waitForText(R.string.general_not_available_title)
    }
}
