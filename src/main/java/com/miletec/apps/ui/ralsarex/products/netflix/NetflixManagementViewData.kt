/*
 * Merges the loading states of the accounts, products and services requests into one Resource and,
 * once every request that matters has succeeded, builds the Netflix entitlement and lets it
 * through only if it passes every check. Which requests matter depends on the account's CRM and on
 * the Netflix flag.
 */
package com.miletec.apps.ui.ralsarex.products.netflix

import app.products.access.netflixEntitlement
import app.services.Services
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.exceptions.SectionNotAllowedException
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentProduct
import dispatch.findError
import dispatch.isAllIdle
import dispatch.isAllSuccess
import dispatch.isAnyError
import mini.Resource

data class NetflixManagementViewData(
    val netflixService: EntertainmentProduct.NetflixService,
) {
    companion object Factory {
        fun buildWithResource(
            account: UserAccounts.Account?,
            products: List<TariffProduct>?,
            services: Map<String, Services>,
            isNetflixUpEnabled: Boolean,
            accountsTask: Resource<*>,
            productsTask: Resource<*>,
            servicesTaskMap: Map<String, Resource<*>>,
        ): Resource<NetflixManagementViewData> {
            // The accounts task always gates the result, whatever the CRM.
            val resourceList = mutableListOf<Resource<*>>(accountsTask)

            // Products and services only count for MASSTACK accounts, so for any other CRM a
            // successful accounts task alone reaches the success branch.
            if (account?.crm == Crm.MASSTACK) {
                resourceList.add(productsTask)

                if (isNetflixUpEnabled) {
                    resourceList.addAll(
                        servicesTaskMap.values.map { it },
                    )
                }
            }

            // Order matters here: a list that mixes succeeded and still-loading tasks is neither
            // all idle nor all successful, so it reaches the error check and then the else branch.
            return when {
                resourceList.isAllIdle() -> Resource.f()
                resourceList.isAllSuccess() -> {
                    // Relies on the account being present once its task has succeeded; a null
                    // entitlement maps to SectionNotAllowedException.
                    val netFlixEntitlement = netflixEntitlement(
                        account!!.subscriptions,
                        services,
                        products,
                        isNetflixUpEnabled,
                        account.crm,
                    ) ?: return Resource.b(SectionNotAllowedException)

                    // All five checks must hold, so an active, acquired entitlement that is legacy
                    // is still refused, as is any account when the flag is off.
                    if (netFlixEntitlement.isActive &&
                        !netFlixEntitlement.isLegacy &&
                        netFlixEntitlement.isAcquired &&
                        netFlixEntitlement.tariffType != null &&
                        isNetflixUpEnabled
                    ) {
                        Resource.g(NetflixManagementViewData(netFlixEntitlement))
                    } else {
                        Resource.b(SectionNotAllowedException)
                    }
                }

                resourceList.isAnyError() -> Resource.b(resourceList.findError())
                else -> Resource.a()
            }
        }
    }
}
