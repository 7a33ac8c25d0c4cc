package com.miletec.apps.ui.publicarea

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import es.joimobile.mijoimobile.R
import org.junit.Test
import testing.AppTest

/** B2 login through MainActivity: the login form of a first start leads a server user to the post-login root. */
class LoginScreenJobTest : AppTest() {

    @Test
    fun aServerUserLogsInFromTheLoginScreen() {
        launch()
        waitForText(R.string.login_user_label)
        compose.onNodeWithTag("loginUsernameTextField").performTextInput("postpaid@example.com")
        compose.onNodeWithTag("loginPasswordTextField").performTextInput("Postpaid#2024")
        compose.onNodeWithTag("loginButton").performClick()
        waitForText(R.string.general_account)
    }
}
