/*
 * Declares the Retrofit endpoints of the balances service, each a suspend call whose path is
 * scoped by account, subscription and product ids. Read calls fetch balances, plans, events,
 * payment methods and recurring recharges. Write calls add or delete recurring recharges, delete
 * or rename payment methods, and drive a recharge. The recharge paths set the order: a recharge is
 * created first, and the payment calls then reach it through its id in the path. Calls typed with
 * Response hand the status back to the caller, while calls typed with a model return only the
 * parsed body.
 */
package com.miletec.apps.network.balances

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit generates the implementation of each method. Every path starts with a slash, so
 * Retrofit resolves it from the host root and drops any path segment in the base URL.
 */
interface BalancesApi {

    /**
     * Because the return type is the model itself, a non-2xx reply is thrown as an HttpException
     * from the suspend call rather than returned.
     */
    @GET("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/balances")
    suspend fun getBalances(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): NetworkBalances

    @GET("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/plans")
    suspend fun getPlans(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): NetworkPlans

    @GET("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/events")
    suspend fun getEvents(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): NetworkEvents

    /**
     * Typed as Response so the caller can read the status code and headers. The body type is Any?,
     * so its shape is left to the converter and the caller.
     */
    @GET("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/payments/methods")
    suspend fun getPaymentMethods(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): Response<Any?>

    @GET("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/recurring")
    suspend fun loadRecurringRecharges(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
    ): RecurringRechargeResponse

    /**
     * Response<Unit> is used for writes whose body is not read. Error statuses do not throw here,
     * so success must be checked on the returned Response.
     */
    @POST("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/recurring")
    suspend fun addRecurringRecharge(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Body request: RecurringRequest,
    ): Response<Unit>

    /**
     * The recurring recharge id is the last path segment. Deleting and renaming a payment method
     * follow the same pattern, using a payment method id.
     */
    @DELETE("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/recurring/{recurringRechargeId}")
    suspend fun deleteRecurringRecharge(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Path("recurringRechargeId") recurringRechargeId: String,
    ): Response<Unit>

    @DELETE("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/payments/{paymentMethodId}")
    suspend fun deletePaymentMethod(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Path("paymentMethodId") paymentMethodId: String,
    ): Response<Unit>

    @PATCH("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/payments/{paymentMethodId}")
    suspend fun renamePaymentMethod(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Path("paymentMethodId") paymentMethodId: String,
        @Body request: RenamePaymentMethodRequest,
    ): Response<Unit>

    @POST("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/recharges")
    suspend fun createRechargeRequest(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Body request: RechargeRequest,
    ): RechargeRequestResponse

    @POST("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/recharges/{rechargeId}/payments")
    suspend fun performPayment(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Path("rechargeId") rechargeRequestId: String,
        @Body request: RechargePaymentRequest,
    ): PaymentResponse

    /**
     * The body is an OkHttp RequestBody, which Retrofit sends unchanged without the converter, so
     * the caller sets its content and media type.
     */
    @PATCH("/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/recharges/{rechargeId}/payments/details")
    suspend fun performAddPaymentDetails(
        @Path("accountId") accountId: String,
        @Path("subscriptionId") subscriptionId: String,
        @Path("productId") productId: String,
        @Path("rechargeId") rechargeRequestId: String,
        @Body adyenData: RequestBody,
    ): PaymentResponse
}
