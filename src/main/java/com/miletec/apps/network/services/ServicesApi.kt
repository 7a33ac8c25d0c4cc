/*
 * Declares the Retrofit calls of the services API: read a product's service list, change one
 * service's activation, fetch a product's PUK, and post an activation body to a subscription's url
 * endpoint. Every call is a suspend function, so callers must run it from a coroutine, and each
 * path segment is filled from the @Path parameter of the same name.
 */
package com.miletec.apps.network.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ServicesApi {
    @GET("/services-api/subscriptions/{subscriptionId}/products/{productId}/services")
    suspend fun getServices(
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): NetworkServices

    /**
     * Returns Response<Unit> instead of a body, so callers read success and the status code from
     * the response themselves.
     */
    @PATCH("/services-api/subscriptions/{subscriptionId}/products/{productId}/services/{serviceId}")
    suspend fun toggleService(
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Path("serviceId") serviceId: NetworkServiceId,
        @Body body: NetworkServicesActivation,
    ): Response<Unit>

    @POST("/services-api/users/{userId}/userlogins/{userLogin}/subscriptions/{subscriptionId}/url")
    suspend fun getOtpActivationResult(
        @Path("userId") userId: String,
        @Path("userLogin") userLogin: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body body: NetworkOtpActivationBody
    ): NetworkOtpResponse

    @GET("/services-api/subscriptions/{subscriptionId}/products/{productId}/puk")
    suspend fun getPukCode(
            @Path("subscriptionId") subscriptionId: String,
            @Path("productId") productId: String
    ): PukCode
}
