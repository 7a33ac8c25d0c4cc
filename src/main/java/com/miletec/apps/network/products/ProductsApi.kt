/*
 * Declares the Retrofit endpoints of the products service as suspend functions, with each
 * {placeholder} filled from the matching @Path argument. Because every path starts with "/",
 * Retrofit resolves it against the host of the base URL and drops any path segment the base URL
 * carries. GET calls return their deserialized body directly, so HTTP errors surface as
 * exceptions. The PATCH and POST calls return Response<Unit>, so callers must check the status
 * code themselves and no response body is parsed.
 */
package com.miletec.apps.network.products

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ProductsApi {
    @GET("/products-api/accounts/{accountId}/products")
    suspend fun getProducts(@Path("accountId") accountId: String): TariffProducts

    /**
     * Balance is keyed by subscription and product, not by account; the JSON is read by
     * ProductBalanceJsonAdapter.
     */
    @GET("/products-api/subscriptions/{subscriptionId}/products/{productId}/balance")
    suspend fun getBalance(
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String
    ): ProductBalance

    @GET("/products-api/accounts/{accountId}/total-price")
    suspend fun getTotalPrice(@Path("accountId") accountId: String): PriceInfo

    @GET("/products-api/tariffs/{tariffId}")
    suspend fun getTariff(@Path("tariffId") tariffId: String): Tariff

    /**
     * Calls the financed-devices path and maps the result to SoltaLia.
     */
    @GET("/products-api/accounts/{accountId}/financed-devices")
    suspend fun getSoltaLia(@Path("accountId") accountId: String): SoltaLia

    @GET("/products-api/accounts/{accountId}/melvivan")
    suspend fun getMelvivan(@Path("accountId") accountId: String): Melvivan

    @GET("/products-api/tariffs/{tariffId}/compatibles")
    suspend fun getCompatibleTariffs(@Path("tariffId") tariffId: String): CompatibleVasTariffsAndDevices

    /**
     * Returning Response<Unit> means a non-2xx status does not throw; only transport failures do.
     */
    @PATCH("/products-api/accounts/{accountId}/subscriptions/{subscriptionId}/upgrade")
    suspend fun upgradeProduct(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body request: TariffChangeRequest
    ): Response<Unit>

    /**
     * Marked deprecated, so every call site gets a compiler warning.
     */
    @Deprecated("We should no longer use this endpoint when we migrate to MasStack")
    @PATCH("/products-api/accounts/{accountId}/vas-contracts/{vasContractId}/upgrade")
    suspend fun upgradeVasContract(
        @Path("accountId") accountId: String,
        @Path("vasContractId") vasContractId: String,
        @Body request: VasChangeRequest
    ): Response<Unit>

    /**
     * Uses POST, unlike the PATCH upgrade calls above.
     */
    @POST("/products-api/accounts/{accountId}/subscriptions/{subscriptionId}/tv")
    suspend fun addTvSubscription(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body request: TvSubscriptionRequest
    ): Response<Unit>

    @Deprecated("We should no longer use this endpoint when we migrate to MasStack")
    @GET("/products-api/accounts/{accountId}/vas-contracts")
    suspend fun getVasContracts(@Path("accountId") accountId: String): VasContracts

    @GET("/products-api/accounts/{accountId}/subscriptions/{subscriptionId}/catalogs/plans")
    suspend fun getPlansCatalog(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String
    ): PlansCatalog

    /**
     * The body is serialized through PurchasePlanRequestJsonAdapter as a single planId field.
     */
    @PATCH("/products-api/accounts/{accountId}/subscriptions/{subscriptionId}/plans")
    suspend fun purchasePlan(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body request: PurchasePlanRequest
    ): Response<Unit>

    /**
     * Like getVassTariffs below, this is looked up by tariff id alone, with no account or
     * subscription.
     */
    @GET("/products-api/tariffs/{tariffId}/device-tariffs")
    suspend fun getDeviceTariffs(@Path("tariffId") tariffId: String): DeviceTariffs

    @GET("/products-api/tariffs/{tariffId}/vass-tariffs")
    suspend fun getVassTariffs(@Path("tariffId") tariffId: String): VasTariffs
}
