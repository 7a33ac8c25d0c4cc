/*
 * Supplies a new ServiceDetailViewModelFactory, bound to the given DI container and tag, on each
 * call.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class ServiceDetailViewModelProvider(private val di: DI, private val tag: Any?) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ServiceDetailViewModelFactory(di, tag)
}
