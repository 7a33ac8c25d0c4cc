/*
 * Builds the home screen's Netflix view data from account, services and product data, wrapped in a
 * Resource whose outcome follows the state of the load tasks. createResource collects the relevant
 * task resources, checks them in a fixed order, and only once all are done asks netflixEntitlement
 * for the entitlement and maps it onto the data fields.
 */
package com.miletec.apps.ui.ralsarex.home.netflix

import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.user.UserAccounts
import dispatch.allDone
import dispatch.anyError
import dispatch.anyIdle
import dispatch.findException
import entertainment.ProductStatus
import app.products.access.netflixEntitlement
import mini.Resource
import app.services.Services

data class HomeNetflixViewData(
    val subscriptionId: String?,
    val productId: String?,
    val isLegacy: Boolean,
    val showNetflixActivation: Boolean
) {
    companion object {
        fun createResource(
            account: UserAccounts.Account?,
            servicesMap: Map<String, Services>,
            products: List<TariffProduct>?,
            isNetflixRemoteConfigActive: Boolean,
            accountsTask: Resource<*>,
            servicesTaskMap: Map<String, Resource<*>>,
            productsTask: Resource<*>
        ): Resource<HomeNetflixViewData> {
            // The accounts task is always tracked, while the products and services tasks count
            // only when the remote config flag is on, so with the flag off, product and service
            // loading never holds back the result.
            var resources = listOf(accountsTask)
            if (isNetflixRemoteConfigActive) {
                resources = resources +
                        productsTask +
                        servicesTaskMap.entries.map { it.value }
            }

            // Check order matters: an idle task wins over a failed one, so one idle plus one
            // failed task takes this first branch rather than the error branch.
            return if (resources.anyIdle()) {
                Resource.f()
            } else if (resources.allDone()) {
                // The account is force-unwrapped here, which relies on a done accounts task having
                // produced an account.
                val entitlement = netflixEntitlement(
                    account!!.subscriptions,
                    servicesMap,
                    products,
                    isNetflixRemoteConfigActive,
                    account.crm
                )
                // With a legacy entitlement the activation prompt always shows; with an ACQUIRED
                // one that is not active (isActive false) it shows; with no entitlement or any
                // other status it stays hidden.
                val showNetflixActivation = if (entitlement?.isLegacy == true) {
                    true
                } else if (entitlement?.status == ProductStatus.ACQUIRED) {
                    entitlement.isActive.not()
                } else {
                    false
                }

                // A null entitlement gives null ids and isLegacy false.
                val data = HomeNetflixViewData(
                    entitlement?.subscriptionId,
                    entitlement?.productId,
                    entitlement?.isLegacy ?: false,
                    showNetflixActivation
                )
                Resource.g(data)
            } else if (resources.anyError()) {
                Resource.b(resources.findException())
            } else {
                Resource.a()
            }
        }
    }
}
