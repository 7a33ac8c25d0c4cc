package app.tariff

import com.miletec.apps.domain.tariff.MelvivanLoadedAction
import com.miletec.apps.domain.tariff.TariffDetailLoadedAction
import com.miletec.apps.domain.tariff.TariffMonthlyFeeLoadedAction
import com.miletec.apps.network.products.ProductsApi
import com.miletec.apps.network.user.UsersApi
import mini.Resource

/**
 * Loaders only forward to the APIs and never catch, so errors reach the caller, which can map them
 * with the classes below.
 */
class TariffRepository(
    private val productsApi: ProductsApi,
    private val usersApi: UsersApi
) {

    // financed devices
    suspend fun soltaLiaLoader(tariffId: String) = productsApi.getSoltaLia(tariffId)

    // melvivan
    suspend fun melvivanLoader(tariffId: String) = productsApi.getMelvivan(tariffId)

    /**
     * Carries the tariff id so a failure is reported against the tariff that was requested; usable
     * anywhere a (Throwable) -> action function is expected.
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

    class TariffMonthlyFeeErrorMapper(private val tariffId: String) :
        (Throwable) -> TariffMonthlyFeeLoadedAction {

        override fun invoke(appException: Throwable): TariffMonthlyFeeLoadedAction {
            return TariffMonthlyFeeLoadedAction(tariffId, null, Resource.b(appException))
        }
    }
}
