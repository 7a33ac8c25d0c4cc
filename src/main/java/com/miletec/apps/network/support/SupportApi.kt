/*
 * Declares Retrofit suspend calls for the support service, each scoped to an account id placed in
 * the URL path.
 */
package com.miletec.apps.network.support

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface SupportApi {

    /**
     * The leading slash resolves each path from the host root, ignoring any path in the base URL.
     */
    @POST("/support-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/messaging")
    suspend fun requestSupportMessaging(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): Response<Unit>

    /**
     * Returning the body directly means a non-2xx reply throws HttpException, unlike the
     * Response<Unit> calls, where callers must check isSuccessful.
     */
    @GET("/support-api/accounts/{accountId}/tickets")
    suspend fun getTickets(
        @Path("accountId") accountId: String,
    ): NetworkTicketCollection

    @POST("/support-api/accounts/{accountId}/tickets/{ticketId}/comment")
    suspend fun commentTicket(
        @Path("accountId") accountId: String,
        @Path("ticketId") ticketId: String,
        @Body comment: NetworkComment,
    ): Response<Unit>

    /**
     * Sends only the contact number object as the PATCH body.
     */
    @PATCH("/support-api/accounts/{accountId}/tickets/{ticketId}")
    suspend fun updateTicket(
        @Path("accountId") accountId: String,
        @Path("ticketId") ticketId: String,
        @Body contactNumber: NetworkContactNumber,
    ): Response<Unit>
}
