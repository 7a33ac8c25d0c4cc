/*
 * HomeViewModel builds the Home screen's alert model and triggers the data loads it needs. setup
 * first calls loadHomeData, which fetches accounts if needed and then, once the account task
 * finishes successfully, fetches tariff products for the TV card. setup then merges the user,
 * products, remote config and app preferences store states into one flow, maps each combined
 * snapshot to a HomeAlertModel resource and posts it to viewLiveData. The remaining methods
 * dispatch TrackEventAction analytics events, and one flag ensures in-app messaging is triggered
 * once.
 */
package com.miletec.apps.ui.ralsarex.home

import analytics.NextMinOsVersionDisclaimerAnalyticsImpressionEvent
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.LoadProductsAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.PermissionChecker
import app.settings.FeatureFlags
import flows.onEachValue
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import kotlinx.coroutines.flow.filter
import flux.mapState
import flux.stateFlow
import flux.toFlow
import inappmessaging.InAppMessagingOne
import mini.Resource
import app.settings.PermissionsTracker
import app.preferences.AppPreferencesState
import app.remoteconfig.RemoteConfigState
import app.tariff.ProductsState
import app.analytics.HelpNavigateButtonEvent
import app.analytics.ScreenClass
import app.contract.UserState

/**
 * Loads the content used in the app's Home screen.
 */
class HomeViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    private val remoteConfigStore: RemoteConfigStore,
    private val appPreferencesStore: AppPreferencesStore,
    private val permissionsHelper: PermissionChecker,
) :
    BaseViewModel<Resource<HomeAlertModel>>() {

    /**
     * Stays true once set, so triggerInAppMessages has an effect only on its first call for this
     * view model instance.
     */
    private var inAppMessagingTriggered = false
    /**
     * Shares this view model's dispatcher, so permission updates from trackPermissionsUpdate go
     * through the same dispatch path.
     */
    private val permissionsTracker = PermissionsTracker(dispatcher)

    fun setup(shouldLoadPromoTiles: Boolean) {
        // Read once when setup runs, so a permission granted later does not reach the model until
        // setup is called again.
        val hasLocationPermissions = permissionsHelper.hasAllPermissions(PermissionChecker.LOCATION_PERMISSIONS)
        loadHomeData()
        // The order of the four sources matters: the destructuring below expects user, products,
        // remote config, then preferences.
        val sourceList = SourceList<Any?>()
        sourceList.sources.add(userStore to { userStore.state })
        sourceList.sources.add(productsStore to { productsStore.state })
        sourceList.sources.add(remoteConfigStore to { remoteConfigStore.state })
        sourceList.sources.add(appPreferencesStore to { appPreferencesStore.state })
        launchOnUi(
            sourceList.stateFlow(preSubscribe = true)
                .mapState { (userState, productsState, remoteConfigState, appPreferencesState) ->
                    userState as UserState
                    // If the source order above changes, these `as` casts throw
                    // ClassCastException.
                    productsState as ProductsState
                    remoteConfigState as RemoteConfigState
                    appPreferencesState as AppPreferencesState
                    HomeAlertModel.fromState(
                        userState,
                        productsState.products,
                        productsState.productsTask,
                        remoteConfigState,
                        appPreferencesState,
                        hasLocationPermissions,
                        FeatureFlags.showHomeScreenFlagValueTvCard(),
                        showHomeScreenFlagValue = FeatureFlags.showHomeScreenFlagValue(),
                        shouldLoadPromoTiles = shouldLoadPromoTiles,
                    )
                }
                .onEachValue { resultData ->
                    viewLiveData.p(resultData)
                }
        )
    }

    /**
     * Dispatches an action to load account data if it has not been loaded yet,
     * and conditionally loads tv data once the accounts have loaded successfully.
     */
    fun loadHomeData(shouldLoadTv: Boolean = FeatureFlags.showHomeScreenFlagValueTvCard()) {
        // A non-null accounts list, even an empty one, counts as already loaded and skips the
        // dispatch.
        if (userStore.state.accounts == null) {
            // accounts have not been fetched yet, fetch them now
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }

        // The accounts task is watched even when no load was dispatched here, so an account load
        // started elsewhere still leads to the TV step.
        launchOnUi(
            userStore.toFlow()
                .mapState { it.accountsTask }
                .filter { it.isTerminal } // if result is not yet ready, this ensures no load calls are triggered for TV
                .onEachValue { result ->
                    if (result.isSuccess) {
                        // Products are read at the moment of success, so an existing product list
                        // makes loadTvData do nothing.
                        loadTvData(shouldLoadTv, productsStore.state.products)
                    }
                }
        )
    }

    fun trackHelpButtonPressed() {
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                HelpNavigateButtonEvent(
                    screenClass = ScreenClass.HOME,
                    buttonText = "?",
                    position = "Top"
                )
            )
        )
    }

    fun trackHomeAlertDisplayed(alertType: HomeAlertModel.AlertType) {
        // Only OsUpdate produces an analytics event; the other two alert types are shown without
        // tracking.
        when (alertType) {
            HomeAlertModel.AlertType.Dismissed -> Unit
            HomeAlertModel.AlertType.HomeScreenFlagValue -> Unit
            is HomeAlertModel.AlertType.OsUpdate -> {
                val event = NextMinOsVersionDisclaimerAnalyticsImpressionEvent(
                    androidVersionName = alertType.androidVersionName
                )
                dispatchOnUi(dispatcher, TrackEventAction(event))
            }
        }
    }

    fun triggerInAppMessages() {
        // Checking and setting the flag before dispatching keeps repeated calls, for example on
        // each screen resume, from sending InAppMessagingOne again.
        if (!inAppMessagingTriggered) {
            inAppMessagingTriggered = true
            dispatchOnUi(dispatcher, TrackEventAction(InAppMessagingOne()))
        }
    }

    fun loadTvData(shouldLoadTv: Boolean, products: List<TariffProduct>?) {
        // Products load only when the TV card is enabled and none are present yet; an empty list
        // is not null and does not reload.
        if (shouldLoadTv && products == null) {
            // userId must be set by now, otherwise `!!` throws NullPointerException; loadHomeData
            // calls this only after accounts load successfully.
            dispatchOnUi(dispatcher, LoadProductsAction(userStore.state.userId!!))
        }
    }

    /**
     * Tracks changes in Device Permissions
     */
    fun trackPermissionsUpdate() {
        permissionsTracker.trackPermissionsUpdate()
    }
}
