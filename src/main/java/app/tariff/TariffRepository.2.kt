package app.tariff

import com.miletec.apps.domain.tariff.TariffSummaryLoadedAction
import com.miletec.apps.domain.tariff.TvSubscriptionAddedAction
import com.miletec.apps.network.products.Melvivan
import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.network.products.ProductsApi
import com.miletec.apps.network.products.TariffProducts
import com.miletec.apps.network.products.TvSubscriptionRequest
import com.miletec.apps.network.products.VasContracts
import app.dispatch.Dispatcher
import hq.e0_2
import mini.Resource
import op.l0_2
import retrofit2.HttpException
import retrofit2.Response

/**
 * Each nested job reaches the API, dispatcher and error manager through this repository.
 */
class TariffRepository(
    private val dispatcher: Dispatcher,
    private val serverErrorManager: ServerErrorManager,
    private val productsApi: ProductsApi,
) {

    class LoadVasContracts(
        private val repository: TariffRepository,
        private val tariffId: String,
    ) {
        /**
         * Exceptions from the API call are not caught here; they reach the caller.
         */
        suspend operator fun invoke(scope: l0_2): VasContracts? {
            return repository.productsApi.getVasContracts(tariffId)
        }
    }

    class LoadMelvivan(
        private val repository: TariffRepository,
        private val tariffId: String,
    ) {
        suspend operator fun invoke(scope: l0_2): Melvivan? {
            return repository.productsApi.getMelvivan(tariffId)
        }
    }

    class LoadProducts(
        private val repository: TariffRepository,
        private val tariffId: String,
    ) {
        suspend operator fun invoke(scope: l0_2): TariffProducts? {
            return repository.productsApi.getProducts(tariffId)
        }
    }

    class LoadTotalPrice(
        private val repository: TariffRepository,
        private val tariffId: String,
    ) {
        suspend operator fun invoke(scope: l0_2): PriceInfo? {
            return repository.productsApi.getTotalPrice(tariffId)
        }
    }

    class TariffSummaryErrorMapper(
        private val tariffId: String,
    ) : (Throwable) -> TariffSummaryLoadedAction {
        /**
         * Keeps the tariffId with the error and a null second field, so the action shows which
         * tariff failed.
         */
        override fun invoke(appException: Throwable): TariffSummaryLoadedAction {
            return TariffSummaryLoadedAction(
                tariffId,
                null,
                Resource.b(appException),
            )
        }
    }

    class AddTvSubscriptionJob(
        private val customerId: String,
        private val accountId: String,
        private val subscriberId: String,
        private val repository: TariffRepository,
        private val tariffId: String,
        private val channelId: String,
    ) {
        suspend operator fun invoke(scope: l0_2) {
            try {
                val request = TvSubscriptionRequest(customerId, accountId, subscriberId)
                val response = repository.productsApi.addTvSubscription(tariffId, channelId, request)
                // A non-2xx response is rethrown as HttpException so it takes the same catch path
                // and serverErrorManager mapping as a thrown network failure.
                if (!response.isSuccessful) {
                    // Fall back to an empty body when the server sent none
                    throw HttpException(
                        Response.error<Any>(response.code(), response.errorBody() ?: e0_2.b(null, ""))
                    )
                }
                // Reached only when the response was successful.
                repository.dispatcher.dispatch(TvSubscriptionAddedAction(Resource.h()))
            } catch (exception: Exception) {
                val error = repository.serverErrorManager.mapException(exception)
                repository.dispatcher.dispatch(TvSubscriptionAddedAction(Resource.b(error)))
            }
        }
    }
}
