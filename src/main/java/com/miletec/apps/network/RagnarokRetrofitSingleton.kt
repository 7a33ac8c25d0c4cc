package com.miletec.apps.network

import hq.HttpUrl.Companion.toHttpUrlOrNull
import retrofit2.Retrofit
import ur.instance
import xr.NoArgBindingDI

object RagnarokRetrofitSingleton : (NoArgBindingDI<*>) -> Retrofit {
    /**
     * A host-only URL parses with path "/", so Retrofit's trailing-slash rule holds.
     */
    override fun invoke(singleton: NoArgBindingDI<*>): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://api.provider.example".toHttpUrlOrNull()!!)
            .client(singleton.instance("ragnarok_app"))
            .addConverterFactory(singleton.instance())
            .build()
}
