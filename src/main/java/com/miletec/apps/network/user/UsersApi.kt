/*
 * Declares the Retrofit HTTP calls of a users service: password changes, credential reset,
 * consents, accounts, username lookup by token, debt, bank account change and an OTP request.
 * Every call is a suspend function run from a coroutine. Calls returning Response expose the
 * status code and do not throw on error statuses, while those returning a body type directly throw
 * an HttpException on non-2xx replies.
 */
package com.miletec.apps.network.user

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UsersApi {
    @PUT("/users-api/users/credentials")
    suspend fun changePassword(@Body credentials: Credentials): Response<Unit>

    @PUT("/users-api/users/tokens/credentials")
    suspend fun changePasswordWithToken(@Body credentials: TokenCredentials): Response<Unit>

    @DELETE("/users-api/credentials")
    suspend fun resetCredentials(
        @Query("userLogin") userLogin: String
    ): Response<Unit>

    /**
     * Each entry of the headers map is sent as a request header alongside the consents body.
     */
    @PUT("/users-api/users/{userId}/consents")
    suspend fun updateUserConsents(
        @Path("userId") userId: String,
        @Body user: UserConsents,
        @HeaderMap headers: Map<String, String>
    ): Response<Unit>

    @GET("/users-api/users/{userId}/consents")
    suspend fun getUserConsents(@Path("userId") userId: String): Response<UserConsents>

    @GET("/users-api/accounts")
    suspend fun getAccounts(): UserAccounts

    /**
     * The identification token travels in this header rather than in the path or query.
     */
    @GET("/users-api/users/tokens/usernames")
    suspend fun getUsernameWithToken(
        @Header("X-User-Identification-Token") userIdentificationToken: String
    ): Username

    @GET("/users-api/users/{userId}/debt")
    suspend fun getDebt(
        @Path("userId") userId: String
    ): Debt

    @PATCH("/users-api/accounts/{accountId}/bank-account")
    suspend fun changeBankAccount(
        @Path("accountId") accountId: String,
        @Body paymentInfo: PaymentInfo
    ): Response<Unit>

    /**
     * Returns no body, so the Response status is the only result.
     */
    @GET("/users-api/users/{userId}/userlogins/{userLogin}/otp")
    suspend fun getOtp(
        @Path("userId") userId: String,
        @Path("userLogin") userLogin: String,
    ): Response<Unit>
}
