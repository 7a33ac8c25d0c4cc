package app.tariff

import app.jobs.JobCanceller
import com.miletec.apps.network.products.TariffProduct

/**
 * The tariff and product loads ProductsStore starts. Each result arrives as an action through the
 * dispatcher. Each catalog is also a JobCanceller, so the same reference can cancel its jobs.
 */
interface TariffCatalog : JobCanceller {
    /** Changes the tariff of a line (upgrade), then reports it with TariffUpgradedAction. */
    fun showTariffList(
        accountId: String, subscriptionId: String, productId: String, currentBundleId: String,
        currentBundleData: Map<String, List<TariffProduct>>, currentTariffId: String, newTariffId: String, priceDelta: Int
    )

    /** Purchases a plan for a subscription (PlanPurchasedAction). */
    fun showTariffDetails(accountId: String, subscriptionId: String, planId: String)

    /** Loads the plans catalog of a subscription (PlansCatalogLoadedAction). */
    fun openTariffPage(accountId: String, subscriptionId: String)

    /** Loads the products of an account (ProductsLoadedAction). */
    fun onTariffError(accountId: String)

    /**
     * Loads the VAS contracts of an account (VasContractsLoadedAction). Callers still compile,
     * because Kotlin's default deprecation level only raises a warning.
     */
    @Deprecated("Should be deprecated when we migrate to MasStack")
    fun showLegacyTariff(accountId: String)

    /** Loads the financed devices of an account (TariffFinancedDeviceLoadedAction). */
    fun onTariffSelected(accountId: String)

    /** Loads the permanences of an account (MelvivanLoadedAction). */
    fun onTariffCancelled(accountId: String)

    /** Adds a TV subscription (TvSubscriptionAddedAction). */
    fun submitTariffOrder(accountId: String, subscriptionId: String, tariffId: String, email: String, phoneNumber: String)

    /** Loads the detail of one bundle of an account (TariffDetailLoadedAction). */
    fun setTariffStatus(accountId: String, bundleId: String)

    /** Loads the monthly fee of an account (TariffMonthlyFeeLoadedAction). */
    fun hideTariffBanner(accountId: String)

    /** Loads the tariff summary of an account (TariffSummaryLoadedAction). */
    fun showTariffMessage(accountId: String)
}
