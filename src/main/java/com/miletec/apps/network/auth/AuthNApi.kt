package com.miletec.apps.network.auth

import com.miletec.apps.domain.authn.AccessToken
import okhttp3.Credentials
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The login service (OAuth2 token endpoint). Paths are relative, so they resolve under the "/v1/" of the authn
 * base URL. Every call carries the app's client credentials in [authHeader] (see [buildAuthorization]).
 */
interface AuthNApi {

    /**
     * The password grant: [grantType] is GrantType.PASSWORD.value. A wrong user or password answers 401.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun login(
        @Header("Authorization") authHeader: String,
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String,
    ): Response<AccessToken>

    /**
     * The refresh grant: [grantType] is GrantType.REFRESH_TOKEN.value. The old refresh token is spent; an unknown
     * one answers 401.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun refreshToken(
        @Header("Authorization") authHeader: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
    ): Response<AccessToken>

    /**
     * Revokes the refresh token of the request (all the user's sessions when its scope is "all"). The path has
     * a "logout" segment, which RequestRateLoggingInterceptor looks for.
     */
    @POST("logout")
    suspend fun logout(
        @Header("Authorization") authHeader: String,
        @Body request: NetworkLogoutRequest,
    ): Response<Unit>
}

/**
 * The HTTP Basic header of the app's client credentials.
 */
fun buildAuthorization(clientId: String, clientSecret: String): String = Credentials.basic(clientId, clientSecret)

/**
 * The format of the `Date` header of the authn responses (RFC 1123), which gives the time a token was issued.
 * A new instance each time, since SimpleDateFormat is not thread-safe.
 */
val authNDateFormat: SimpleDateFormat
    get() = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
