package com.miletec.apps.ui.ralsarex.products

import app.analytics.HelpNavigateButtonEvent
import app.analytics.ScreenClass
import com.miletec.apps.domain.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.LoadProductsAction
import com.miletec.apps.domain.tariff.ProductsState
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.asFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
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
     * The default reads the flag anew on every call.
     */
    fun loadProducts(isUserLoggedIn: Boolean = FeatureFlags.isUserLoggedIn) {
        // Ensure accounts are loaded
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }

        // Wait until accounts are loaded
        launchOnUi(
            userStore
                .flow()
                .map { it.accountsTask }
                .drop { it.isTerminal() }
                .onEach {
                    // Products load only for logged-in users after a successful accounts load, and
                    // only once: an existing product list is never reloaded here.
                    if (isUserLoggedIn && it.isSuccess && productsStore.state.products == null) {
                        // Relies on a successful accounts load having set the current line; a null
                        // here throws.
                        val currentLineId = userStore.state.currentLineId!!
                        dispatchOnUi(dispatcher, LoadProductsAction(currentLineId))
                    }
                }
        )
    }

    fun setup() {
        loadProducts()

        val productViewSources = SourceList<Pair<Any, () -> Any?>>()

        productsStore.also { prod -> productViewSources.sources.add(prod to { prod.state }) }

        userStore.also { user -> productViewSources.sources.add(user to { user.state }) }

        remoteConfigStore.also { remConf -> productViewSources.sources.add(remConf to { remConf.state }) }

        launchOnUi(
            productViewSources
                .asFlow(emitOnlyWhenAllSourcesEmitsAtLeastOnce = true)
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
                    ProductsViewData.createProductsState(
                        accountsTask = userState.accountsTask,
                        currentAccount = userState.currentAccount,
                        productsTask = userState.currentSubscriptionId,
                        purchasedProductsTask = productsState.productsTask,
                        products = productsState.products,
                        powQrCodeEnabled = remoteConfigState.remoteConfigData.powQrCodeEnabled.value,
                        isLoggedInState = FeatureFlags.isUserLoggedIn,
                        bundlesEnabled = remoteConfigState.remoteConfigData.bundlesEnabled.value,
                        isPbnEnabled = FeatureFlags.isPbnEnabled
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
                    dest = "?",
                    src = "Top"
                )
            )
        )
    }
}
