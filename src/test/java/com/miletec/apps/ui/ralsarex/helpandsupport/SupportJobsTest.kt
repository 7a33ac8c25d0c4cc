package com.miletec.apps.ui.ralsarex.helpandsupport

import app.support.TicketStatusEnum
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.support.SupportStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.PublicAreaTest
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance
import ui.products.ProductDescription

/** K8 support tickets and K7 support messaging, through their view models once logged in. */
class SupportJobsTest : PublicAreaTest() {

    private val userStore get() = di.instance<UserStore>()

    private fun loginAndLoadAccounts() {
        val login = LoginViewModel(di.instance<AuthNStore>(), userStore, dispatcher, di.instance())
        login.loginWithUsernameAndPassword("postpaid@example.com", "Postpaid#2024")
        waitFor { login.liveData.value?.isTerminal == true }
        runBlocking { dispatcher.dispatch(LoadAccountsAction) }
        waitFor { userStore.state.accountsTask.isTerminal }
    }

    @Test
    fun theSelectedAccountsTicketsAreListed() {
        loginAndLoadAccounts()
        val viewModel = SupportTicketsViewModel(di.instance(), userStore, dispatcher)
        viewModel.setup()
        waitFor { viewModel.liveData.value?.isTerminal == true }
        val tickets = viewModel.liveData.value!!.get().tickets
        assertEquals(listOf("INC-0001", "INC-0002"), tickets.map { it.key })
        assertEquals(TicketStatusEnum.CLOSED, tickets[1].status)
    }

    @Test
    fun aSupportMessagingRequestIsTakenOnceAndRefusedTheSecondTime() {
        loginAndLoadAccounts()
        val viewModel = HelpAndSupportViewModel(userStore, di.instance<SupportStore>(), di.instance(), dispatcher)
        val line = ProductDescription("MyAccountId1", "MyMobileSubscriptionId1", "MyMobileProductId1")

        viewModel.startSupportMessaging(line, true, "Chat")
        waitFor { viewModel.getStartSupportMessagingLiveData().value != null }
        assertTrue(viewModel.getStartSupportMessagingLiveData().value!!.isSuccess)

        viewModel.startSupportMessaging(line, true, "Chat")
        waitFor { viewModel.getStartSupportMessagingLiveData().value?.isFailure == true }
    }
}
