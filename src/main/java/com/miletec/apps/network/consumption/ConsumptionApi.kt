/*
 * Retrofit interface for the consumption endpoints. Both calls suspend and put the subscription
 * and product ids into the path.
 */
package com.miletec.apps.network.consumption

import retrofit2.http.GET
import retrofit2.http.Path

interface ConsumptionApi {

    /**
     * The leading slash makes Retrofit resolve the path from the host root of the base URL,
     * dropping any path the base URL has.
     */
    @GET("/consumption-api/subscriptions/{subscriptionId}/products/{productId}/summary")
    suspend fun getConsumptionSummary(
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): ConsumptionSummary

    @GET("/consumption-api/subscriptions/{subscriptionId}/products/{productId}/details")
    suspend fun getConsumptionDetails(
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): NetworkDetailedConsumptions

}
