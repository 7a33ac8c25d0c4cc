package app.tariff

import com.miletec.apps.network.products.PlansCatalog
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.products.VasContract
import mini.Resource

/**
 * Each loaded value sits beside a Resource tracking its request. A null value means nothing has
 * loaded yet, which differs from an empty list. The per-key task maps hold one Resource per string
 * key, so several keys can load independently. All fields are read-only, so changes produce a new
 * state through copy.
 */
data class ProductsState(
    val products: List<TariffProduct>? = null,
    val productsTask: Resource = Resource.d(),
    val tariffDetailMap: Map<String, TariffDetail> = emptyMap(),
    val tariffDetailTaskMap: Map<String, Resource> = emptyMap(),
    val upgradingTariffTaskMap: Map<String, Resource> = emptyMap(),
    val vasContracts: List<VasContract>? = null,
    val vasContractsTask: Resource = Resource.d(),
    val updateVasContractTask: Resource = Resource.d(),
    val tariffSummary: TariffSummary? = null,
    val tariffSummaryTask: Resource = Resource.d(),
    val melvivan: TariffMelvivan? = null,
    val melvivanTask: Resource = Resource.d(),
    val tariffMonthlyFee: TariffMonthlyFee? = null,
    val tariffMonthlyFeeTask: Resource = Resource.d(),
    val tariffFinancedDevice: SoltaLiaData? = null,
    val tariffFinancedDeviceTask: Resource = Resource.d(),
    val plansCatalog: PlansCatalog? = null,
    val plansCatalogTask: Resource = Resource.d(),
    val purchasePlanTask: Resource = Resource.d(),
    val addTvTariffTask: Resource = Resource.d()
)
