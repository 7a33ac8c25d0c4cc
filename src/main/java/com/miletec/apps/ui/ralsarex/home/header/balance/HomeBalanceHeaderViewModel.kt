/*
 * Loads prepaid balances for a fixed product list and turns the prepaid balance store's state into
 * header view data. setup runs its body once. It builds the list from the one product named by its
 * arguments or from every active mobile subscription, dispatches one load per product, then starts
 * collecting the store. loadBalances reloads the same products later.
 */
package com.miletec.apps.ui.ralsarex.home.header.balance

import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.user.isActive
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import dispatch.asFlow
import kotlinx.coroutines.flow.map
import flows.launch
import mini.Resource
import ui.products.ProductDescription

class HomeBalanceHeaderViewModel(
    private val userStore: UserStore,
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<HomeBalanceHeaderViewData>>() {

    /**
     * Guards setup so repeated calls neither rebuild the list nor start a second collection.
     */
    private var isConfigured: Boolean = false
    private lateinit var balanceProductDescriptions: List<ProductDescription>

    fun loadBalances() {
        // Nothing to load until setup has built the product list
        if (::balanceProductDescriptions.isInitialized) {
            // Each product gets its own load action; userType is asserted non-null, so a missing
            // user type throws here.
            balanceProductDescriptions.forEach { productDescription ->
                dispatchOnUi(
                   dispatcher, LoadPrepaidBalanceAction(
                      userType = userStore.state.userType!!,
                      accountId = productDescription.accountId,
                      productId = productDescription.productId,
                      subscriptionId = productDescription.subscriptionId
                   )
                )
            }
        }
    }

    fun setup(
        subscriptionId: String? = null,
        productId: String? = null
    ) {
        if (!isConfigured) {
            isConfigured = true

            userStore.state.account?.also { accountDetails ->
                balanceProductDescriptions = if (subscriptionId != null && productId != null) {
                    // Both arguments must be given for a single product; if only one is set, the
                    // account's active subscriptions are used instead.
                    listOf(ProductDescription(accountDetails.accountId, subscriptionId, productId))
                } else {
                    accountDetails.subscriptions.mobile
                        .filter { mobile ->
                            mobile.isActive
                        }
                        .map { mobile ->
                            ProductDescription(
                                accountDetails.accountId,
                                mobile.subscriptionId,
                                mobile.productId
                            )
                        }
                }
            } ?: run {
               // With no account the list is empty, so loadBalances dispatches nothing and the
               // header is built from no products.
               balanceProductDescriptions = emptyList()
            }

            loadBalances()

            // Collection starts after the loads are dispatched, and each store emission rebuilds
            // the view data from the product list and the balance and task maps.
            launchOnUi(
                prepaidBalanceStore
                    .asFlow()
                    .map {
                        // Reads the store's current state rather than the emitted one
                        HomeBalanceHeaderViewData.fromBalances(
                            balanceProductDescriptions,
                            prepaidBalanceStore.state.balanceMap,
                            prepaidBalanceStore.state.balanceTaskMap
                        )
                    }
                    .launch { prepaidTopUpAmountResource ->
                        viewLiveData.p(prepaidTopUpAmountResource)
                    }
            )
        }
    }
}
