package com.miletec.apps.network

import android.content.Context
import app.kodein.DiModuleProvider
import com.miletec.apps.network.adapters.MoshiBigDecimalAdapter
import com.miletec.apps.network.balances.NetworkSpendableType
import com.miletec.apps.network.balances.NetworkSpendableUnit
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.miletec.apps.network.consumption.NetworkDetailedConsumptions
import com.miletec.apps.network.converters.AppResponseConvertErrorListener
import com.miletec.apps.network.converters.CrashlyticsAppResponseConvertErrorListener
import com.miletec.apps.network.devices.NetworkFeeType
import com.miletec.apps.network.error.RagnarokErrorCode
import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.sortByPriority
import com.miletec.apps.network.products.DeviceType
import com.miletec.apps.network.products.DiscountType
import com.miletec.apps.network.products.ProductPermanenceType
import com.miletec.apps.network.products.TariffStatus
import com.miletec.apps.network.products.VasPermanenceType
import com.miletec.apps.network.products.VasType
import com.miletec.apps.network.services.NetworkServiceId
import com.miletec.apps.network.user.UserAccounts
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Converter
import retrofit2.Retrofit
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The HTTP layer: one OkHttpClient and one Retrofit per tag ("authn", "ragnarok_app", "ragnarok_service_widget",
 * "ragnarok_service_notifications"), the Moshi they share, the converter factory and the cache. Every binding is a
 * singleton, created on first retrieval; every Retrofit pairs the base URL of [RagnarokAppHttpConfig] with the
 * client of the same tag.
 */
object RagnarokNetworkDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {

        bind<RagnarokAppHttpConfig>() with singleton { RagnarokAppHttpConfig() }

        bind<OkHttpClient>(tag = AUTHN_TAG) with singleton {
            // The login, refresh and logout calls carry the client credentials, so this client has no "auth"
            // interceptor: the Authenticator would replace them with the bearer and wait on the very refresh it
            // is part of. The header interceptor joins the "not_auth" set before sorting, so it is ordered by its
            // priority rather than appended last. Adding it to the set keeps it only once if it is already a
            // member.
            getOkHttpBuilder(instance(), instance()).apply {
                // interceptors are attached in priority order
                (instance<Set<TypedInterceptor>>(tag = "not_auth") +
                    instance<TypedInterceptor>(tag = "front_header_source_app"))
                    .sortByPriority()
                    .forEach { it.attachTo(this) }
            }.build()
        }

        // The backend APIs carry the user's bearer token (the "auth" set).
        bind<OkHttpClient>(tag = RAGNAROK_APP_TAG) with singleton { AuthnHttpClientSingleton(this) }

        bind<OkHttpClient>(tag = RAGNAROK_SERVICE_WIDGET_TAG) with singleton { ServiceWidgetHttpClientSingleton(this) }

        bind<OkHttpClient>(tag = RAGNAROK_SERVICE_NOTIFICATIONS_TAG) with singleton { HttpClientFactory(this) }

        bind<AppResponseConvertErrorListener>() with singleton {
            CrashlyticsAppResponseConvertErrorListener(instance())
        }

        bind<Converter.Factory>() with singleton {
            // This one converter factory, together with the error listener bound above, serves all four
            // Retrofit instances.
            MoshiConverterFactorySingleton(this)
        }

        bind<Retrofit>(tag = AUTHN_TAG) with singleton { AuthnRetrofitSingleton(this) }

        bind<Retrofit>(tag = RAGNAROK_APP_TAG) with singleton { RagnarokRetrofitSingleton(this) }

        bind<Retrofit>(tag = RAGNAROK_SERVICE_WIDGET_TAG) with singleton { ServiceWidgetRetrofitSingleton(this) }

        bind<Retrofit>(tag = RAGNAROK_SERVICE_NOTIFICATIONS_TAG) with singleton {
            // Resolving this Retrofit fails unless an OkHttpClient is bound under the same notifications tag.
            Retrofit.Builder()
                .baseUrl(instance<RagnarokAppHttpConfig>().httpServiceNotificationsBaseUrl.toHttpUrl())
                .client(instance<OkHttpClient>(tag = RAGNAROK_SERVICE_NOTIFICATIONS_TAG))
                .addConverterFactory(instance<Converter.Factory>())
                .build()
        }

        bind<Moshi>() with singleton { moshi() }

        bind<Cache>() with singleton {
            // OkHttp evicts entries once this directory passes 104,857,600 bytes.
            Cache(instance<Context>().cacheDir, MAX_CACHE_SIZE_BYTES)
        }
    }

    /**
     * The app's Moshi. Each enum listed here decodes unrecognised JSON names to the given entry. An enum left off
     * the list keeps Moshi's default behaviour, where an unknown name throws JsonDataException.
     */
    fun moshi(): Moshi =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .addEnumAdapterFor(NetworkServiceId.UNKNOWN)
            .addEnumAdapterFor(ConsumptionSummary.CostEntry.Type.OTHER)
            .addEnumAdapterFor(NetworkDetailedConsumptions.NetworkDetailedConsumption.Type.OTHER)
            .addEnumAdapterFor(UserAccounts.Segment.SegmentId.UNKNOWN)
            .addEnumAdapterFor(TariffStatus.UNKNOWN)
            .addEnumAdapterFor(RagnarokErrorCode.UNKNOWN)
            .addEnumAdapterFor(DeviceType.UNKNOWN)
            .addEnumAdapterFor(VasType.UNKNOWN)
            .addEnumAdapterFor(DiscountType.UNKNOWN)
            .addEnumAdapterFor(VasPermanenceType.UNKNOWN)
            .addEnumAdapterFor(ProductPermanenceType.UNKNOWN)
            .addEnumAdapterFor(NetworkSpendableUnit.UNITS)
            .addEnumAdapterFor(NetworkSpendableType.UNKNOWN)
            .addEnumAdapterFor(UserAccounts.Account.Subscriptions.Status.OTHER)
            .addEnumAdapterFor(NetworkFeeType.UNKNOWN)
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(BigDecimal::class.java, MoshiBigDecimalAdapter().nullSafe())
            .build()

    /**
     * A null cache turns off HTTP response caching. Each timeout covers one phase, so a single call can run
     * longer than a timeout in total.
     */
    fun getOkHttpBuilder(config: RagnarokAppHttpConfig, cache: Cache?): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(config.httpConnectTimeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .readTimeout(config.httpReadTimeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .writeTimeout(config.httpWriteTimeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .pingInterval(config.httpPingInterval.inWholeMilliseconds, TimeUnit.MILLISECONDS)

    // Registers an enum adapter that maps unknown values to the given fallback entry
    private inline fun <reified T : Enum<T>> Moshi.Builder.addEnumAdapterFor(entry: T): Moshi.Builder =
        add(T::class.java,
            EnumJsonAdapter.create(T::class.java).withUnknownFallback(entry))

    const val AUTHN_TAG = "authn"
    const val RAGNAROK_APP_TAG = "ragnarok_app"
    const val RAGNAROK_SERVICE_WIDGET_TAG = "ragnarok_service_widget"
    const val RAGNAROK_SERVICE_NOTIFICATIONS_TAG = "ragnarok_service_notifications"
    private const val MAX_CACHE_SIZE_BYTES = 100L * 1024L * 1024L // 100MB
}
