/*
 * Fetches tariff, product, bonus, financed-device and contract data from remote APIs and reports
 * every outcome by dispatching an action instead of returning a value. Each catalog method
 * launches a coroutine in supervisorScope. The combined loaders start several API calls in
 * parallel with async, await them, join the results into one detail, monthly fee, summary or
 * melvivan object and dispatch it with Resource.h(); their failures go through an error handler
 * built from serverErrorManager that dispatches the same action with a null payload. The
 * single-call, purchase, upgrade and TV subscription methods catch and map exceptions themselves,
 * turning non-successful HTTP responses into HttpException first.
 */
package app.tariff

import com.miletec.apps.domain.tariff.MelvivanLoadedAction
import com.miletec.apps.domain.tariff.PlanPurchasedAction
import com.miletec.apps.domain.tariff.PlanPurchasedSuccessRatingTriggerAction
import com.miletec.apps.domain.tariff.PlansCatalogLoadedAction
import com.miletec.apps.domain.tariff.ProductsLoadedAction
import com.miletec.apps.domain.tariff.TariffDetailLoadedAction
import com.miletec.apps.domain.tariff.TariffFinancedDeviceLoadedAction
import com.miletec.apps.domain.tariff.TariffMonthlyFeeLoadedAction
import com.miletec.apps.domain.tariff.TariffSummaryLoadedAction
import com.miletec.apps.domain.tariff.TariffUpgradedAction
import com.miletec.apps.domain.tariff.VasContractsLoadedAction
import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.network.bonus.BonusApi
import com.miletec.apps.network.products.ProductsApi
import com.miletec.apps.network.products.PurchasePlanRequest
import com.miletec.apps.network.products.TariffChangeRequest
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.products.getBundlesWithGroupedTariffs
import com.miletec.apps.network.user.UsersApi
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.core.createErrorHandler
import app.jobs.ScopedJobHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import mini.Resource
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import com.miletec.apps.domain.tariff.TvSubscriptionAddedAction
import com.miletec.apps.network.products.Melvivan
import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.network.products.TariffProducts
import com.miletec.apps.network.products.TvSubscriptionRequest
import com.miletec.apps.network.products.VasContracts
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody.Companion.toResponseBody
import logging.AppLogger

/**
 * Each public method returns at once. Its result arrives only as an action sent through
 * dispatcher, carrying either the payload with Resource.h() or a null payload with
 * Resource.b(error).
 *
 * Loaders only forward to the APIs and never catch, so errors reach the caller, which can map them
 * with the classes below.
 */
