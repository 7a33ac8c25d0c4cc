/*
 * Hosts the app's screens in a NavHost with fade transitions. On first composition it starts
 * several background jobs on the LaunchedEffect scope: logout watchers on the auth and user
 * stores, screen-view analytics, splash routing and the in-app review prompt. Splash routing reads
 * the splash view model's resource. It either moves off Splash itself or, when the deep-link
 * dispatcher has a pending link it should handle, leaves navigation to it. Either way it reports
 * the outcome through removeSystemSplash. Analytics and the history flow both map a route to an
 * AppDestination by matching it against the start of each route pattern.
 */
package com.miletec.apps.ui.navigation

import analytics.LogoutReason
import android.net.Uri
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.asFlow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.analytics.ScreenName
import app.analytics.ScreenView
import app.contract.UserState
import app.core.TraceTimer
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import app.error.ExceptionHandler
import com.miletec.apps.deeplinks.AppGraph
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.ForceLogoutCredentialsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.exceptions.HttpClientErrorException
import com.miletec.apps.ui.exceptions.InvalidRefreshTokenException
import com.miletec.apps.ui.exceptions.NoRefreshTokenException
import com.miletec.apps.ui.ralsarex.RatingViewModel
import com.miletec.apps.ui.publicarea.splash.SplashViewData
import com.miletec.apps.ui.publicarea.splash.SplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import mini.Resource
import org.kodein.di.compose.rememberInstance
import org.kodein.di.compose.rememberViewModel
import app.util.findActivity
import logging.AppLogger

/**
 * Milliseconds passed to tween for both the enter fade and the exit fade of every destination.
 */
const val DEFAULT_NAVIGATION_ANIMATION_DURATION = 300

@Composable
fun AppNavGraph(
    navController: NavHostController = rememberNavController(),
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    deepLinkDispatcher: DeepLinkDispatcher,
    startDestination: String = AppDestination.Splash.routePattern,
    removeSystemSplash: (Boolean) -> Unit,
) {

    val context = LocalContext.current

    val errorHandler: ExceptionHandler by rememberInstance()

    val splashViewModel: SplashViewModel by rememberViewModel(tag = SplashViewModel::class.simpleName)
    val ratingViewModel: RatingViewModel by rememberViewModel(tag = RatingViewModel::class.simpleName)

    val dispatcher: Dispatcher by rememberInstance()
    val authNStore: AuthNStore by rememberInstance()
    val userStore: UserStore by rememberInstance()
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Only screens whose ScreenView has screenInfo are tracked. The tracker runs in a coroutine on
    // the composition's scope, so the navigation listener that calls this never blocks.
    val onAnalyticsScreenView: (ScreenName) -> Unit = { screenName: ScreenName ->

        val screenView: ScreenView = ScreenView(screenName = screenName)

        screenView.screenInfo?.let { info: ScreenView.ScreenViewInfo ->
            coroutineScope.launch {
                ScreenViewTracker(screenName, info, lazyOf(dispatcher))()
            }
        }
    }

    // The Unit key runs this block once each time AppNavGraph enters composition. Each helper
    // launches its collectors on this effect scope and returns, so the collectors are cancelled
    // when the composable leaves.
    LaunchedEffect(Unit) {
        listenToLogoutChanges(
            navController = navController,
            authNStore = authNStore,
            userStore = userStore,
            scope = this,
            dispatcher = dispatcher
        )
        trackAnalyticsScreenChange(navController, onAnalyticsScreenView)
        manageSplashLogic(
            navController = navController,
            model = splashViewModel,
            scope = this,
            dispatcher = deepLinkDispatcher,
            onSplashLogicFinished = removeSystemSplash
        )
        // If the context does not lead to an Activity, the review request is skipped. The
        // completion callback does nothing.
        managePlayStoreReviewLogic(
            navController = navController,
            model = ratingViewModel,
            scope = this,
            onTriggerInAppReview = { context.findActivity()?.let { activity ->
                ratingViewModel.requestInAppReview(activity) {

                }
            }}
        )
    }


    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = { fadeIn(animationSpec = tween(DEFAULT_NAVIGATION_ANIMATION_DURATION)) },
        exitTransition = { fadeOut(animationSpec = tween(DEFAULT_NAVIGATION_ANIMATION_DURATION)) }
    ) {

        appComposable(AppDestination.Debug) {
            AppDestinationDebugContent()
        }
        appComposable(AppDestination.Splash) {
            SplashContent(viewModel = splashViewModel)

        }
        appComposable(AppDestination.Welcome) {
            WelcomeContent(navController)
        }

        // The nested graphs share this host's scaffold state and error handler. They also share
        // the analytics callback, so their screens can report views through the same path.
        OnboardingGraph(navController, scaffoldState, errorHandler, onAnalyticsScreenView)
        HomeGraph(navController, scaffoldState, errorHandler, onAnalyticsScreenView)
    }

}

