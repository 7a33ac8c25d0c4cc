package com.miletec.apps.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import retrofit2.Retrofit
import org.kodein.di.instance
import xr.NoArgBindingDI

object RagnarokRetrofitSingleton : (NoArgBindingDI<*>) -> Retrofit {
    /**
     * The base URL comes from RagnarokAppHttpConfig; a host-only URL parses with path "/", so Retrofit's trailing-slash
     * rule holds.
     */
    override fun invoke(singleton: NoArgBindingDI<*>): Retrofit =
        Retrofit.Builder()
            .baseUrl(singleton.instance<RagnarokAppHttpConfig>().httpAppBaseUrl.toHttpUrlOrNull()!!)
            .client(singleton.instance("ragnarok_app"))
            .addConverterFactory(singleton.instance())
            .build()
}
