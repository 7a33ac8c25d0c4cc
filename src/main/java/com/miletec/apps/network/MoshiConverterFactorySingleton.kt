/*
 * Creates the app's Moshi converter factory from two container dependencies, each resolved by the
 * type AppMoshiConverterFactory.create expects.
 */
package com.miletec.apps.network

import com.miletec.apps.network.converters.AppMoshiConverterFactory
import org.kodein.di.instance
import xr.NoArgBindingDI

object MoshiConverterFactorySingleton : (NoArgBindingDI<*>) -> AppMoshiConverterFactory {
    override fun invoke(singleton: NoArgBindingDI<*>): AppMoshiConverterFactory =
        AppMoshiConverterFactory.create(
            singleton.instance(),
            singleton.instance(),
        )

}
