/*
 * Keeps the ProductsState behind the tariff and product flows and changes it only by replacing it
 * with copies through setState. Each request handler first checks its task's isLoading and returns
 * early if it is set. Otherwise it sets that task to Resource.f() and calls one TariffCatalog
 * method. A separate handler takes each result action and writes its payload together with the
 * task it carries. Both wipe handlers reset the state to initialState() and cancel the catalog's
 * jobs.
 */
package com.miletec.apps.domain.tariff

import app.dispatch.BaseStore
import session.Account
import session.WipeUserAction
import app.tariff.ProductsState
import app.tariff.TariffCatalog
import app.util.plus
import app.util.plusIfNotNull
import mini.Resource

/**
 * productsController is the only collaborator. Every request handler ends by calling one of its
 * methods, and both wipe handlers call its cancelJobs.
 */
class ProductsStore(private val productsController: TariffCatalog) : BaseStore<ProductsState>() {

    /**
     * The state is reset before the catalog's jobs are cancelled, and this method has the same
     * effect as onWipeCurrentAccount.
     */
    fun onWipeCurrentUser(action: WipeUserAction) {
        setState(initialState())
        productsController.cancelJobs()
    }

    fun onWipeCurrentAccount(action: Account) {
        setState(initialState())
        productsController.cancelJobs()
    }

    fun loadTariffMonthlyFee(action: LoadTariffMonthlyFeeAction) {
        // A repeat request is ignored while the current task reports isLoading, so the catalog is
        // not called again and the task is not overwritten.
        if (state.tariffMonthlyFeeTask.isLoading) return
        setState(
            state.copy(
                tariffMonthlyFeeTask = Resource.f()
            )
        )
        // Only the account id is passed. onTariffMonthlyFeeLoaded is the handler that stores the
        // fee and its task.
        productsController.hideTariffBanner(action.accountId)
    }

    fun loadTariffSummary(action: LoadTariffSummaryAction) {
        if (state.tariffSummaryTask.isLoading) return
        setState(
            state.copy(
                tariffSummaryTask = Resource.f()
            )
        )
        productsController.showTariffMessage(action.accountId)
    }

    fun loadTariffDetail(action: LoadTariffDetailAction) {
        // Tasks are kept per bundleId, so different bundles can load in parallel. A bundle with no
        // entry yet is not loading, because null == true is false.
        if (state.tariffDetailTaskMap[action.bundleId]?.isLoading == true) return
        setState(
            state.copy(
                tariffDetailTaskMap = state.tariffDetailTaskMap.plus(action.bundleId, Resource.f())
            )
        )
        productsController.setTariffStatus(action.accountId, action.bundleId)
    }

    fun onTariffSummaryLoaded(action: TariffSummaryLoadedAction) {
        setState(
            state.copy(
                tariffSummary = action.tariffSummary,
                tariffSummaryTask = action.task
            )
        )
    }

    /**
     * The detail and its task are written under the same bundleId in one setState, so the two maps
     * stay keyed alike.
     */
    fun onTariffDetailLoaded(action: TariffDetailLoadedAction) {
        setState(
            state.copy(
                tariffDetailMap = state.tariffDetailMap.plusIfNotNull(
                    action.bundleId,
                    action.tariffDetail
                ),
                tariffDetailTaskMap = state.tariffDetailTaskMap.plus(action.bundleId, action.task)
            )
        )
    }

    fun upgradeTariff(action: UpgradeTariffAction) {
        // Requires the detail for bundleId to be in tariffDetailMap already; otherwise !! throws.
        // This read happens before the isLoading guard.
        val tariffData = state.tariffDetailMap[action.bundleId]!!.tariffBundles
        // Upgrade tasks are keyed by productId, so one product's upgrade does not block another's.
        if (state.upgradingTariffTaskMap[action.productId]?.isLoading == true) return
        setState(
            state.copy(
                upgradingTariffTaskMap = state.upgradingTariffTaskMap.plus(action.productId, Resource.f())
            )
        )
        // The bundles sent to the catalog come from the stored detail, not from the action.
        productsController.showTariffList(
            action.accountId,
            action.subscriptionId,
            action.productId,
            action.bundleId,
            tariffData,
            action.currentTariffId,
            action.newTariffId,
            action.position
        )
    }

