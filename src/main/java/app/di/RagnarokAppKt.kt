/*
 * Builds the root Compose tree: the theme, a Kodein DI scope, one navigation controller and one
 * scaffold state, with the controller wrapped in a DeviceDealItem and handed to descendants
 * through a composition local. On first composition it registers a URI transformer and two
 * interceptors on the deep link dispatcher. After that, each URI the dispatcher publishes through
 * its LiveData is matched against the nav graph, navigated to, then cleared. The splash removal
 * callback given to the graph hides the system splash and then calls initialize on the dispatcher.
 */
package app.di

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import app.dispatch.Dispatcher
import app.logging.AppLogger
import app.text.AppMaterialTheme
import app.ui.components.AppScaffold
import app.util.findActivity
import com.miletec.apps.deeplinks.AppGraph
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.deeplinks.interceptors.createChangeAccountInterceptor
import com.miletec.apps.deeplinks.interceptors.createOpenUnhandledDeepLinksInterceptor
import com.miletec.apps.deeplinks.interceptors.createWebPromotionsUriTransformer
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.navigation.AppDestination
import com.miletec.apps.ui.navigation.AppNavGraph
import com.miletec.apps.ui.navigation.BottomBarContent
import com.miletec.apps.ui.navigation.BottomBarNavigationItem
import com.miletec.apps.ui.navigation.DeviceDealItem
import org.kodein.di.DI
import org.kodein.di.compose.rememberInstance
import org.kodein.di.compose.withDI

/**
 * Has no usable default: reading it without an enclosing withBottomBarItems throws.
 */
val BottomBarItemsLocal: ProvidableCompositionLocal<List<BottomBarNavigationItem>> =
    compositionLocalOf { error("Missing bottomBar values!") }

/**
 * Holds the DeviceDealItem around the nav controller; reading it outside withNavigationHostState
 * throws instead of returning a default.
 */
val NavHostControllerLocal = compositionLocalOf<DeviceDealItem> {
    error("Missing Nav Host!")
}