private fun listenToLogoutChanges(
    navController: NavHostController,
    authNStore: AuthNStore,
    userStore: UserStore,
    scope: CoroutineScope,
    dispatcher: Dispatcher
) {
    // Every store emission is mapped to the store's current state
    val authNFlow: Flow<Boolean> = authNStore.flow()
        .select { authNStore.state.hasRefreshToken }

    // A false value means no refresh token, which sends the user to Login with the back stack
    // popped. Emissions while on Splash are dropped because the splash logic routes from there
    // itself.
    scope.launch {
        authNFlow
            .filter { navController.currentDestination?.route != AppDestination.Splash.routePattern }
            .collect { logOut ->
                if (!logOut)
                    AppDestination.Login.navigateAndPopStack(navController)
            }
    }

    val userFlow: Flow<UserState> = userStore.flow()

    // When the username becomes null outside Splash, a forced logout is dispatched with the
    // USERNAME_NULL reason.
    scope.launch {
        userFlow
            .select { it.username == null }
            .filter { navController.currentDestination?.route != AppDestination.Splash.routePattern }
            .collect { isUsernameNull ->
                if (isUsernameNull) {
                    AppLogger.warn("Unwanted logout detected: Username is null")
                    dispatcher.dispatch(
                        ForceLogoutCredentialsAction(
                            cause = LogoutReason.USERNAME_NULL
                        )
                    )
                }
            }
    }
}

private fun managePlayStoreReviewLogic(
    navController: NavHostController,
    model: RatingViewModel,
    scope: CoroutineScope,
    onTriggerInAppReview: () -> Unit
) {
    // setup runs before collection starts. LiveData hands its latest value to a new observer, so a
    // value set during setup is still received.
    model.setup()

    scope.launch {
        // Every emission with showDialog set starts the review flow again. There is no guard
        // against repeats here.
        model.liveData.asFlow().collect { viewData ->

            if (viewData.showDialog) onTriggerInAppReview()
        }
    }
}


private fun manageSplashLogic(
    navController: NavHostController,
    model: SplashViewModel,
    scope: CoroutineScope,
    dispatcher: DeepLinkDispatcher,
    onSplashLogicFinished: (Boolean) -> Unit = {},
) {

    // Started before setup, so it times the span from splash start until
    // manageSplashLogicOnSplashHandled stops it.
    val trace = TraceTimer {
    }
    trace.start()

    val liveFlow: Flow<Resource<SplashViewData>> = model.liveData.asFlow()

    model.setup()

    scope.launch {
        liveFlow.collect { resource: Resource<SplashViewData> ->

            if (resource.isSuccess) {

                val navDestination: SplashViewData.NavDestination =
                    resource.get().navDestination

                // For forced OS or app updates and maintenance mode, no navigation is done here.
                // The splash is only reported as handled with true.
                when (navDestination) {

                    is SplashViewData.NavDestination.ForceOsUpdate -> {
                        manageSplashLogicOnSplashHandled(onSplashLogicFinished, trace, true)
                    }
                    is SplashViewData.NavDestination.ForceAppUpdate -> {
                        manageSplashLogicOnSplashHandled(onSplashLogicFinished, trace, true)
                    }
                    is SplashViewData.NavDestination.MaintenanceMode -> {
                        manageSplashLogicOnSplashHandled(onSplashLogicFinished, trace, true)
                    }
                    else -> {

                        // True means a pending deep link will drive navigation, so the splash is
                        // reported with false and no route is chosen here. Otherwise the
                        // destination is navigated to directly.
                        val shouldHandleNavigationOutside =
                            manageSplashLogicShouldHandleNavigation(
                                dispatcher = dispatcher,
                                navController = navController,
                                navDestination = navDestination
                            )

                        AppLogger.info("[DeepLinkManagement] Dispatcher will handle navigation: $shouldHandleNavigationOutside")

                        if (shouldHandleNavigationOutside) {
                            manageSplashLogicOnSplashHandled(onSplashLogicFinished, trace, false)
                        } else {
                            manageSplashLogicOnNavigationSuccess(navController, navDestination)
                            manageSplashLogicOnSplashHandled(onSplashLogicFinished, trace, true)
                        }
                    }
                }



            } else if (resource.isFailure) {

                val exception = resource.exceptionOrNull()

                // Session errors and HTTP client errors send the user to Login. Any other
                // exception leaves the app where it is, but the splash is still reported as
                // handled.
                if (exception is InvalidRefreshTokenException || exception is NoRefreshTokenException) {

                    AppLogger.error("Redirecting to login, User has no valid session")
                    manageSplashLogicOnNavigationFailure(navController)

                } else if (exception is HttpClientErrorException) {

                    AppLogger.error("Redirecting to login. Error: ${exception.statusCode} Cause: ${exception.errorResponse}")
                    manageSplashLogicOnNavigationFailure(navController)
                }

                manageSplashLogicOnSplashHandled(onSplashLogicFinished, trace, true)
            }


        }
    }

}

