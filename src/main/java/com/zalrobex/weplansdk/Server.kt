package com.zalrobex.weplansdk

import android.content.Context
import android.os.Build
import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.response.OldLoginResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.response.WifiProviderResponse
import com.zalrobex.sdk.core.repository.server.interceptor.MigrationAuthInterceptor
import com.zalrobex.utils.logger.Logger
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Builds the SDK's Retrofit services: the converter, the interceptors in the order added, the
 * call adapters, on an HTTP client of the SDK's timeouts.
 */
class RetrofitBuilder(private val converterFactory: Converter.Factory) {
    private val interceptors = mutableListOf<Interceptor>()
    private val callAdapterFactories = mutableListOf<CallAdapter.Factory>()
    private var httpClientProvider: HttpClientProvider? = null

    fun add(interceptor: Interceptor): RetrofitBuilder = apply { interceptors.add(interceptor) }

    fun add(callAdapterFactory: CallAdapter.Factory): RetrofitBuilder = addCallAdapterFactory(callAdapterFactory)

    fun addCallAdapterFactory(callAdapterFactory: CallAdapter.Factory): RetrofitBuilder =
        apply { callAdapterFactories.add(callAdapterFactory) }

    fun client(httpClientProvider: HttpClientProvider): RetrofitBuilder = apply { this.httpClientProvider = httpClientProvider }

    fun <T> service(service: Class<T>): ServiceBuilder<T> = ServiceBuilder(service)

    inner class ServiceBuilder<T> internal constructor(private val service: Class<T>) {
        fun create(apiUrl: String): T {
            val client = (httpClientProvider ?: HttpClientProvider.Default).newBuilder()
                .apply { interceptors.forEach { addInterceptor(it) } }
                .build()
            return Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .apply { callAdapterFactories.forEach { addCallAdapterFactory(it) } }
                .build()
                .create(service)
        }
    }
}

/**
 * The HTTP client the SDK's services start from: its timeouts, and the host app's user agent when
 * built with a context.
 */
open class HttpClientProvider(private val context: Context?) {

    fun newBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .apply { context?.let { addInterceptor(ContextClient(it)) } }

    companion object Default : HttpClientProvider(null) {
        private const val TIMEOUT_SECONDS = 30L
    }
}

/**
 * Adapts the services' Call<T> methods: the call is handed back as it is, to be run by a
 * [DataRequest].
 */
class CallAdapterFactoryBuilder {
    fun build(): CallAdapter.Factory = SdkCallAdapterFactory
}

class CallAdapterFactoryProvider {
    fun get(): CallAdapter.Factory = CallAdapterFactoryBuilder().build()
}

private object SdkCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType
            override fun adapt(call: Call<Any>): Call<Any> = call
        }
    }
}

/**
 * Adds the host app's user agent: its package and version, the platform and the device.
 */
class ContextClient(private val context: Context) : Interceptor {

    private val userAgent: String by lazy {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        "${context.packageName}/${version ?: "0"} (Android ${Build.VERSION.RELEASE}; SDK ${Build.VERSION.SDK_INT}; ${Build.MANUFACTURER} ${Build.MODEL})"
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}

/**
 * One of the SDK's interceptors: [create] gives the OkHttp interceptor itself; [getHeaders] the
 * headers every SDK request carries.
 */
abstract class SdkInterceptor<T> {
    abstract val interceptor: T

    fun create(): T = interceptor

    protected fun getHeaders(): List<Pair<String, String>> =
        listOf("Accept" to "application/json")
}

/**
 * Gives the interceptors of the SDK's server clients.
 */
class InterceptorsProvider(
    private val context: Context,
    private val clientCredentials: ClientCredentials,
    private val apiUrl: String
) {
    enum class ClientType { Logger, Token, UserAgent, Chucker }

    fun getClient(clientType: ClientType): SdkInterceptor<Interceptor> = when (clientType) {
        ClientType.Logger -> wrap(HttpLoggingInterceptor { Logger.tag("DataSdkHttp").info(it) }
            .apply { level = HttpLoggingInterceptor.Level.BASIC })
        ClientType.Token -> MigrationAuthInterceptor(context, clientCredentials, apiUrl)
        ClientType.UserAgent -> wrap(ContextClient(context))
        // No HTTP inspector is bundled: requests pass through.
        ClientType.Chucker -> wrap(Interceptor { chain -> chain.proceed(chain.request()) })
    }

    private fun wrap(client: Interceptor) = object : SdkInterceptor<Interceptor>() {
        override val interceptor: Interceptor = client
    }
}

/** Why a call was answered locally without reaching the server. */
enum class AbortReason(private val text: String) {
    ABORTED("Aborted: no credentials to authorize the request");

