/*
 * Builds the Retrofit instance for the auth base URL, using the OkHttpClient bound under tag
 * "authn" and the container's Converter.Factory.
 */
package com.miletec.apps.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import retrofit2.Converter
import retrofit2.Retrofit
import org.kodein.di.instance
import xr.NoArgBindingDI

object AuthnRetrofitSingleton : (NoArgBindingDI<*>) -> Retrofit {
    /**
     * The !! throws if httpAuthBaseUrl does not parse as an HTTP(S) URL.
     */
    override fun invoke(singleton: NoArgBindingDI<*>): Retrofit =
        Retrofit.Builder()
            .baseUrl(singleton.instance<RagnarokAppHttpConfig>().httpAuthBaseUrl.toHttpUrlOrNull()!!)
            .client(singleton.instance(tag = "authn"))
            .addConverterFactory(singleton.instance<Converter.Factory>())
            .build()

}
