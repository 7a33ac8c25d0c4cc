/*
 * Sends a username and password as an OAuth password-grant form post, and returns the call wrapped
 * as a DataRequest. The Retrofit service is built lazily from a Gson converter plus interceptors
 * made from the context and client credentials. Nothing network-related is created until login is
 * first called, and later calls reuse the same service.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.retrofit

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.response.OldLoginResponse
import com.zalrobex.sdk.core.repository.server.interceptor.ClientCredentialsInterceptor
import com.zalrobex.weplansdk.AuthRepository
import com.zalrobex.weplansdk.CallAdapterFactoryProvider
import com.zalrobex.weplansdk.ClientCredentials
import com.zalrobex.weplansdk.ContextClient
import com.zalrobex.weplansdk.DataRequest
import com.zalrobex.weplansdk.LoginDataSource
import com.zalrobex.weplansdk.RetrofitBuilder
import com.zalrobex.weplansdk.RetrofitRequest
import com.zalrobex.weplansdk.SerializationFactory
import com.google.gson.Gson
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The gson default only feeds the converter factory, while sdkAuthRepository is handed to each
 * RetrofitRequest that login returns.
 */
class OldLoginDataSource(context: Context,
                      clientCredentials: ClientCredentials,
                      apiUrl: String,
                      gson: Gson = SerializationFactory.getApiGsonBuilder().create(),
                      private val sdkAuthRepository: AuthRepository): LoginDataSource {

    private val interceptorClient: Interceptor by lazy {
        ClientCredentialsInterceptor(context, clientCredentials)
    }

    private val contextClient: Interceptor by lazy {
        ContextClient(context)
    }

    private val converterFactory: Converter.Factory by lazy {
        GsonConverterFactory.create(gson)
    }

    /**
     * Depends on the three lazies above, so the first access here also initializes the
     * interceptors and converter.
     */
    private val apiService: LoginService by lazy {
        RetrofitBuilder(converterFactory)
                        .add(interceptorClient)
                        .add(contextClient)
                        .add(CallAdapterFactoryProvider().get())
                        .service(LoginService::class.java)
                        .create(apiUrl)
    }

    /**
     * Only builds the Retrofit Call and hands it to RetrofitRequest; the call itself runs only
     * when that request executes or enqueues it.
     */
    override fun login(username: String, password: String): DataRequest<OldLoginResponse> =
            RetrofitRequest(apiService.login(LoginService.GrantType.PASSWORD, username, password), sdkAuthRepository)

    interface LoginService {

        @FormUrlEncoded
        @POST("0.3/oauth/token")
        fun login(@Field("grant_type") grantType: GrantType,
                  @Field("username") username: String,
                  @Field("password") password: String): Call<OldLoginResponse>

        enum class GrantType(private val value: String) {
            PASSWORD("password");

            // Retrofit turns non-String @Field values into text with toString when no converter
            // supplies a string form, so PASSWORD goes out as grant_type=password.
            override fun toString(): String {
                return value
            }
        }
    }
}
