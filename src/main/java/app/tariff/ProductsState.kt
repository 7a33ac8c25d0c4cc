/*
 * Holds an immutable snapshot of tariff, VAS contract, plan catalog and financed device data,
 * pairing most values with a Task that tracks their loading. Values default to null or empty, and
 * each single Task field defaults to Resource.d().
 */
package app.tariff

import com.miletec.apps.network.products.PlansCatalog
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.products.VasContract
import mini.Resource
import mini.Task

/**
 * Some tasks, such as updateVasContractTask, purchasePlanTask and addTvTariffTask, have no paired
 * value and only track an action; the map fields keep one entry per String key.
 */
data class ProductsState(
    val products: List<TariffProduct>? = null,
    val productsTask: Task = Resource.d(),
    val tariffDetailMap: Map<String, TariffDetail> = emptyMap(),
    val tariffDetailTaskMap: Map<String, Task> = emptyMap(),
    val upgradingTariffTaskMap: Map<String, Task> = emptyMap(),
    val vasContracts: List<VasContract>? = null,
    val vasContractsTask: Task = Resource.d(),
    val updateVasContractTask: Task = Resource.d(),
    val tariffSummary: TariffSummary? = null,
    val tariffSummaryTask: Task = Resource.d(),
    val melvivan: TariffMelvivan? = null,
    val melvivanTask: Task = Resource.d(),
    val tariffMonthlyFee: TariffMonthlyFee? = null,
    val tariffMonthlyFeeTask: Task = Resource.d(),
    val tariffFinancedDevice: SoltaLiaData? = null,
    val tariffFinancedDeviceTask: Task = Resource.d(),
    val plansCatalog: PlansCatalog? = null,
    val plansCatalogTask: Task = Resource.d(),
    val purchasePlanTask: Task = Resource.d(),
    val addTvTariffTask: Task = Resource.d()
)
