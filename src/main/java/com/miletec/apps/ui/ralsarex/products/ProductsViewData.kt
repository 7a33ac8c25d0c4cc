/*
 * Builds the state of the home products list from the accounts and products load results and from
 * the account's subscriptions. createProductsState first gathers the tasks that gate the result.
 * If any of them is reported as non-successful, it returns just those tasks through Resource.b.
 * Once all of them have succeeded, it puts line items and the optional Internet and entertainment
 * entries into a ProductsViewData and hands it to Resource.g. Every other combination falls
 * through to Resource.f, and nothing is kept between calls.
 */
package com.miletec.apps.ui.ralsarex.products

import app.settings.HelpScreenType
import app.dispatch.allSuccessful
import app.dispatch.anyNonSuccessful
import app.dispatch.filterNonSuccessful
import app.products.access.canSubscribeEntertainment
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeInternet
import com.miletec.apps.network.user.activeLandline
import com.miletec.apps.network.user.activeMobile
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Immutable snapshot for the products screen: the ordered items to show and whether the help icon
 * appears.
 */
data class ProductsViewData(
        val products: List<HomeProductItem>,
        val showHelp: Boolean
) {
    companion object {
        fun createProductsState(
                accountsTask: Resource<*>,
                account: UserAccounts.Account?,
                pendingNewLineProductId: String?,
                productsTask: Resource<*>,
                tariffProducts: List<TariffProduct>?,
                productsFlagEnabled: Boolean,
                fixedEnabled: Boolean,
                updatePayTvFeatureFlagEnabled: Boolean,
                helpScreenType: HelpScreenType
        ): Resource<ProductsViewData> {
            // For example, with fixedEnabled false a failed productsTask is ignored and
            // accountsTask alone picks the branch; with it true, both tasks must succeed.
            val tasks = mutableListOf<Resource<*>>(accountsTask)
            // The products task only counts when fixedEnabled is set
            if (fixedEnabled) tasks.add(productsTask)
            return when {
                // Failure is checked before success, so one failing task yields Resource.b even
                // when the others succeeded; the else branch takes every case that matches
                // neither.
                tasks.anyNonSuccessful() -> {
                    Resource.b(tasks.filterNonSuccessful())
                }
                tasks.allSuccessful() -> {
                    Resource.g(
                            ProductsViewData(
                                    products = buildList {
                                        // account must be non-null once the gating tasks succeed,
                                        // because the !! throws otherwise. isOwnLine marks each
                                        // line whose productId equals pendingNewLineProductId, so
                                        // a null pending id never matches a non-null productId.
                                        addAll(account!!.subscriptions.activeMobile()
                                                .map {
                                                    HomeProductItem.LineItem(
                                                            icon = R.drawable.img_mobile_line,
                                                            accountId = account.accountId,
                                                            subscriptionId = it.subscriptionId,
                                                            productId = it.productId,
                                                            lineType = HomeProductItem.LineItem.LineType.MOBILE,
                                                            isOwnLine = it.productId == pendingNewLineProductId
                                                    )
                                                }
                                                .sortedBy { it.productId })
                                        // Mobile lines and landlines are sorted separately, so
                                        // every landline follows every mobile line whatever their
                                        // ids.
                                        addAll(account.subscriptions.activeLandline()
                                                .map {
                                                    HomeProductItem.LineItem(
                                                            icon = R.drawable.img_landline,
                                                            accountId = account.accountId,
                                                            subscriptionId = it.subscriptionId,
                                                            productId = it.productId,
                                                            lineType = HomeProductItem.LineItem.LineType.LANDLINE,
                                                            isOwnLine = it.productId == pendingNewLineProductId
                                                    )
                                                }
                                                .sortedBy { it.productId })
                                        // The Internet entry needs both an active internet
                                        // subscription and productsFlagEnabled: two active
                                        // internet subscriptions with the flag off add nothing,
                                        // and several with it on still add one InternetItem.
                                        val isInternetEnabled =
                                                account.subscriptions.activeInternet()
                                                        .isNotEmpty() && productsFlagEnabled
                                        // Entertainment eligibility is left to
                                        // canSubscribeEntertainment, which receives the tariff
                                        // list and the same fixedEnabled flag that decided whether
                                        // productsTask gates the result.
                                        val canSubscribeEntertainment =
                                                canSubscribeEntertainment(
                                                        updatePayTvFeatureFlagEnabled,
                                                        account,
                                                        tariffProducts,
                                                        fixedEnabled
                                                )
                                        // Internet and entertainment entries always come after all
                                        // line items, with Internet first.
                                        if (isInternetEnabled) add(HomeProductItem.InternetItem)
                                        if (canSubscribeEntertainment) add(HomeProductItem.EntertainmentItem)
                                    },
                                    // The help icon is only shown for the native help screen
                                    showHelp = helpScreenType == HelpScreenType.NATIVE
                            )
                    )
                }
                else -> {
                    // isLoading
                    Resource.f()
                }
            }
        }
    }
}
