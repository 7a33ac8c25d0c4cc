/*
 * Retrofit interface for the bonus endpoints. It lists a product's bonuses under a subscription,
 * and changes one bonus's status with a PATCH whose body is a NetworkBonusStatus.
 */
package com.miletec.apps.network.bonus

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface BonusApi {
    @GET("/bonus-api/subscriptions/{subscriptionId}/products/{productId}/bonuses")
    suspend fun getBonus(
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): BonusCollection

    /**
     * Returns the raw Response rather than throwing on error codes, so callers must check the HTTP
     * status themselves; the body is Unit.
     */
    @PATCH("/bonus-api/subscriptions/{subscriptionId}/products/{productId}/bonuses/{bonusId}")
    suspend fun addBonus(
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Path("bonusId") bonusId: String,
        @Body status: NetworkBonusStatus
    ): Response<Unit>

}
