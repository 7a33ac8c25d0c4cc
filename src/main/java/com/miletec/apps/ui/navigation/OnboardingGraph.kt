/*
 * Builds the nested onboarding navigation graph: login, login help, forgot password and its
 * success screen, register, reset-password token validation and reset password. Each destination
 * reads its route arguments from its back stack entry and gets its view model from Kodein's
 * rememberViewModel, if it has one. It passes the screen lambdas that move on through
 * AppDestination helpers on the shared NavHostController. Every screen that takes a scaffold state
 * gets the same ScaffoldState. Flows start at Login and end either at HomeRoot or back at Login
 * through navigateAndPopStack.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import androidx.compose.material.ScaffoldState
import com.miletec.apps.ui.publicarea.forgotpassword.ForgotPasswordViewModel
import com.miletec.apps.ui.publicarea.forgotpassword.forgotPasswordScreen
import forgotpassword.ForgotPasswordSuccessScreen
import com.miletec.apps.ui.publicarea.login.LoginResult
import com.miletec.apps.ui.publicarea.login.LoginScreen
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import loginhelp.LoginHelpScreen
import ym.RegisterScreen
import app.ui.resetpassword.ResetPasswordScreen
import app.ui.resetpassword.ResetPasswordTokenValidationScreen
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordTokenValidationViewModel
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordViewModel
import app.error.ExceptionHandler
import app.analytics.ScreenName
import app.settings.FeatureFlags
import org.kodein.di.compose.rememberViewModel

/**
 * Route of the nested graph itself; navigating to this route opens the graph at its start
 * destination, Login.
 */
const val ONBOARDING_GRAPH_ROUTE: String = "onboarding_graph"

/**
 * Extension on NavGraphBuilder, so it must be called inside a NavHost builder that owns the
 * navController passed in here.
 */
