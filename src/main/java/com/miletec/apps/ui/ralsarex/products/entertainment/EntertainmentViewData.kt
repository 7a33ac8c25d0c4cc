/*
 * Turns account, tariff, service and VAS data into entertainment view data, but only after
 * checking the state of the load tasks that the account's CRM needs. create first collects those
 * tasks. While any task is loading, it returns Resource.f(). When every task has succeeded, it
 * looks up the TV and Netflix entitlements and sorts them by status into the acquired and
 * available lists. Any other mix of states goes to Resource.b with the first exception or to
 * Resource.a().
 */
package com.miletec.apps.ui.ralsarex.products.entertainment

import app.dispatch.allSuccess
import app.dispatch.anyFailure
import app.dispatch.anyLoading
import dispatch.firstException
import app.products.access.netflixEntitlement
import app.products.access.tvEntitlement
import app.services.Services
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.products.VasContract
import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts
import entertainment.ProductStatus
import entertainment.ProductType
import mini.Resource

/**
 * Immutable view data representing a collection of entertainment products.
 *
 * The AgileTV and Netflix products are split into acquired and available lists.
 */
data class EntertainmentViewData(
    val acquiredProductsList: List<EntertainmentProduct>,
    val availableProductsList: List<EntertainmentProduct>,
) {
    companion object {
        /**
         * Builds the view data once every task the account's CRM depends on has loaded.
         *
         * **Data Dependencies:**
         * - Masstack: accounts, products and, when [loadServices] is set, the services tasks
         * - Qvantel legacy: accounts, products and VAS contracts
         */
        fun create(
            account: UserAccounts.Account?,
            tariffProducts: List<TariffProduct>?,
            services: Map<String, Services>,
            vasContracts: List<VasContract>?,
            loadServices: Boolean,
            accountsTask: Resource<*>,
            productsTask: Resource<*>,
            servicesTaskMap: Map<String, Resource<*>>,
            vasContractsTask: Resource<*>,
        ): Resource<EntertainmentViewData> {
            // The accounts task is always checked. If the account is null or its CRM is neither
            // MASSTACK nor QVANTEL_LEGACY, it is the only task. Example: a Masstack account with
            // loadServices set and two service entries gives 1 + 1 + 2 = 4 tasks.
            var tasks = listOf(accountsTask)
            if (account?.crm == Crm.MASSTACK) {
                tasks = tasks + productsTask
                if (loadServices) {
                    tasks = tasks + servicesTaskMap.map { it.value }
                }
            }
            // For Qvantel legacy, servicesTaskMap is ignored and VAS contracts are checked in its
            // place.
            if (account?.crm == Crm.QVANTEL_LEGACY) {
                tasks = tasks + productsTask + vasContractsTask
            }

            // The loading check comes first, so a list with one loading task and one failed task
            // still returns Resource.f(), not Resource.b.
            return if (tasks.anyLoading()) {
                Resource.f()
            } else if (tasks.allSuccess()) {
                // Keying the map by ProductType keeps at most one entry per provider. mutableMapOf
                // keeps insertion order, so TV comes before Netflix in both lists. Null
                // entitlements are dropped. Products whose status is neither ACQUIRED nor
                // AVAILABLE appear in neither list.
                val entitlements = mutableMapOf<ProductType, EntertainmentProduct?>()
                // After the non-null assertion on account, the smart cast lets the next call read
                // subscriptions and crm without another assertion.
                entitlements[ProductType.AGILE_TV] = tvEntitlement(account!!, tariffProducts, vasContracts)
                entitlements[ProductType.NETFLIX] =
                    netflixEntitlement(account.subscriptions, services, tariffProducts, loadServices, account.crm)

                Resource.g(
                    EntertainmentViewData(
                        acquiredProductsList = entitlements
                            .mapNotNull { it.value }
                            .filter { it.status == ProductStatus.ACQUIRED },
                        availableProductsList = entitlements
                            .mapNotNull { it.value }
                            .filter { it.status == ProductStatus.AVAILABLE },
                    ),
                )
            } else if (tasks.anyFailure()) {
                // This branch runs when no task is loading, not all tasks succeeded, and at least
                // one failed.
                Resource.b(tasks.firstException())
            } else {
                // This covers the remaining case: no task is loading, failed, or all succeeded.
                Resource.a()
            }
        }
    }
}
