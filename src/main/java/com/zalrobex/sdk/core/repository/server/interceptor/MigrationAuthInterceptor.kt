/*
 * Attaches a bearer JWT to each outgoing request and obtains one through a migration call when
 * none is stored. The stored credential is used if its token is non-empty. Otherwise a refresh
 * token is looked for, first in the auth repository and then through a legacy username and
 * password login. It is posted with the client credentials and active plan ids to the migration
 * endpoint, and the returned credential is saved and its token used. A failed migration clears the
 * stored access token and is retried once. If no token results, the request is never sent and a
 * synthetic aborted response is returned.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.retrofit.OldLoginDataSource
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AbortReason
import com.zalrobex.weplansdk.ApiCredential
import com.zalrobex.weplansdk.CallAdapterFactoryBuilder
import com.zalrobex.weplansdk.ClientCredentials
import com.zalrobex.weplansdk.HttpClientProvider
import com.zalrobex.weplansdk.OldSdkApiCalls
import com.zalrobex.weplansdk.RetrofitBuilder
import com.zalrobex.weplansdk.SdkAccountRepository
import com.zalrobex.weplansdk.SdkAuthRepository
import com.zalrobex.weplansdk.SdkCallExecutor
import com.zalrobex.weplansdk.SdkInterceptor
import com.zalrobex.weplansdk.SdkRepositoryProvider
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import retrofit2.Call
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

internal class MigrationAuthInterceptor(
    context: Context,
    private val clientCredentials: ClientCredentials,
    private val apiUrl: String,
    private val sdkAccountRepository: SdkAccountRepository = SdkRepositoryProvider.from(context).sdkAccountRepository(),
    private val sdkAuthRepository: SdkAuthRepository = SdkRepositoryProvider.from(context).sdkAuthRepository(),
    private val oldSdkApiCalls: OldSdkApiCalls = OldLoginDataSource(context, clientCredentials, apiUrl, sdkAuthRepository = sdkAuthRepository)
) : SdkInterceptor<Interceptor>(), Interceptor {

    override val interceptor: Interceptor get() = this

    /**
     * The relative path resolves against the apiUrl passed to create() when the service is built.
     */
    interface MigrationApi {
        @POST("2.0/migrationFromApi03")
        fun migrateFromApi03(@Body request: MigrationRequest): Call<MigrationResponse>
    }

    /**
     * Gson writes only the exposed private fields, so the JSON body has the keys refreshToken,
     * rlps and auth, where auth is an object with key and secret.
     */
    class MigrationRequest(
        clientCredentials: ClientCredentials,
        refreshToken: String,
        rlpIdList: List<Int>,
    ) {
        @SerializedName(value = "refreshToken")
        @Expose
        private val refreshToken: String = refreshToken
        @SerializedName(value = "rlps")
        @Expose
        private val rlpIdList: List<Int> = rlpIdList
        @SerializedName(value = "auth")
        @Expose
        private val auth: AuthCredentials = AuthCredentials(clientCredentials.clientId(), clientCredentials.clientSecret())

        class AuthCredentials(
            key: String,
            secret: String
        ) {
            @SerializedName(value = "key")
            @Expose
            private val key: String = key
            @SerializedName(value = "secret")
            @Expose
            private val secret: String = secret
        }
    }

    /**
     * Gson fills the private fields by reflection. Keys missing from the reply keep these
     * defaults, so the token can come back as an empty string rather than null.
     */
    class MigrationResponse {
        @SerializedName(value = "auth")
        @Expose
        private val autResponse = AuthResponse()

        val auth: AuthResponse
            get() = autResponse

        class AuthResponse {
            @SerializedName(value = "api")
            @Expose
            private val apiResponse = ApiResponse()

            val api: ApiResponse
                get() = apiResponse

            class ApiResponse: ApiCredential {
                @SerializedName(value = "token")
                @Expose
                private val token = ""

                override fun getJwtToken(): String = this.token
            }
        }
    }

    class NoContentResponseBody : ResponseBody() {
        override fun contentLength(): Long = 0L

        override fun contentType(): MediaType? = null

        override fun source(): BufferedSource = Buffer()
    }

    /**
     * Created once, on the first migration call, and reused for every later one.
     */
    private val apiService: Lazy<MigrationApi> = lazy {
        RetrofitBuilder(GsonConverterFactory.create(GsonBuilder().create()))
            .client(HttpClientProvider(context))
            .addCallAdapterFactory(CallAdapterFactoryBuilder().build())
            .service(MigrationApi::class.java)
            .create(apiUrl)
    }
    private val emptyResponseBody: Lazy<NoContentResponseBody> = lazy { NoContentResponseBody() }

    /**
     * Getting the token may run network calls synchronously inside intercept when no stored token
     * exists.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return getBearerToken()
            ?.let { authorization ->
                val originalRequest = chain.request()
                val requestBuilder = originalRequest
                    .newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Authorization", authorization)
                    .method(originalRequest.method, originalRequest.body)

                // Add default headers
                getWeplanAccountId()
                    ?.also { requestBuilder.addHeader("X-User-Id", it.toString()) }

                val newRequest = requestBuilder.build()
                chain.proceed(newRequest)
            }
            ?: kotlin.run {
                // Failure building response, return fake error response
                buildAbortedResponse(chain.request())
            }
    }

    /**
     * Synthetic response that never reaches the network: code 600, the ABORTED message and an
     * empty body. It is bound to the original request so callers can still inspect that request.
     */
    private fun buildAbortedResponse(request: Request): Response =
        Response.Builder()
            .code(600)
            .protocol(Protocol.HTTP_2)
            .message(AbortReason.ABORTED.message())
            .body(getEmptyResponseBody())
            .request(request)
            .build()

    /**
     * With the default flag, a failed call clears the access token and retries with the flag set
     * to false. This bounds the attempts to two. The retry looks up a refresh token again, so it
     * falls back to the legacy login whenever the repository no longer returns one.
     */
    private fun fetchJwtToken(
        invalidateAuthOnFailure: Boolean = true,
    ): String? {
        return fetchRefreshToken()
            ?.let { refreshToken ->
                val rlpIdList = getSdkAccount().activeSdkSubscriptionList
                    .map { it.relationLinePlanId }
                    .filter { it > 0 }
                val migrationRequest = MigrationRequest(clientCredentials, refreshToken, rlpIdList)

                val response = SdkCallExecutor(getApiService().migrateFromApi03(migrationRequest), sdkAuthRepository).execute()
                // The returned credential is saved before its token is read, so later requests
                // find it through getApiCredential.
                response?.auth?.api
                    ?.also { apiResponse ->
                        sdkAuthRepository.saveToken(apiResponse)
                    }?.getJwtToken()
                    ?: run {
                        // Invalidate refresh token if previous request fails and getting a new refresh token.
                        if (invalidateAuthOnFailure) {
                            invalidateRefreshToken()
                            fetchJwtToken(invalidateAuthOnFailure = false)
                        } else {
                            null
                        }
                    }
            }
    }

    private fun fetchRefreshToken(): String? {
        // Get refresh token from repository
        return fetchRefreshTokenFromRepository()
            ?: fetchRefreshTokenFromLegacy()
    }

    /**
     * Null when the repository has no access token data.
     */
    private fun fetchRefreshTokenFromRepository(): String? {
        return sdkAuthRepository.getAccessTokenData()?.refreshToken
    }

    /**
     * Both the username and the password must be present. If either is null, null is returned and
     * no login call is made.
     */
    private fun fetchRefreshTokenFromLegacy(): String? {
        val sdkAccount = sdkAccountRepository.getSdkAccount()
        return sdkAccount.username
            ?.let { username ->
                sdkAccount.password
                    ?.let { password ->
                        oldSdkApiCalls.login(username, password)
                            .execute()
                            ?.getRawRefreshToken()
                    }
            }
    }

    private fun invalidateRefreshToken() {
        Logger.info("Invalidation old refresh token")
        sdkAuthRepository.clearAccessToken()
    }

    /**
     * A stored credential whose token is null or empty counts as missing. For example, a stored
     * token "" gives null here and so starts the migration path.
     */
    private fun getBearerToken(): String? {
        val jwtToken = sdkAuthRepository.getApiCredential()
            .let {
                val token = it?.getJwtToken()
                if (token?.isNotEmpty() == true) {
                    "Bearer $token"
                } else {
                    null
                }
            }
        return jwtToken
            ?: run {
                val migrationJwtToken = fetchJwtToken()
                if (migrationJwtToken != null) {
                    "Bearer $migrationJwtToken"
                } else {
                    null
                }
            }
    }

    private fun getApiService(): MigrationApi = apiService.value

    /**
     * Null for an account without a valid account id, which leaves out the X-User-Id header.
     */
    private fun getWeplanAccountId(): Int? {
        return sdkAccountRepository.getSdkAccount()
            .let {
                if (it.hasValidWeplanAccount()) it.weplanAccountId else null
            }
    }

    private fun getSdkAccount() = sdkAccountRepository.getSdkAccount()

    private fun getEmptyResponseBody(): NoContentResponseBody = emptyResponseBody.value

}
