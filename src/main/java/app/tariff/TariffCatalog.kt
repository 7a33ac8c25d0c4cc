package app.tariff

import app.jobs.JobCanceller
import com.miletec.apps.network.products.TariffProduct

/**
 * Each catalog is also a JobCanceller, so the same reference can cancel its jobs.
 */
interface TariffCatalog : JobCanceller {
    fun showTariffList(
        title: String, subtitle: String, footer: String, code: String,
        products: Map<String, List<TariffProduct>>, currency: String, region: String, count: Int
    )

    fun showTariffDetails(tariffId: String, name: String, details: String)

    fun openTariffPage(tariffId: String, link: String)

    fun onTariffError(tariffId: String)

    /**
     * Callers still compile, because Kotlin's default deprecation level only raises a warning.
     */
    @Deprecated("Should be deprecated when we migrate to MasStack")
    fun showLegacyTariff(tariffId: String)

    fun onTariffSelected(tariffId: String)

    fun onTariffCancelled(tariffId: String)

    fun submitTariffOrder(tariffId: String, fio: String, address: String, packetId: String, price: String)

    fun setTariffStatus(tariffId: String, status: String)

    fun hideTariffBanner(tariffId: String)

    fun showTariffMessage(tariffId: String)
}
