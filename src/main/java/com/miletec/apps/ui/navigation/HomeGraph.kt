package com.miletec.apps.ui.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import app.analytics.ScreenName
import app.error.ExceptionHandler
import account.screen.AccountScreen
import aboutus.content.aboutUsScreen
import app.changepassword.ChangePasswordScreen
import app.helpsupport.HelpAndSupportScreen
import app.libraries2.LibrariesScreen
import app.ui.remoteconfig.EditRemoteConfigDataScreen
import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel
import app.ui.supporttickets.SupportTicketsScreen
import app.userdetails.screen.UserDetailsScreen
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewModel
import com.miletec.apps.ui.ralsarex.account.AccountViewModel
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel
import com.miletec.apps.ui.ralsarex.helpandsupport.HelpAndSupportViewModel
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel
import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewModel
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewModel
import com.miletec.apps.ui.ralsarex.home.HomeRootScreen
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountScreen
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewModel
import com.miletec.apps.ui.ralsarex.home.HomeRootViewModel
import app.onboarding.ui.OnboardingScreen
import com.miletec.apps.ui.ralsarex.home.onboarding.OnboardingViewModel
import org.kodein.di.compose.rememberViewModel

/**
 * Route of the nested logged-in graph; entering it by this route opens HomeRoot, which sends the
 * user on to Home, SelectAccount or Onboarding.
 */
const val HOME_GRAPH_ROUTE: String = "home_graph"

/**
 * Registers the destinations of the logged-in area. Each screen takes its view model from the DI
 * container and navigates through the handlers of this package. A destination is registered here
 * once its screen is in the build.
 */
fun NavGraphBuilder.HomeGraph(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    errorHandler: ExceptionHandler,
    onAnalyticsScreenView: (ScreenName) -> Unit,
) {
    navigation(
        startDestination = AppDestination.HomeRoot.routePattern,
        route = HOME_GRAPH_ROUTE
    ) {
        appComposable(AppDestination.HomeRoot) {
            val viewModel: HomeRootViewModel by rememberViewModel(tag = HomeRootViewModel::class.simpleName)
            val onDestinationChanged = remember(navController) { HomeRootDestinationHandler(navController) }
            HomeRootScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onDestinationChanged = onDestinationChanged
            )
        }

        appComposable(AppDestination.Onboarding) {
            val viewModel: OnboardingViewModel by rememberViewModel(tag = OnboardingViewModel::class.simpleName)
            OnboardingScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel
            )
        }

        appComposable(AppDestination.SelectAccount) {
            val viewModel: SelectAccountViewModel by rememberViewModel(tag = SelectAccountViewModel::class.simpleName)
            SelectAccountScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onAccountSelected = remember(navController) { AccountSelectedNavigation(navController) }
            )
        }

        appComposable(AppDestination.Account) {
            val viewModel: AccountViewModel by rememberViewModel(tag = AccountViewModel::class.simpleName)
            AccountScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                navigateToChangePassword = remember(navController) { NavigateToChangePassword(navController) },
                navigateToUserDetails = remember(navController) { NavigateToUserDetails(navController) },
                navigateToTariffs = remember(navController) { NavigateToTariffs(navController) },
                navigateToMelvivan = remember(navController) { NavigateToMelvivan(navController) },
                navigateToLorriZo = remember(navController) { NavigateToLorriZo(navController) },
                navigateToPaymentMethods = remember(navController) { NavigateToPaymentMethods(navController) },
                navigateToAboutUs = remember(navController) { NavigateToAboutUs(navController) },
                navigateToHelpAndSupport = remember(navController) { NavigateToHelpAndSupport(navController) }
            )
        }

        appComposable(AppDestination.AboutUs) {
            val viewModel: AboutUsViewModel by rememberViewModel(tag = AboutUsViewModel::class.simpleName)
            aboutUsScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) },
                onLicenseClick = remember(navController) { NavigateToLibraries(navController) }
            )
        }

        appComposable(AppDestination.Libraries) {
            val viewModel: LibrariesViewModel by rememberViewModel(tag = LibrariesViewModel::class.simpleName)
            LibrariesScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        appComposable(AppDestination.UserDetails) {
            val viewModel: UserDetailsViewModel by rememberViewModel(tag = UserDetailsViewModel::class.simpleName)
            UserDetailsScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onChangeBankAccountClick = remember(navController) { NavigateToChangeBankAccount(navController) },
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        appComposable(AppDestination.ChangePassword) {
            val viewModel: ChangePasswordViewModel by rememberViewModel(tag = ChangePasswordViewModel::class.simpleName)
            ChangePasswordScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                errorHandler = errorHandler,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        appComposable(AppDestination.HelpAndSupport) {
            val viewModel: HelpAndSupportViewModel by rememberViewModel(tag = HelpAndSupportViewModel::class.simpleName)
            HelpAndSupportScreen(
                scaffoldState = scaffoldState,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) },
                onTicketsClick = remember(navController) { NavigateToTickets(navController) },
                viewModel = viewModel
            )
        }

        appComposable(AppDestination.EditRemoteConfig) {
            val viewModel: EditRemoteConfigDataViewModel by rememberViewModel(tag = EditRemoteConfigDataViewModel::class.simpleName)
            EditRemoteConfigDataScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        appComposable(AppDestination.Tickets) {
            val viewModel: SupportTicketsViewModel by rememberViewModel(tag = SupportTicketsViewModel::class.simpleName)
            SupportTicketsScreen(
                scaffoldState = scaffoldState,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) },
                ticketsViewModel = viewModel
            )
        }
    }
}
