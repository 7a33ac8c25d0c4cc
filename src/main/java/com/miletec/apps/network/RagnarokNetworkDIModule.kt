package com.miletec.apps.network

import com.miletec.apps.network.converters.AppMoshiConverterFactory
import com.miletec.apps.network.converters.AppResponseConvertErrorListener
import com.miletec.apps.network.converters.CrashlyticsAppResponseConvertErrorListener
import hq.DeviceDeal
import hq.HttpClient
import kotlin.time.Duration.Companion.seconds
import moshi.adapters.JsonAdapterProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Converter
import retrofit2.Retrofit

object RagnarokNetworkDIModule {

    /**
     * Every binding here is a singleton, created on first retrieval and reused afterwards.
     * HttpClient and Retrofit are each bound once per tag, and every Retrofit pairs its base URL
     * with the client of the same tag.
     */
    val builder: DI.Builder.() -> Unit = {
        bindSingleton<HttpClient>(tag = "authn") {
            val httpConfig: RagnarokAppHttpConfig = instance()
            // Each client builds its own ConnectivityManagerProvider to receive its connection
            // timeouts. It is not shared with the "ragnarok_app" client.
            val connectivityManagerProvider = ConnectivityManagerProvider(
                context = instance(),
                handler = instance()
            )

            // Each timeout is cut to whole seconds before it is passed on, so 1,500 ms becomes 1 s
            // and anything under a second becomes zero. "authn_app" is the client's own tag. It is
            // separate from the DI tag "authn" used to look the client up.
            AppOkHttpClient(
                tag = "authn_app",
                connectTimeout = httpConfig.httpConnectTimeout.inWholeSeconds.seconds,
                readTimeout = httpConfig.httpReadTimeout.inWholeSeconds.seconds,
                writeTimeout = httpConfig.httpWriteTimeout.inWholeSeconds.seconds,
                pingInterval = httpConfig.httpPingInterval.inWholeSeconds.seconds,
                connectionTimeoutListener = connectivityManagerProvider,
            )
        }

        bind<AppResponseConvertErrorListener>() with singleton {
            CrashlyticsAppResponseConvertErrorListener()
        }

        bind<Converter.Factory>() with singleton {
            // This one converter factory, together with the error listener bound above, serves all
            // four Retrofit instances.
            AppMoshiConverterFactory(instance(), instance())
        }

        bindSingleton<Retrofit>(tag = "authn") {
            val config: RagnarokAppHttpConfig = instance()
            val factory: Converter.Factory = instance()

            // The tag passed to instance() must match the HttpClient binding tag exactly. Kodein
            // throws at retrieval if no binding carries it.
            RagnarokNetworkRetrofit(
                baseUrl = config.httpAuthBaseUrl,
                httpClient = instance("authn"),
                converterFactory = factory
            )
        }

        bindSingleton<HttpClient>(tag = "ragnarok_app") {
            val httpConfig: RagnarokAppHttpConfig = instance()
            val connectivityManagerProvider = ConnectivityManagerProvider(
                context = instance(),
                handler = instance()
            )

            AppOkHttpClient(
                tag = "ragnarok_app",
                connectTimeout = httpConfig.httpConnectTimeout.inWholeSeconds.seconds,
                readTimeout = httpConfig.httpReadTimeout.inWholeSeconds.seconds,
                writeTimeout = httpConfig.httpWriteTimeout.inWholeSeconds.seconds,
                pingInterval = httpConfig.httpPingInterval.inWholeSeconds.seconds,
                connectionTimeoutListener = connectivityManagerProvider,
            )
        }

        bindSingleton<Retrofit>(tag = "ragnarok_app") {
            val config: RagnarokAppHttpConfig = instance()
            val factory: Converter.Factory = instance()

            RagnarokNetworkRetrofit(
                baseUrl = config.httpAppBaseUrl,
                httpClient = instance("ragnarok_app"),
                converterFactory = factory
            )
        }

        bindSingleton<HttpClient>(tag = "ragnarok_service_widget") {
            val httpConfig: RagnarokAppHttpConfig = instance()
            // Unlike the authn and app clients, this client is given no connection timeout
            // listener.
            AppOkHttpClient(
                tag = "ragnarok_service_widget",
                connectTimeout = httpConfig.httpConnectTimeout.inWholeSeconds.seconds,
                readTimeout = httpConfig.httpReadTimeout.inWholeSeconds.seconds,
                writeTimeout = httpConfig.httpWriteTimeout.inWholeSeconds.seconds,
                pingInterval = httpConfig.httpPingInterval.inWholeSeconds.seconds,
            )
        }

        bindSingleton<Retrofit>(tag = "ragnarok_service_widget") {
            val config: RagnarokAppHttpConfig = instance()
            val factory: Converter.Factory = instance()

            RagnarokNetworkRetrofit(
                baseUrl = config.httpServiceWidgetBaseUrl,
                httpClient = instance("ragnarok_service_widget"),
                converterFactory = factory
            )
        }

        bindSingleton<HttpClient>(tag = "ragnarok_service_notifications") {
            val httpConfig: RagnarokAppHttpConfig = instance()
            // This client also has no connection timeout listener.
            AppOkHttpClient(
                tag = "ragnarok_service_notifications",
                connectTimeout = httpConfig.httpConnectTimeout.inWholeSeconds.seconds,
                readTimeout = httpConfig.httpReadTimeout.inWholeSeconds.seconds,
                writeTimeout = httpConfig.httpWriteTimeout.inWholeSeconds.seconds,
                pingInterval = httpConfig.httpPingInterval.inWholeSeconds.seconds,
            )
        }

        bindSingleton<Retrofit>(tag = "ragnarok_service_notifications") {
            val config: RagnarokAppHttpConfig = instance()
            val factory: Converter.Factory = instance()

            RagnarokNetworkRetrofit(
                baseUrl = config.httpServiceNotificationsBaseUrl,
                httpClient = instance("ragnarok_service_notifications"),
                converterFactory = factory
            )
        }

        bindSingleton<JsonAdapterProvider> {
            RagnarokAppMoshiAdapterProvider(
                context = instance()
            )
        }

        bindSingleton<DeviceDeal> {
            RagnarokDeviceDeal(
                context = instance()
            )
        }
    }
}
