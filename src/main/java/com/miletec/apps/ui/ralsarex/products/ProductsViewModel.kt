package com.miletec.apps.ui.ralsarex.products

import app.analytics.HelpNavigateButtonEvent
import app.analytics.ScreenClass
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.LoadProductsAction
import app.tariff.ProductsState
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import app.contract.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import app.settings.FeatureFlags
import kotlinx.coroutines.flow.onEach
import mini.Resource

class ProductsViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    private val remoteConfigStore: RemoteConfigStore
) : BaseViewModel<Resource<ProductsViewData>>() {
    /**
     * The default reads the session anew on every call: a user is logged in while the store holds
     * the username of the login.
     */
    fun loadProducts(isUserLoggedIn: Boolean = userStore.state.username != null) {
        // Ensure accounts are loaded
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }

        // Wait until accounts are loaded
        launchOnUi(
            userStore
                .flow()
                .map { it.accountsTask }
                .filter { it.isTerminal() }
                .onEach {
                    // Products load only for logged-in users after a successful accounts load, and
                    // only once: an existing product list is never reloaded here.
                    if (isUserLoggedIn && it.isSuccess && productsStore.state.products == null) {
                        // Relies on a successful accounts load having selected an account; a null
                        // here throws.
                        val currentAccountId = userStore.state.selectedAccountId!!
                        dispatchOnUi(dispatcher, LoadProductsAction(currentAccountId))
                    }
                }
        )
    }

    fun setup() {
        loadProducts()

        val productViewSources = SourceList<Any?>()

        productsStore.also { prod -> productViewSources.sources.add(prod to { prod.state }) }

        userStore.also { user -> productViewSources.sources.add(user to { user.state }) }

        remoteConfigStore.also { remConf -> productViewSources.sources.add(remConf to { remConf.state }) }

        launchOnUi(
            productViewSources
                .combine(hotStart = true)
                .map {
                    // Destructuring follows the order the sources were added above: products,
                    // user, remote config. Reordering those additions makes the casts below throw.
                    val (
                        productsSource,
                        userSource,
                        remoteConfigSource
                    ) = it
                    val productsState = productsSource as ProductsState
                    val userState = userSource as UserState
                    val remoteConfigState = remoteConfigSource as RemoteConfigState
                    // No line is pending activation in this app, so no line is highlighted as new.
                    // Internet shows with the internet-portal switch, Netflix with its switch; the
                    // fixed products (TV, Netflix) and their products load go with the brand's
                    // switch for the fixed-products card.
                    ProductsViewData.createProductsState(
                        accountsTask = userState.accountsTask,
                        account = userState.currentAccount,
                        pendingNewLineProductId = null,
                        productsTask = productsState.productsTask,
                        tariffProducts = productsState.products,
                        productsFlagEnabled = remoteConfigState.remoteConfigData.showJalsaRel.value,
                        fixedEnabled = FeatureFlags.showHomeScreenFlagValueTvCard(),
                        updatePayTvFeatureFlagEnabled = remoteConfigState.remoteConfigData.showNetflix.value,
                        helpScreenType = FeatureFlags.helpScreenType()
                    )
                }
                .onEach { viewLiveData.postValue(it) }
        )
    }

    fun trackHelpButtonPressed() {
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                HelpNavigateButtonEvent(
                    ScreenClass.PRODUCTS,
                    buttonText = "?",
                    position = "Top"
                )
            )
        )
    }
}