fun NavGraphBuilder.OnboardingGraph(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    errorHandler: ExceptionHandler,
    onAnalyticsScreenView: (ScreenName) -> Unit
) {
    // The start destination must be the route pattern of a destination declared inside this block,
    // here Login.
    navigation(
        startDestination = AppDestination.Login.routePattern,
        route = ONBOARDING_GRAPH_ROUTE
    ) {

        // Login
        appComposable(AppDestination.Login) { backStackEntry ->
            // Get Metadata
            val userLogin = backStackEntry.arguments?.getString("user_login")

            // ViewModels
            val loginViewModel: LoginViewModel by rememberViewModel(tag = LoginViewModel::class.simpleName)

            // The safe call lets user_login be absent, for example when Register returns with
            // Login.createArguments(null), so username can be null here.
            LoginScreen(
                scaffoldState = scaffoldState,
                viewModel = loginViewModel,
                username = userLogin,
                navigateNext = { destination, userLogin, temporalPassword ->
                    when (destination) {
                        // A login that needs a password change passes the temporary password and a
                        // null token to ResetPassword. This is the counterpart of the token
                        // validation path, which sets the token and leaves the temporary password
                        // null.
                        LoginResult.Destination.RESET -> {
                            AppDestination.ResetPassword.navigate(
                                navController,
                                AppDestination.ResetPassword.createArguments(
                                    userLogin,
                                    temporalPassword,
                                    null
                                )
                            )
                        }
                        // Any destination other than RESET or HOME reaches the else branch and
                        // leaves the user on Login with no navigation.
                        LoginResult.Destination.HOME -> {
                            AppDestination.HomeRoot.navigateAndPopStack(navController)
                        }
                        else -> {
                            // unknown destination, do nothing
                        }
                    }
                },
                onRecoverPasswordClick = { userLogin ->
                    AppDestination.ForgotPassword.navigate(
                        navController,
                        AppDestination.ForgotPassword.createArguments(userLogin)
                    )
                },
                onLoginHelpClick = { userLogin ->
                    AppDestination.LoginHelp.navigate(
                        navController,
                        AppDestination.LoginHelp.createArguments(userLogin)
                    )
                }
            )
        }

        // Login help
        appComposable(AppDestination.LoginHelp) { backStackEntry ->
            val userLogin = backStackEntry.arguments!!.getString("user_login")
            // The flag is read each time this destination composes and decides whether the help
            // screen shows its contact link.
            val isPreRegisterEnabled = FeatureFlags.isPreRegisterEnabled

            // LoginHelp must be reached with an argument bundle, because the !! above throws if
            // arguments is null. The login is passed on as deviceInfo.
            LoginHelpScreen(
                deviceInfo = userLogin,
                showContactLink = isPreRegisterEnabled,
                navigateBack = {
                    AppDestination.NavigateUp.navigate(navController)
                }
            )
        }

        // Forgot Password
        appComposable(AppDestination.ForgotPassword) { backStackEntry ->
            val forgotPasswordViewModel: ForgotPasswordViewModel by rememberViewModel(ForgotPasswordViewModel::class.simpleName)
            // Same precondition as LoginHelp: the argument bundle must exist, but user_login
            // itself may be null.
            val userLogin = backStackEntry.arguments!!.getString("user_login")

            forgotPasswordScreen(
                scaffoldState = scaffoldState,
                forgotPasswordViewModel = forgotPasswordViewModel,
                userLogin = userLogin,
                onRequestResetSuccess = { userLogin: String ->
                    AppDestination.ForgotPasswordSuccess.navigate(
                        navController,
                        AppDestination.ForgotPasswordSuccess.createArguments(userLogin)
                    ) {
                        // Removing ForgotPassword inclusively means the back stack goes from
                        // Login, ForgotPassword to Login, ForgotPasswordSuccess. Back from the
                        // success screen therefore skips the request form.
                        popUpTo(AppDestination.ForgotPassword.routePattern) {
                            inclusive = true
                        }
                    }
                },
                onNavigateBackToLogin = { userLogin: String? ->
                    AppDestination.Login.navigateAndPopStack(
                        navController,
                        AppDestination.Login.createArguments(userLogin)
                    )
                },
                onNavigateToRegister = { userEmail: String ->
                    AppDestination.Register.navigate(
                        navController,
                        AppDestination.Register.createArguments(userEmail)
                    ) {
                        // Same inclusive pop as for the success screen: Login, ForgotPassword
                        // becomes Login, Register.
                        popUpTo(AppDestination.ForgotPassword.routePattern) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        // Forgot Pass success
        appComposable(AppDestination.ForgotPasswordSuccess) { backStackEntry ->
            val userLogin: String = backStackEntry.arguments?.getString("user_login")!!

            // user_login is required here (the !! throws when it is missing). navigateToLogin
            // ignores its own argument and returns to Login with the user_login this screen was
            // opened with.
            ForgotPasswordSuccessScreen(
                userLogin = userLogin,
                navigateToLogin = { _ ->
                    AppDestination.Login.navigateAndPopStack(
                        navController,
                        AppDestination.Login.createArguments(userLogin)
                    )
                }
            )
        }

        // Register
        appComposable(AppDestination.Register) { backStackEntry ->
            val userEmail: String = backStackEntry.arguments?.getString("user_email")!!

            // user_email must be present. Going back to Login passes null, so Login then opens
            // without a username.
            RegisterScreen(
                userEmail = userEmail,
                onBackToLogin = {
                    AppDestination.Login.navigateAndPopStack(navController, AppDestination.Login.createArguments(null))
                }
            )
        }

        // Reset Pass Token Validation
        appComposable(AppDestination.ResetPasswordTokenValidation) { backStackEntry ->
            val resetPassViewModel: ResetPasswordTokenValidationViewModel by rememberViewModel(ResetPasswordTokenValidationViewModel::class.simpleName)

            // The token argument is required, and the !! throws without it. The same token is
            // later handed on to ResetPassword.
            val userIdentificationToken: String = backStackEntry.arguments
                ?.getString("token")!!

            // A failed check opens ForgotPassword without arguments. A successful one replaces the
            // stack with ResetPassword, carrying the username returned by the check, a null
            // temporary password and the validated token.
            ResetPasswordTokenValidationScreen(
                scaffoldState = scaffoldState,
                viewModel = resetPassViewModel,
                userIdentificationToken = userIdentificationToken,
                onTokenCheckFailed = {
                    AppDestination.ForgotPassword.navigate(navController)
                },
                onTokenCheckSuccess = { username: String ->
                    AppDestination.ResetPassword.navigateAndPopStack(
                        navController,
                        AppDestination.ResetPassword.createArguments(
                            username,
                            null,
                            userIdentificationToken
                        )
                    )
                }
            )
        }

        // Reset Pass
        appComposable(AppDestination.ResetPassword) { backStackEntry ->
            val resetPasswordViewModel: ResetPasswordViewModel by rememberViewModel(ResetPasswordViewModel::class.simpleName)

            // user_login is mandatory, while temporal_password and token are optional. Login's
            // RESET path sets only temporal_password, and token validation sets only token. For
            // example, arriving from validation gives temporalPassword = null and tokenParameter =
            // the checked token.
            val userLogin: String = backStackEntry.arguments!!.getString("user_login")!!
            val temporalPassword =
                backStackEntry.arguments?.getString("temporal_password")
            val tokenParameter =
                backStackEntry.arguments?.getString("token")

            // Both exits pop the stack. Home takes no arguments, and Login receives the same
            // user_login this screen was opened with.
            ResetPasswordScreen(
                scaffoldState = scaffoldState,
                viewModel = resetPasswordViewModel,
                userLogin = userLogin,
                email = temporalPassword,
                token = tokenParameter,
                navigateHome = {
                    AppDestination.HomeRoot.navigateAndPopStack(navController)
                },
                navigateLogin = {
                    AppDestination.Login.navigateAndPopStack(
                        navController,
                        AppDestination.Login.createArguments(userLogin)
                    )
                }
            )
        }
    }
}
