/*
 * Sends login, user creation, Wi-Fi provider lookups and KPI event uploads to one API base URL
 * through Retrofit. Interceptors come from the InterceptorsProvider; each is created once on first
 * use and then shared by the services built here. User creation goes through a service without the
 * token interceptor, while login, Wi-Fi provider and per-event KPI calls use one that adds it.
 * Aggregated KPI batches instead get a fresh service on each call, whose Gson serializes SyncEvent
 * with an adapter bound to that KPI. Every call is returned as a RetrofitRequest tied to the auth
 * repository.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.retrofit

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.response.WifiProviderResponse
import com.zalrobex.sdk.core.repository.server.serializer.SdkSyncEventSerializer
import com.zalrobex.weplansdk.AggregatedInfo
import com.zalrobex.weplansdk.AuthRepository
import com.zalrobex.weplansdk.DataEvent
import com.zalrobex.weplansdk.DataRequest
import com.zalrobex.weplansdk.InterceptorsProvider
import com.zalrobex.weplansdk.InterceptorsProvider.ClientType
import com.zalrobex.weplansdk.KpiData
import com.zalrobex.weplansdk.KpiMetadata
import com.zalrobex.weplansdk.KpiSerializer
import com.zalrobex.weplansdk.LoginRequest
import com.zalrobex.weplansdk.RetrofitBuilder
import com.zalrobex.weplansdk.RetrofitRequest
import com.zalrobex.weplansdk.SerializationMethod
import com.zalrobex.weplansdk.ServerDataSourceContract
import com.zalrobex.weplansdk.SyncEvent
import com.zalrobex.weplansdk.WifiProviderRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Datasource to send Kpi info
 */
class ServerDataSource(private val apiUrl: String,
                       interceptorsProvider: InterceptorsProvider,
                       private val gsonBuilder: GsonBuilder,
                       private val sdkAuthRepository: AuthRepository
) : ServerDataSourceContract {

    /**
     * Built on first use of converterFactory, from whatever adapters gsonBuilder holds at that
     * moment.
     */
    private val gson: Gson by lazy {
        gsonBuilder.create()
    }

    private val loggerClient: Interceptor by lazy {
        interceptorsProvider.getClient(ClientType.Logger)
                                .create()
    }

    private val tokenClient: Interceptor by lazy {
        interceptorsProvider.getClient(ClientType.Token)
                                .create()
    }

    private val userAgentClient: Interceptor by lazy {
        interceptorsProvider.getClient(ClientType.UserAgent)
                                .create()
    }

    private val chuckerClient: Interceptor by lazy {
        interceptorsProvider.getClient(ClientType.Chucker)
                                .create()
    }

    private val converterFactory: Converter.Factory by lazy {
        GsonConverterFactory.create(gson)
    }

    /**
     * Leaves out tokenClient, so createUser requests skip the token interceptor that serverService
     * adds.
     */
    private val userService: UserApi by lazy {
        RetrofitBuilder(converterFactory)
                        .add(userAgentClient)
                        .add(loggerClient)
                        .add(chuckerClient)
                        .service(UserApi::class.java)
                        .create(apiUrl)
    }

    private val serverService: ServerApi by lazy {
        RetrofitBuilder(converterFactory)
                        .add(userAgentClient)
                        .add(tokenClient)
                        .add(loggerClient)
                        .add(chuckerClient)
                        .service(ServerApi::class.java)
                        .create(apiUrl)
    }

    /**
     * Runs on every sendAggregatedInfo call, so each batch builds its own converter and Retrofit
     * service rather than reusing a cached one.
     */
    private fun createKpiV2Service(kpi: KpiMetadata<*,*>): KpiV2Api {
        // registerTypeAdapter changes the shared gsonBuilder itself, so this KPI's SyncEvent
        // adapter stays registered on it until the next call registers another one for the same
        // type.
        val converterFactory: Converter.Factory = GsonConverterFactory.create(
            gsonBuilder.registerTypeAdapter(SyncEvent::class.java, SdkSyncEventSerializer(kpi))
                .create())
        return RetrofitBuilder(converterFactory)
            .add(userAgentClient)
            .add(tokenClient)
            .add(loggerClient)
            .add(chuckerClient)
            .service(KpiV2Api::class.java)
            .create(apiUrl)
    }

    override fun login(data: LoginRequest): DataRequest<LoginResponse> =
            RetrofitRequest(serverService.login(data), sdkAuthRepository)

    override fun createUser(data: LoginRequest): DataRequest<LoginResponse> =
            RetrofitRequest(userService.createUser(data), sdkAuthRepository)

    override fun <DATA: KpiData> sendAggregatedInfo(aggregatedInfo: AggregatedInfo<DATA>, kpi: KpiMetadata<*,*>): DataRequest<Any> {
        // The kpi path segment is the KPI serialized in batch form, and the body is the list
        // returned by getEvents(false), posted to 2.0/kpi/v2/{kpi}.
        return RetrofitRequest(createKpiV2Service(kpi).sendAggregatedInfo(aggregatedInfo.getEvents(false),
            KpiSerializer.serialize(kpi, SerializationMethod.AsBatch).asString()), sdkAuthRepository)
    }

    override fun sendEvents(kpiDataEvent: DataEvent<Any>, kpi: KpiMetadata<*, *>): DataRequest<Any> {
        // The path segment comes from the same KPI but serialized as array events, and the request
        // goes to 2.0/kpi/{kpi} through the shared serverService and its shared converter rather
        // than a per-KPI one.
        return RetrofitRequest(serverService.sendEvent(kpiDataEvent,
            KpiSerializer.serialize(kpi, SerializationMethod.AsArrayEvents).asString()), sdkAuthRepository)
    }

    override fun getWifiProvider(ipProviderUrl: String, ip: String): DataRequest<WifiProviderResponse> =
        RetrofitRequest(serverService.getWifiProvider(WifiProviderRequest(ipProviderUrl, ip)), sdkAuthRepository)

    interface UserApi {
        /**
         * Sends user information
         */
        @POST("2.0/user")
        fun createUser(@Body data: LoginRequest): Call<LoginResponse>
    }

    interface ServerApi {
        /**
         * Sends user information
         */
        @POST("2.0/login")
        fun login(@Body data: LoginRequest): Call<LoginResponse>

        @POST("2.0/wifiProvider")
        fun getWifiProvider(@Body request: WifiProviderRequest): Call<WifiProviderResponse>

        @POST("2.0/kpi/{kpi}")
        fun sendEvent(@Body kpiDataEvent: DataEvent<Any>, @Path("kpi") kpi: String): Call<Any>
    }

    interface KpiV2Api {
        @POST("2.0/kpi/v2/{kpi}")
        fun sendAggregatedInfo(@Body events: @JvmSuppressWildcards List<SyncEvent<KpiData>>, @Path("kpi") kpi: String): Call<Any>
    }
}
