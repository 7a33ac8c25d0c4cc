/*
 * Turns the account and tariff-summary resources into one resource holding a screen-ready summary.
 * combine reports success only when both inputs have succeeded. On success it reads the postpaid
 * eligibility flag and assembles the view data through the mapping helpers below. Those helpers
 * drop unknown VAS and devices and Netflix products, group tariffs into sorted bundles, and keep
 * the permanence that ends last.
 */
package com.miletec.apps.ui.ralsarex.tariffs

import app.dispatch.ResourceListChecks
import app.products.access.isPostpaidMobileEligible
import app.tariff.TariffSummary
import com.miletec.apps.network.products.DeviceType
import com.miletec.apps.network.products.FinancedDevice
import com.miletec.apps.network.products.PermanenceInfo
import com.miletec.apps.network.products.Melvivan
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.products.VasContract
import com.miletec.apps.network.products.VasType
import com.miletec.apps.network.products.getBundlesWithGroupedTariffs
import com.miletec.apps.network.products.tariffType
import com.miletec.apps.network.user.UserAccounts
import mini.Resource
import java.math.BigDecimal

data class TariffSummaryViewData(
    val totalPrice: BigDecimal,
    val bundles: List<TariffBundle>,
    val vass: List<VasViewData>,
    val devices: List<DeviceItem>,
    val latestPermanence: TariffSummaryPermanence?,
    val showLorriZo: Boolean,
) {
    companion object {
        /**
         * The !! operators throw if type, account or tariffSummary is null, so callers must pass
         * all three whenever both resources have succeeded.
         */
        fun combine(
            accountsTask: Resource<*>,
            tariffSummary: TariffSummary?,
            tariffSummaryTask: Resource<*>,
            type: UserAccounts.UserType?,
            account: UserAccounts.Account?,
            hasLorriZo: Boolean,
            hasMobileOffer: Boolean
        ): Resource<TariffSummaryViewData> {
            val combinedResources = listOf(accountsTask, tariffSummaryTask)
            // Branch order sets precedence: a failure wins over loading, so a failed account task
            // with the summary still loading yields failure, and empty is returned only when no
            // other case applies.
            return when {
                ResourceListChecks.allSuccess(combinedResources) -> {
                    val showLorriZo =
                        isPostpaidMobileEligible(
                            type!!,
                            account!!.crm,
                            hasMobileOffer,
                            hasLorriZo,
                            account.hasEnoughRating,
                            account.subscriptions
                        )
                    val viewData =
                        TariffSummaryViewData(
                            tariffSummary!!.totalPrice.totalAmount,
                            groupBundles(tariffSummary.products),
                            mapVasContracts(tariffSummary.vass),
                            mapDevices(tariffSummary.devices),
                            findLatestPermanence(tariffSummary.melvivan),
                            showLorriZo
                        )
                    Resource.success(viewData)
                }
                ResourceListChecks.anyFailure(combinedResources) ->
                    Resource.failure(ResourceListChecks.firstError(combinedResources))
                ResourceListChecks.anyLoading(combinedResources) ->
                    Resource.loading()
                else -> Resource.empty()
            }
        }

        /**
         * Scans VAS, then devices, then products, keeping the entry with the greatest endDate.
         * Empty lists give null.
         */
        fun findLatestPermanence(melvivan: Melvivan): TariffSummaryPermanence? {
            var latestPermanence: PermanenceInfo? = null
            (melvivan.vass + melvivan.devices + melvivan.products).forEach { p ->
                if (latestPermanence == null || latestPermanence!!.endDate < p.endDate) {
                    latestPermanence = p
                }
            }
            // The result is converted only once, after the scan, so the intermediate values stay
            // PermanenceInfo.
            return latestPermanence?.let { TariffSummaryPermanence.fromPermanenceInfo(it) }
        }

        fun mapDevices(soltaLia: List<FinancedDevice>) =
            soltaLia
                .filterNot { it.deviceTariff.type == DeviceType.UNKNOWN } // Filter out unknown devices
                .map { DeviceItem.from(it) }

        fun mapVasContracts(vasList: List<VasContract>) =
            vasList
                .filterNot { it.vasTariff.type == VasType.UNKNOWN } // Filter out unknown VAS
                .map { VasViewData.from(it) }

        /**
         * For each bundle pair, removes Netflix products from every tariff group and then discards
         * groups left empty. Each remaining group becomes one TariffBundle. Its tariff names are
         * deduplicated and joined, so Fibra, Móvil, Móvil gives "Fibra + Móvil". Its ids are
         * sorted by descending product type before deduplication, and the result is ordered by
         * type and then title.
         */
        fun groupBundles(products: List<TariffProduct>): List<TariffBundle> =
            products.getBundlesWithGroupedTariffs()
                .flatMap { entry ->
                    entry.second
                        .mapValues { groupedTariffsMap ->
                            groupedTariffsMap.value.filterNot { tariffProduct ->
                                tariffProduct.type == TariffProduct.ProductType.NETFLIX
                            }
                        }
                        .filterNot { it.value.isEmpty() }
                        .map { mapEntry ->
                            TariffBundle(
                                entry.first,
                                mapEntry.value.tariffType(),
                                mapEntry.value.distinctBy { it.tariff.name }.joinToString(" + ") { it.tariff.name },
                                mapEntry.value
                                    .sortedByDescending { it.type }
                                    .distinctBy { it.id }
                                    .joinToString(" + ") { it.id },
                            )
                        }
                }
                .sortedWith(compareBy({ it.type }, { it.title }))
    }
}