/**
 * Login is reached with null arguments and without popping the stack. The Splash check keeps a
 * failure that arrives after leaving Splash from navigating again.
 */
private fun manageSplashLogicOnNavigationFailure(
    navController: NavHostController,
) {
    val current: NavDestination? = navController.currentDestination
    if (current?.route == AppDestination.Splash.routePattern) {
        AppDestination.Login.navigate(
            navController,
            AppDestination.Login.createArguments(null)
        )

    }


}

private fun manageSplashLogicOnNavigationSuccess(
    navController: NavHostController,
    navDestination: SplashViewData.NavDestination
) {
    val current = navController.currentDestination
    // Only acts while still on Splash. Offline goes to Welcome, Unknown to Login and Idle to
    // HomeRoot, each with the stack popped. Any other destination leaves navigation unchanged.
    if (current?.route == AppDestination.Splash.routePattern) {
        when (navDestination) {
            SplashViewData.NavDestination.Offline -> {
                AppDestination.Welcome.navigateAndPopStack(navController)
            }
            SplashViewData.NavDestination.Unknown -> {
                AppDestination.Login.navigateAndPopStack(navController)
            }
            SplashViewData.NavDestination.Idle -> {
                AppDestination.HomeRoot.navigateAndPopStack(navController)
            }
            else -> Unit
        }
    }
}

private fun manageSplashLogicOnSplashHandled(
    onSplashLogicFinished: (Boolean) -> Unit,
    trace: TraceTimer,
    handled: Boolean
) {
    // The callback runs before the timer stops, so the traced time includes the caller's handling
    // of the result.
    onSplashLogicFinished.invoke(handled)

    trace.stop()
}

/**
 * Decides whether the deep-link dispatcher should own navigation. Update and maintenance states,
 * and having no pending link, give false. An Onboarding link always gives true. A Home link gives
 * true only for Idle: with Offline it gives false, and splash routing goes to Welcome instead.
 */
private fun manageSplashLogicShouldHandleNavigation(
    dispatcher: DeepLinkDispatcher,
    navController: NavHostController,
    navDestination: SplashViewData.NavDestination
): Boolean {

    if (navDestination is SplashViewData.NavDestination.ForceAppUpdate || navDestination is SplashViewData.NavDestination.ForceOsUpdate || navDestination is SplashViewData.NavDestination.MaintenanceMode) return false

    val deeplink: Uri = dispatcher.pendingDeepLink ?: return false

    val graph = AppGraph.fromPendingUri(navController, deeplink)

    AppLogger.info("[DeepLinkManagement] Deeplink graph: ${graph.rootPath} with destination $navDestination")

    return when (graph) {
        AppGraph.Onboarding -> true
        AppGraph.Home -> navDestination is SplashViewData.NavDestination.Idle
        AppGraph.None -> false
    }
}

/**
 * Each collection registers a destination listener and removes it when the flow closes. The list
 * is created once per call, so collectors of the same returned flow append to and receive one
 * shared, growing list.
 */
fun NavHostController.navigationHistoryFlow(): Flow<List<AppDestination>> {

    val list = mutableListOf<AppDestination>()

    return callbackFlow {

        val listener =
            NavController.OnDestinationChangedListener { _, destination, _ ->

                val route = destination.route

                if (!route.isNullOrEmpty()) {
                    // The first destination whose pattern starts with the route wins. A route that
                    // is a prefix of an earlier-listed pattern resolves to that earlier
                    // destination.
                    val navDestination =
                        AppDestination.destinations.find { it.routePattern.startsWith(route) }

                    if (navDestination != null) {
                        list.add(navDestination)
                        // The whole accumulated list is sent each time. trySend does not suspend
                        // the listener, so a send that the channel cannot take is dropped.
                        trySend(list)
                    }
                }
            }

        this@navigationHistoryFlow.addOnDestinationChangedListener(listener)
        awaitClose { this@navigationHistoryFlow.removeOnDestinationChangedListener(listener) }
    }

}

/**
 * The listener is added for the life of the NavController and reports the screen name of every
 * recognized destination to onScreenChange. Routes that are null, empty or unmatched are skipped.
 */
private fun trackAnalyticsScreenChange(
    navController: NavHostController,
    onScreenChange: (ScreenName) -> Unit
) {
    navController.addOnDestinationChangedListener { _, destination, _ ->
        val route = destination.route
        if (!route.isNullOrEmpty()) {
            val navDestination =
                AppDestination.destinations.find { it.routePattern.startsWith(route) }

            if (navDestination != null) {
                onScreenChange.invoke(navDestination.screenName)
            }
        }
    }
}
