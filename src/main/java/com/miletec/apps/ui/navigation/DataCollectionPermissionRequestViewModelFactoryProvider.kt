/*
 * Wraps the container and tag as a no-argument function, and each call returns a new factory
 * because nothing is cached.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class DataCollectionPermissionRequestViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = DataCollectionPermissionRequestViewModelFactory(
        di = di,
        tag = tag,
    )
}
