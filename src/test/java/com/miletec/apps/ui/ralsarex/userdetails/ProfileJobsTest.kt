/*
 * Drives the account menu, user details, password change and bank account change through the app's
 * screens against the test server. Each test opens a screen with openScreen and checks both what
 * the screen shows and the UserStore or AuthNStore taken from the DI container. The password test
 * needs its steps in this order: change the password, log out, then log in with the new password.
 * The IBAN test relies on a refused number never creating a bank account task.
 */
package com.miletec.apps.ui.ralsarex.userdetails

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.navigation.AppDestination
import org.robolectric.annotation.Config
import testing.AppTest
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Account menu, user details, change password and change bank account, through
 * MainActivity against the replacement server, for a logged-in user.
 */
@Config(qualifiers = "w411dp-h914dp") // a phone's screen: the account menu and user details fit on it
class ProfileJobsTest : AppTest() {

    /**
     * A getter, so the store is asked of the DI container each time a step reads it, not when the
     * test class is built.
     */
    private val userStore get() = di.direct.instance<UserStore>()

    @Test
    fun theAccountMenuOpensEachOfItsScreens() {
        openScreen(AppDestination.Account)
        // Each row is opened and then closed with back(). Waiting for the change-password link
        // confirms the menu is showing again before the next row's tag is clicked.
        listOf(
            "accountCustomerInfoButton" to R.string.customer_info_personal_data,
            "accountAboutButton" to R.string.aboutus_version_title,
            "accountHelpButton" to R.string.help_faq_title,
        ).forEach { (row, shown) ->
            clickTag(row)
            waitForText(shown)
            back()
            waitForText(R.string.account_change_password_link)
        }
        // The change-password row is reached by its text rather than a tag, and is left open.
        click(context.getString(R.string.account_change_password_link))
        waitForText(R.string.change_password_subtitle)
    }

    @Test
    fun userDetailsShowTheServersUser() {
        openScreen(AppDestination.UserDetails)
        waitForText(R.string.customer_info_personal_data)
        waitForText("Ana María García")
        waitForText("12345678Z")
    }

    @Test
    fun aChangedPasswordIsTheOneThatThenLogsIn() {
        // Passes the prepaid user's credentials, so that account's password is the one changed and
        // logged in with below.
        openScreen(AppDestination.Account, "prepaid@example.com", "Prepaid#2024")
        click(context.getString(R.string.account_change_password_link))
        waitForText(R.string.change_password_subtitle)
        // Lets the screen finish composing before text goes into its fields.
        settle()
        compose.onNodeWithTag("changePasswordOldPasswordTextField").performTextInput("Prepaid#2024")
        compose.onNodeWithTag("changePasswordNewPasswordTextField").performTextInput("Changed#2025")
        compose.onNodeWithTag("changePasswordNewPasswordRepeatTextField").performTextInput("Changed#2025")
        compose.onNodeWithTag("changePasswordButton").performClick()
        waitForText(R.string.change_password_success)

        // Returns to the account menu, where the logout row is.
        back()
        clickTag("accountLogoutButton")
        // The dialog's positive button is looked for in the unmerged tree and acted on only once
        // it exists.
        waitUntil(what = "the logout dialog") { compose.onAllNodesWithTag("positive", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        settle()
        // The dialog's button, as a tap on it runs it.
        compose.onAllNodesWithTag("positive", useUnmergedTree = true)[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText(R.string.login_user_label)
        settle()
        compose.onNodeWithTag("loginUsernameTextField").performTextInput("prepaid@example.com")
        compose.onNodeWithTag("loginPasswordTextField").performTextInput("Changed#2025")
        compose.onNodeWithTag("loginButton").performClick()
        // The login task succeeding in the store, not a screen, shows the server now accepts the
        // new password.
        waitUntil(what = "the login") { di.direct.instance<AuthNStore>().state.loginTask.isSuccess }
    }

    @Test
    fun anInvalidIbanIsRefusedBeforeSendingAndAValidOneSaved() {
        openScreen(AppDestination.UserDetails)
        click(context.getString(R.string.customer_info_bank_account_change_link))
        click(context.getString(R.string.change_bank_account_agree))
        settle()
        compose.onNodeWithTag("changeBankAccountIbanTextField").performTextInput("ES0012345678")
        compose.onNodeWithTag("changeBankAccountChangeButton").performClick()
        waitForText(R.string.change_bank_account_invalid_iban_field)
        // An empty task map means the refused number was never sent to the server.
        assertTrue(userStore.state.bankAccountTasks.isEmpty())

        // Clearing first makes the valid number replace the refused one instead of being appended
        // to it.
        compose.onNodeWithTag("changeBankAccountIbanTextField").performTextClearance()
        compose.onNodeWithTag("changeBankAccountIbanTextField").performTextInput("ES9121000418450200051332")
        compose.onNodeWithTag("changeBankAccountChangeButton").performClick()
        waitForText(R.string.change_bank_account_ok)

        // Reloading the accounts reads the user back from the server, so the wait below sees the
        // saved account and not just the success message.
        dispatch(LoadAccountsAction)
        waitUntil(what = "the saved account") {
            userStore.state.userDetails?.bankAccounts?.singleOrNull()?.number?.endsWith("0200051332") == true
        }
    }
}