    fun message(): String = text
}

/** The outcome of one SDK call. */
sealed class DataResult<out T> {
    class Success<T>(val body: T?) : DataResult<T>()
    class Failure(val code: Int, val error: Throwable?) : DataResult<Nothing>()
}

/** One call to the SDK's server. */
interface DataRequest<T> {
    /** Runs the call and tells whether it succeeded, with the answer's body. */
    fun result(): DataResult<T>

    /** The answer's body, or null when the call failed. */
    fun execute(): T? = (result() as? DataResult.Success<T>)?.body
}

/**
 * Runs a Retrofit call on the calling thread. A 401 tells the auth repository, so the next call
 * authorizes afresh.
 */
open class SdkCallExecutor<T>(private val call: Call<T>, private val authRepository: AuthRepository) : DataRequest<T> {

    override fun result(): DataResult<T> = try {
        val response = call.clone().execute()
        if (response.isSuccessful) {
            DataResult.Success(response.body())
        } else {
            if (response.code() == 401) authRepository.onUnauthorized()
            Logger.info("Sdk call ${call.request().url} failed with ${response.code()}")
            DataResult.Failure(response.code(), null)
        }
    } catch (e: IOException) {
        Logger.error(e, "Sdk call ${call.request().url} failed")
        DataResult.Failure(-1, e)
    } catch (e: RuntimeException) {
        Logger.error(e, "Sdk call ${call.request().url} failed")
        DataResult.Failure(-1, e)
    }
}

class RetrofitRequest<T>(call: Call<T>, authRepository: AuthRepository) : SdkCallExecutor<T>(call, authRepository)

/** The legacy password login. */
interface OldSdkApiCalls {
    fun login(username: String, password: String): DataRequest<OldLoginResponse>
}

interface LoginDataSource : OldSdkApiCalls

/** The Gson of the SDK's server calls: only the fields marked @Expose. */
object SerializationFactory {
    fun getApiGsonBuilder(): GsonBuilder = GsonBuilder().excludeFieldsWithoutExposeAnnotation()
}

/**
 * Body of 2.0/user and 2.0/login: the client's credentials, the account known so far and the host
 * app's id of its user.
 */
class LoginRequest(
    clientCredentials: ClientCredentials,
    weplanAccountId: Int?,
    hostUserId: String?,
    rlpIdList: List<Int>
) {
    @Expose
    @SerializedName("auth")
    private val auth: Map<String, String> = mapOf("key" to clientCredentials.clientId(), "secret" to clientCredentials.clientSecret())

    @Expose
    @SerializedName("idWeplanAccount")
    private val weplanAccountId: Int? = weplanAccountId

    @Expose
    @SerializedName("hostUserId")
    private val hostUserId: String? = hostUserId

    @Expose
    @SerializedName("rlps")
    private val rlpIdList: List<Int> = rlpIdList

    @Expose
    @SerializedName("device")
    private val device: Map<String, String> = mapOf(
        "manufacturer" to Build.MANUFACTURER.orEmpty(),
        "model" to Build.MODEL.orEmpty(),
        "osVersion" to Build.VERSION.RELEASE.orEmpty(),
        "sdkInt" to Build.VERSION.SDK_INT.toString()
    )
}

class WifiProviderRequest(ipProviderUrl: String, ip: String) {
    @Expose
    @SerializedName("ipProviderUrl")
    private val ipProviderUrl: String = ipProviderUrl

    @Expose
    @SerializedName("ip")
    private val ip: String = ip
}

/** The calls of the SDK's server. */
interface ServerDataSourceContract {
    fun login(data: LoginRequest): DataRequest<LoginResponse>
    fun createUser(data: LoginRequest): DataRequest<LoginResponse>
    fun <DATA : KpiData> sendAggregatedInfo(aggregatedInfo: AggregatedInfo<DATA>, kpi: KpiMetadata<*, *>): DataRequest<Any>
    fun sendEvents(kpiDataEvent: DataEvent<Any>, kpi: KpiMetadata<*, *>): DataRequest<Any>
    fun getWifiProvider(ipProviderUrl: String, ip: String): DataRequest<WifiProviderResponse>
}