@Composable
fun RagnarokApp(
    deepLinkDispatcher: DeepLinkDispatcher,
    di: DI,
    removeSystemSplash: () -> Unit
) {
    AppMaterialTheme {
        withDI(di) {
            val context = LocalContext.current
            val scaffoldState = rememberScaffoldState()
            val navController = rememberNavController()
            // The derivedStateOf lambda reads no snapshot state, so the DeviceDealItem is built
            // once for this navController and the same instance is provided on every
            // recomposition.
            val navHostControllerState = remember {
                derivedStateOf {
                    DeviceDealItem(
                        navController
                    )
                }
            }
            val dispatcher: Dispatcher by rememberInstance()
            val userStore: UserStore by rememberInstance()
            val authNStore: AuthNStore by rememberInstance()
            // This state is null until the dispatcher's LiveData emits, and it triggers
            // recomposition on each new value.
            val liveData = deepLinkDispatcher.liveData.observeAsState()

            // Keyed on Unit, so handlers are registered once per entry into composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                registerDeepLinks(
                    context,
                    deepLinkDispatcher,
                    navController,
                    dispatcher,
                    userStore
                )
            }

            // Restarts only when a different URI value arrives. A URI the graph does not declare,
            // or one that arrives while no activity is found, is left in the LiveData untouched.
            LaunchedEffect(liveData.value) {
                val liveDataValue = liveData.value
                if (liveDataValue != null) {
                    val activity = context.findActivity()
                    if (activity != null &&
                        navController.graph.hasDeepLink(liveDataValue)
                    ) {
                        val match = navController
                            .graph
                            .matchDeepLink(NavDeepLinkRequest.Builder.fromUri(liveDataValue).build())
                        // The non-null assertion relies on hasDeepLink having returned true for
                        // this same URI just above.
                        val deepLink = match!!.destination
                        val appGraph = AppGraph.fromDestination(deepLink)
                        val isLoggedIn = authNStore.state.isLoggedIn()
                        // Home-graph links are ignored while logged out. Returning here also skips
                        // clearDeeplinkLiveData, so the URI stays in the LiveData.
                        if (appGraph is AppGraph.Home && !isLoggedIn) {
                            return@LaunchedEffect
                        }
                        val currentDestination =
                            navController.currentBackStackEntry?.destination?.parent
                        // Compares parent graphs. If the current screen and the link target share
                        // a parent graph, the back stack is kept; if they sit in different graphs,
                        // or there is no current entry, the stack is wiped first.
                        val shouldPopUpToTop =
                            currentDestination != deepLink.parent
                        navController.navigate(
                            liveDataValue,
                            navOptions {
                                if (shouldPopUpToTop) {
                                    // Popping up to id 0 with inclusive set removes every entry,
                                    // so the link target becomes the only entry on the stack.
                                    popUpTo(0) {
                                        inclusive = true
                                    }
                                }
                            }
                        )
                        // Clearing after navigation keeps the same URI from being handled again.
                        deepLinkDispatcher.clearDeeplinkLiveData()
                    }
                }
            }

            // True only while the current route equals the splash route pattern.
            val isSplashShowing = remember {
                derivedStateOf {
                    navController.currentBackStackEntry?.destination?.route ==
                            AppDestination.Splash.routePattern
                }
            }
            // While the splash is showing, back finishes the activity instead of popping the
            // splash entry.
            BackHandler(enabled = isSplashShowing.value) {
                context.findActivity()?.finish()
            }

            // Lets the bottom bar, scaffold and graph read the nav holder through
            // NavHostControllerLocal.
            withNavigationHostState(navHostControllerState.value) {
                BottomBarContent {
                    AppScaffold(scaffoldState = scaffoldState) {
                        AppNavGraph(
                            navController = navController,
                            scaffoldState = scaffoldState,
                            deepLinkDispatcher = deepLinkDispatcher,
                            removeSystemSplash = { hasUserNavigated ->
                                removeSystemSplash()
                                AppLogger.logger.log("[DeepLinkManagement] remove splash")
                                if (hasUserNavigated) {
                                    // When hasUserNavigated is true, the dispatcher is cleared
                                    // before it is initialized; otherwise it is initialized as is.
                                    deepLinkDispatcher.clear()
                                }
                                deepLinkDispatcher.initialize()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Delegates to addDeepLinkHandlers with the same arguments.
 */
internal fun registerDeepLinks(
    context: Context,
    deepLinkDispatcher: DeepLinkDispatcher,
    navController: NavHostController,
    dispatcher: Dispatcher,
    userStore: UserStore
) {
    addDeepLinkHandlers(
        context = context,
        deepLinkDispatcher = deepLinkDispatcher,
        navController = navController,
        dispatcher = dispatcher,
        userStore = userStore
    )
}

internal fun addDeepLinkHandlers(
    context: Context,
    deepLinkDispatcher: DeepLinkDispatcher,
    navController: NavHostController,
    dispatcher: Dispatcher,
    userStore: UserStore
) {
    // Adds the promotions URI transformer first, then the change-account interceptor, then the
    // interceptor that opens unhandled links.
    deepLinkDispatcher.addUriTransformer(createWebPromotionsUriTransformer())
    deepLinkDispatcher.addInterceptor(createChangeAccountInterceptor(dispatcher, userStore))
    deepLinkDispatcher.addInterceptor(
        createOpenUnhandledDeepLinksInterceptor(
            context,
            navController
        )
    )
}

/**
 * Provides items to content through BottomBarItemsLocal; a nested call overrides the list for its
 * own subtree.
 */
@Composable
fun withBottomBarItems(
    items: List<BottomBarNavigationItem>,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(BottomBarItemsLocal provides items) {
        content()
    }
}

/**
 * Provides the nav holder to content through NavHostControllerLocal; a nested call overrides it
 * for its own subtree.
 */
@Composable
fun withNavigationHostState(
    navHostControllerComposition: DeviceDealItem,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(NavHostControllerLocal provides navHostControllerComposition) {
        content()
    }
}