class TariffRepository(
    private val dispatcher: Dispatcher,
    private val usersApi: UsersApi,
    private val productsApi: ProductsApi,
    private val bonusApi: BonusApi,
    private val serverErrorManager: ExceptionMapper
) : ScopedJobHolder(), TariffCatalog {

    // TariffCatalog
    override fun setTariffStatus(accountId: String, bundleId: String) {
        // The lambda turns an error handed over by createErrorHandler into a failed
        // TariffDetailLoadedAction keyed by bundleId, so receivers can match the failure to the
        // bundle they asked for rather than to the account.
        val errorHandler = createErrorHandler(serverErrorManager, supervisorScope, dispatcher) {
            TariffDetailLoadedAction(bundleId, null, Resource.b(it))
        }
        supervisorScope.launch(errorHandler) {
            // All three requests start before any await, so the wait is set by the slowest call
            // rather than the sum; a failure in any of them fails this coroutine and ends in the
            // error handler above.
            val accountsDeferred = async { usersApi.getAccounts() }
            val tariffProductsDeferred = async { productsApi.getProducts(accountId) }
            val soltaLiaDeferred = async { productsApi.getSoltaLia(accountId) }

            val accounts = accountsDeferred.await().accounts
            // first throws when no account has this id, and that exception reaches the error
            // handler like a network failure.
            val account = accounts.first { it.accountId == accountId }
            val products = tariffProductsDeferred.await()

            val bundles = products.products.getBundlesWithGroupedTariffs()
            // bundles is a list of pairs whose first is the bundle id and whose second maps a
            // tariff key to its products; an unknown bundleId throws here and is reported through
            // the error handler.
            val bundleData = bundles.first { it.first == bundleId }.second
            // For each tariff key, only MOBILE products are kept; each one that matches a mobile
            // subscription by productId triggers a getBonus call, and the calls run one after
            // another inside flatMap. A product with no subscription contributes an empty list,
            // and a bonus that is active but not recurrent is dropped.
            val tariffInfoProducts =
                bundleData.mapValues { tariffMap ->
                    tariffMap.value.filter { it.type == TariffProduct.ProductType.MOBILE }.flatMap { mobileProduct ->

                        (account.subscriptions
                            .mobile
                            .find { it.productId == mobileProduct.id }
                            ?.subscriptionId
                            ?.let { subscriptionId ->
                                bonusApi.getBonus(subscriptionId, mobileProduct.id)
                                    .bonuses
                            }
                            ?: emptyList())
                            .filter { it.status == Bonus.BonusStatus.ACTIVE }
                            .filter { it.renewalType == Bonus.RenewalType.RECURRENT }
                    }
                }

            // Awaited only after the bonus calls, so the soltaLia request overlaps them.
            val soltaLia = soltaLiaDeferred.await().soltaLia

            // The third map gives each tariff key the soltaLia entries whose id equals one of that
            // tariff's product ids; for example products p1 and p2 with soltaLia ids p2 and p9
            // give that tariff only p2.
            dispatcher.dispatch(
                TariffDetailLoadedAction(
                    bundleId, TariffDetail(
                        bundleData,
                        tariffInfoProducts,
                        bundleData.mapValues { tariffMap ->
                            soltaLia.filter { tariffMap.value.map { it.id }.contains(it.id) }
                        }
                    ),
                    Resource.h()
                )
            )
        }
    }

    /**
     * Builds the monthly fee data for a whole account; failures are reported as
     * TariffMonthlyFeeLoadedAction keyed by accountId with a null payload.
     */
    override fun hideTariffBanner(accountId: String) {
        val errorHandler = createErrorHandler(serverErrorManager, supervisorScope, dispatcher) {
            TariffMonthlyFeeLoadedAction(accountId, null, Resource.b(it))
        }
        supervisorScope.launch(errorHandler) {
            val accountsDeferred = async { usersApi.getAccounts() }
            val priceInfoDeferred = async { productsApi.getTotalPrice(accountId) }
            val tariffProductsDeferred = async { productsApi.getProducts(accountId) }
            val vasContractsDeferred = async { productsApi.getVasContracts(accountId) }
            // Five requests run in parallel; the bonus lookups below still wait for the accounts
            // and products results.
            val soltaLiaDeferred = async { productsApi.getSoltaLia(accountId) }

            val accounts = accountsDeferred.await().accounts
            val account = accounts.first { it.accountId == accountId }

            val priceInfo = priceInfoDeferred.await()
            val products = tariffProductsDeferred.await()
            val vas = vasContractsDeferred.await()
            val soltaLia = soltaLiaDeferred.await()

            // Maps each MOBILE product id to its active, recurrent bonuses across all of the
            // account's products, without bundle grouping. A product without a matching
            // subscription maps to an empty list, a null bonus list from the API also becomes
            // empty, and a repeated product id keeps the last entry because associate overwrites.
            val tariffsBonuses = products.products.filter { it.type == TariffProduct.ProductType.MOBILE }
                .associate { mobileProduct ->
                    mobileProduct.id to (account.subscriptions
                        .mobile
                        .find { it.productId == mobileProduct.id }
                        ?.subscriptionId
                        ?.let { bonusApi.getBonus(it, mobileProduct.id).bonuses ?: emptyList() }
                        ?.filter { it.status == Bonus.BonusStatus.ACTIVE }
                        ?.filter { it.renewalType == Bonus.RenewalType.RECURRENT }
                        ?: emptyList())
                }

            dispatcher.dispatch(
                TariffMonthlyFeeLoadedAction(
                    accountId, TariffMonthlyFee(
                        priceInfo,
                        products.products,
                        vas.vass,
                        soltaLia.soltaLia,
                        tariffsBonuses
                    ),
                    Resource.h()
                )
            )
        }
    }

    /**
     * Unlike the monthly fee path, the summary needs no accounts or bonus calls, so its five
     * requests all run in parallel and nothing waits on the account lookup.
     */
    override fun showTariffMessage(accountId: String) {
        val errorHandler = createErrorHandler(serverErrorManager, supervisorScope, dispatcher) {
            TariffSummaryLoadedAction(accountId, null, Resource.b(it))
        }
        supervisorScope.launch(errorHandler) {
            val priceInfoDeferred = async { productsApi.getTotalPrice(accountId) }
            val tariffProductsDeferred = async { productsApi.getProducts(accountId) }
            val vasContractsDeferred = async { productsApi.getVasContracts(accountId) }
            val soltaLiaDeferred = async { productsApi.getSoltaLia(accountId) }
            val melvivanDeferred = async { productsApi.getMelvivan(accountId) }

            val priceInfo = priceInfoDeferred.await()
            val products = tariffProductsDeferred.await()
            val vas = vasContractsDeferred.await()
            val soltaLia = soltaLiaDeferred.await()
            val melvivan = melvivanDeferred.await()

            dispatcher.dispatch(
                TariffSummaryLoadedAction(
                    accountId, TariffSummary(
                        priceInfo,
                        products.products,
                        vas.vass,
                        soltaLia.soltaLia,
                        melvivan
                    ),
                    Resource.h()
                )
            )
        }
    }

    /**
     * Loads soltaLia and melvivan together; failure of either is reported as a
     * MelvivanLoadedAction with null data keyed by accountId.
     */
    override fun onTariffCancelled(accountId: String) {
        val errorHandler = createErrorHandler(serverErrorManager, supervisorScope, dispatcher) {
            MelvivanLoadedAction(accountId, null, Resource.b(it))
        }
        supervisorScope.launch(errorHandler) {
            val soltaLiaDeferred = async { productsApi.getSoltaLia(accountId) }
            val melvivanDeferred = async { productsApi.getMelvivan(accountId) }

            val soltaLia = soltaLiaDeferred.await()
            val melvivan = melvivanDeferred.await()

            dispatcher.dispatch(
                MelvivanLoadedAction(accountId, TariffMelvivan(
                    soltaLia.soltaLia, melvivan), Resource.h())
            )
        }
    }

    /**
     * Buys planId for the subscription; this path has no error handler, so every failure is caught
     * and mapped inside the coroutine.
     */
    override fun showTariffDetails(accountId: String, subscriptionId: String, planId: String) {
        supervisorScope.launch {
            try {
                val response =
                    productsApi.purchasePlan(
                        accountId,
                        subscriptionId,
                        PurchasePlanRequest(planId)
                    )

                // purchasePlan returns a Response that does not throw on HTTP error codes, so a
                // non-successful code is turned into an HttpException here and reaches the same
                // catch and mapping as network errors.
                if (!response.isSuccessful) {
                    throw HttpException(Response.error<Any>(response.code(), response.errorBody() ?: "".toResponseBody(null)))
                }
                dispatcher.dispatch(PlanPurchasedAction(accountId, subscriptionId, planId, Resource.h()))
                // The rating trigger is sent only after a successful purchase and after the
                // PlanPurchasedAction.
                dispatcher.dispatch(PlanPurchasedSuccessRatingTriggerAction)
            } catch (e: Exception) {
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(PlanPurchasedAction(accountId, subscriptionId, planId, Resource.b(error)))
            }
        }
    }

    /**
     * Changes the subscription from currentTariffId to newTariffId and dispatches an updated copy
     * of the bundle data so receivers need not reload it; priceDelta is passed through unchanged.
     */
    override fun showTariffList(accountId: String, subscriptionId: String, productId: String, currentBundleId: String, currentBundleData: Map<String, List<TariffProduct>>, currentTariffId: String, newTariffId: String, priceDelta: Int) {
        supervisorScope.launch {
            try {
                val response = productsApi.upgradeProduct(accountId, subscriptionId, TariffChangeRequest(newTariffId))
                if (response.isSuccessful) {
                    // Only the entry whose key equals currentTariffId is rewritten: each product
                    // there whose compatibleTariffs contains newTariffId is copied with that
                    // tariff, others stay as they are, and keys are not renamed. For example {t1:
                    // [m1, m2], t2: [m3]} with t1 current and only m1 offering t5 gives {t1: [m1
                    // with t5, m2], t2: [m3]}.
                    val bundleMap = currentBundleData.mapValues { map ->
                        map.value.takeIf { map.key == currentTariffId }?.map { mobileProduct ->
                            mobileProduct.compatibleTariffs.firstOrNull { it.id == newTariffId }
                                ?.let { mobileProduct.copy(tariff = it) } ?: mobileProduct
                        } ?: map.value
                    }
                    dispatcher.dispatch(
                        TariffUpgradedAction(accountId, subscriptionId, currentBundleId, productId, bundleMap, currentTariffId, newTariffId, priceDelta, Resource.h())
                    )
                } else {
                    // The HttpException is built straight from the failed response, so its
                    // message() carries the HTTP status for the log line.
                    val exception = HttpException(response)
                    val error = serverErrorManager.map(exception)
                    AppLogger.log("There was an error updating from tariff $currentTariffId to $newTariffId, cause: ${exception.message()}")
                    // On failure the unchanged currentBundleData is sent back, so receivers keep
                    // the bundle as it was before the request.
                    dispatcher.dispatch(
                        TariffUpgradedAction(accountId, subscriptionId, currentBundleId, productId, currentBundleData, currentTariffId, newTariffId, priceDelta, Resource.b(error))
                    )
                }
            } catch (e: Exception) {
                // Covers exceptions thrown by the upgrade call itself, such as network failures;
                // the payload again is the unchanged bundle data.
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(
                    TariffUpgradedAction(accountId, subscriptionId, currentBundleId, productId, currentBundleData, currentTariffId, newTariffId, priceDelta, Resource.b(error))
                )
            }
        }
    }

    /**
     * Loads the account's products; ProductsLoadedAction carries no accountId, so a receiver
     * cannot tell which account a result or failure belongs to.
     */
    override fun onTariffError(accountId: String) {
        supervisorScope.launch {
            try {
                val products = productsApi.getProducts(accountId).products
                dispatcher.dispatch(ProductsLoadedAction(products, Resource.h()))
            } catch (e: Exception) {
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(ProductsLoadedAction(null, Resource.b(error)))
            }
        }
    }

    /**
     * Both ids are carried in success and failure, so receivers can pair the catalog with the
     * subscription it belongs to.
     */
    override fun openTariffPage(accountId: String, subscriptionId: String) {
        supervisorScope.launch {
            try {
                val catalog = productsApi.getPlansCatalog(accountId, subscriptionId)
                dispatcher.dispatch(PlansCatalogLoadedAction(accountId, subscriptionId, catalog, Resource.h()))
            } catch (e: Exception) {
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(PlansCatalogLoadedAction(accountId, subscriptionId, null, Resource.b(error)))
            }
        }
    }

    /**
     * Reports financed devices as TariffFinancedDeviceLoadedAction keyed by accountId, with a null
     * payload when the call or its mapping fails.
     */
    override fun onTariffSelected(accountId: String) {
        supervisorScope.launch {
            try {
                val devices = productsApi.getSoltaLia(accountId)
                // The device list is wrapped in SoltaLiaData before being dispatched.
                val soltaLia = SoltaLiaData(devices.soltaLia)
                dispatcher.dispatch(TariffFinancedDeviceLoadedAction(accountId, soltaLia, Resource.h()))
            } catch (e: Exception) {
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(TariffFinancedDeviceLoadedAction(accountId, null, Resource.b(error)))
            }
        }
    }

    /**
     * Sends the whole getVasContracts response as the payload, unlike the combined loaders, which
     * keep only its vass list.
     */
    override fun showLegacyTariff(accountId: String) {
        supervisorScope.launch {
            try {
                val vasContracts = productsApi.getVasContracts(accountId)
                dispatcher.dispatch(VasContractsLoadedAction(accountId, vasContracts, Resource.h()))
            } catch (e: Exception) {
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(VasContractsLoadedAction(accountId, null, Resource.b(error)))
            }
        }
    }

    /**
     * The work is handed to AddTvSubscriptionJob and run inside the launched coroutine; the phone
     * number becomes the job's contactNumber.
     */
    override fun submitTariffOrder(accountId: String, subscriptionId: String, tariffId: String, email: String, phoneNumber: String) {
        supervisorScope.launch {
            AddTvSubscriptionJob(
                contactNumber = phoneNumber,
                email = email,
                tariffId = tariffId,
                repository = this@TariffRepository,
                accountId = accountId,
                subscriptionId = subscriptionId
            )(this)
        }
    }


    // financed devices
    suspend fun soltaLiaLoader(tariffId: String) = productsApi.getSoltaLia(tariffId)

    // melvivan
    suspend fun melvivanLoader(tariffId: String) = productsApi.getMelvivan(tariffId)

    /**
     * A function object that captures one id, so it can be passed wherever a (Throwable) ->
     * MelvivanLoadedAction is expected to build the failure action for melvivanLoader or
     * soltaLiaLoader callers.
     */
    class MelvivanErrorMapper(private val tariffId: String) :
        (Throwable) -> MelvivanLoadedAction {

        override fun invoke(appException: Throwable): MelvivanLoadedAction {
            // No melvivan exist on failure, so the data slot is null and the throwable goes in
            // the resource.
            return MelvivanLoadedAction(tariffId, null, Resource.b(appException))
        }
    }

    // user accounts
    suspend fun userAccountsLoader() = usersApi.getAccounts()

    // tariff products
    suspend fun tariffProductsLoader(tariffId: String) = productsApi.getProducts(tariffId)

    /**
     * Builds the failed TariffDetailLoadedAction; the stored id fills the same first slot that
     * setTariffStatus fills with bundleId, so callers must pass that id for receivers to match it.
     */
    class TariffDetailErrorMapper(private val tariffId: String) :
        (Throwable) -> TariffDetailLoadedAction {

        override fun invoke(appException: Throwable): TariffDetailLoadedAction {
            return TariffDetailLoadedAction(tariffId, null, Resource.b(appException))
        }
    }

    // price info
    suspend fun totalPriceLoader(tariffId: String) = productsApi.getTotalPrice(tariffId)

    // vas contracts
    suspend fun vasContractsLoader(tariffId: String) = productsApi.getVasContracts(tariffId)

    /**
     * Builds the failed TariffMonthlyFeeLoadedAction with a null fee, matching what
     * hideTariffBanner's error handler dispatches.
     */
    class TariffMonthlyFeeErrorMapper(private val tariffId: String) :
        (Throwable) -> TariffMonthlyFeeLoadedAction {

        override fun invoke(appException: Throwable): TariffMonthlyFeeLoadedAction {
            return TariffMonthlyFeeLoadedAction(tariffId, null, Resource.b(appException))
        }
    }


    /**
     * Builds the failed TariffSummaryLoadedAction with a null summary, matching what
     * showTariffMessage's error handler dispatches.
     */
    class TariffSummaryErrorMapper(
        private val tariffId: String,
    ) : (Throwable) -> TariffSummaryLoadedAction {
        override fun invoke(appException: Throwable): TariffSummaryLoadedAction {
            return TariffSummaryLoadedAction(
                tariffId,
                null,
                Resource.b(appException),
            )
        }
    }

    /**
     * Holds everything one TV subscription request needs and reaches the repository's private
     * productsApi, dispatcher and serverErrorManager, which a nested class may read.
     */
    class AddTvSubscriptionJob(
        private val contactNumber: String,
        private val email: String,
        private val tariffId: String,
        private val repository: TariffRepository,
        private val accountId: String,
        private val subscriptionId: String,
    ) {
        /**
         * Sends the request, then dispatches exactly one TvSubscriptionAddedAction: Resource.h()
         * on success or Resource.b with the mapped error on any exception.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            try {
                val request = TvSubscriptionRequest(contactNumber, email, tariffId)
                val response = repository.productsApi.addTvSubscription(accountId, subscriptionId, request)
                // A non-successful code is turned into an HttpException so it takes the same catch
                // and mapping path as a thrown network error.
                if (!response.isSuccessful) {
                    // Fall back to an empty body when the server sent none
                    throw HttpException(
                        Response.error<Any>(response.code(), response.errorBody() ?: "".toResponseBody(null))
                    )
                }
                // The success action carries no ids, so a receiver cannot tell which subscription
                // it refers to.
                repository.dispatcher.dispatch(TvSubscriptionAddedAction(Resource.h()))
            } catch (exception: Exception) {
                val error = repository.serverErrorManager.map(exception)
                repository.dispatcher.dispatch(TvSubscriptionAddedAction(Resource.b(error)))
            }
        }
    }
}