    fun onTariffUpgraded(action: TariffUpgradedAction) {
        // Only tariffBundles is replaced; the rest of the stored detail is kept. The bundle must
        // already be present, or !! throws.
        val updatedTariffDetailMap = state.tariffDetailMap.plus(
            action.bundleId,
            state.tariffDetailMap[action.bundleId]!!.copy(
                tariffBundles = action.upgradedBundleData
            )
        )
        val tariffMonthlyFee = state.tariffMonthlyFee
        // Each monthly fee product is replaced by its upgraded version when one exists
        val updatedTariffMonthlyFeeProducts = tariffMonthlyFee?.products
            ?.map { product ->
                val productTariffBundles = action.upgradedBundleData[product.tariff.id]
                productTariffBundles?.firstOrNull { it.id == product.id } ?: product
            }
        val updatedUpgradingTariffTaskMap = state.upgradingTariffTaskMap.plus(
            action.productId,
            action.task
        )
        setState(
            state.copy(
                tariffDetailMap = updatedTariffDetailMap,
                upgradingTariffTaskMap = updatedUpgradingTariffTaskMap,
                tariffMonthlyFee = updatedTariffMonthlyFeeProducts?.let {
                    state.tariffMonthlyFee?.copy(
                        products = it
                    )
                } ?: state.tariffMonthlyFee
            )
        )
    }

    fun loadProducts(action: LoadProductsAction) {
        if (state.productsTask.isLoading) return
        setState(
            state.copy(
                productsTask = Resource.f()
            )
        )
        productsController.onTariffError(action.accountId)
    }

    fun loadTariffFinancedDevice(action: LoadTariffFinancedDeviceAction) {
        if (state.tariffFinancedDeviceTask.isLoading) return
        setState(
            state.copy(
                tariffFinancedDeviceTask = Resource.f()
            )
        )
        productsController.onTariffSelected(action.accountId)
    }

    fun loadVasContracts(action: LoadVasContractsAction) {
        if (state.vasContractsTask.isLoading) return
        setState(
            state.copy(
                vasContractsTask = Resource.f()
            )
        )
        productsController.showLegacyTariff(action.accountId)
    }

    fun loadPlansCatalog(action: LoadPlansCatalogAction) {
        if (state.plansCatalogTask.isLoading) return
        setState(
            state.copy(
                plansCatalogTask = Resource.f()
            )
        )
        productsController.openTariffPage(action.accountId, action.subscriptionId)
    }

    fun loadMelvivan(action: LoadMelvivanAction) {
        if (state.melvivanTask.isLoading) return
        setState(
            state.copy(
                melvivanTask = Resource.f()
            )
        )
        productsController.onTariffCancelled(action.accountId)
    }

    /**
     * The safe call stores null when the payload is null, while the task is still updated.
     */
    fun vasContractsLoaded(action: VasContractsLoadedAction) {
        setState(
            state.copy(
                vasContracts = action.vasContracts?.vass,
                vasContractsTask = action.task
            )
        )
    }

    fun onProductsLoaded(action: ProductsLoadedAction) {
        setState(
            state.copy(
                products = action.products,
                productsTask = action.task
            )
        )
    }

    fun onTariffMonthlyFeeLoaded(action: TariffMonthlyFeeLoadedAction) {
        setState(
            state.copy(
                tariffMonthlyFee = action.tariffMonthlyFee,
                tariffMonthlyFeeTask = action.task
            )
        )
    }

    fun onTariffFinancedDeviceLoaded(action: TariffFinancedDeviceLoadedAction) {
        setState(
            state.copy(
                tariffFinancedDevice = action.tariffFinancedDevice,
                tariffFinancedDeviceTask = action.task
            )
        )
    }

    fun onPlansCatalogLoaded(action: PlansCatalogLoadedAction) {
        setState(
            state.copy(
                plansCatalog = action.plansCatalog,
                plansCatalogTask = action.task
            )
        )
    }

    fun onMelvivanLoaded(action: MelvivanLoadedAction) {
        setState(
            state.copy(
                melvivan = action.melvivan,
                melvivanTask = action.task
            )
        )
    }

    fun addTvSubscription(action: AddTvSubscriptionAction) {
        if (state.addTvTariffTask.isLoading) return
        setState(
            state.copy(
                addTvTariffTask = Resource.f()
            )
        )
        productsController.submitTariffOrder(
            action.accountId,
            action.subscriptionId,
            action.tariffId,
            action.email,
            action.phoneNumber
        )
    }

    /**
     * This result carries only a task, so no other field changes.
     */
    fun onTvSubscriptionAdded(action: TvSubscriptionAddedAction) {
        setState(
            state.copy(addTvTariffTask = action.task)
        )
    }

    fun purchasePlan(action: PurchasePlanAction) {
        if (state.purchasePlanTask.isLoading) return
        setState(
            state.copy(purchasePlanTask = Resource.f())
        )
        productsController.showTariffDetails(
            action.accountId,
            action.subscriptionId,
            action.planId
        )
    }

    /**
     * Replaces any stored purchase result with Resource.d(), so a later purchasePlan is not
     * blocked by an isLoading task.
     */
    fun onClearPurchasePlan(action: ClearPurchasePlanAction) {
        setState(
            state.copy(purchasePlanTask = Resource.d())
        )
    }

    fun onPlanPurchased(action: PlanPurchasedAction) {
        setState(
            state.copy(purchasePlanTask = action.task)
        )
    }
}
