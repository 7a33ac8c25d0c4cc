/*
 * Builds the Retrofit instance for the service widget base URL, using the OkHttpClient tagged
 * "ragnarok_service_widget" and the container's converter factory.
 */
package com.miletec.apps.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import retrofit2.Retrofit
import org.kodein.di.instance
import xr.NoArgBindingDI

object ServiceWidgetRetrofitSingleton : (NoArgBindingDI<*>) -> Retrofit {
    /**
     * toHttpUrlOrNull yields null for an unparseable URL, so the !! throws here.
     */
    override fun invoke(singleton: NoArgBindingDI<*>): Retrofit =
        Retrofit.Builder()
            .baseUrl(singleton.instance<RagnarokAppHttpConfig>().httpServiceWidgetBaseUrl.toHttpUrlOrNull()!!)
            .client(singleton.instance("ragnarok_service_widget"))
            .addConverterFactory(singleton.instance())
            .build()

}
