/*
 * Supplies a ViewModelProvider.Factory whose create looks up NetflixManagementViewModel in Kodein,
 * passing the stored tag unchanged with the type. Every invoke returns a fresh factory, and every
 * create call resolves again through the direct DI view.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.ralsarex.products.netflix.NetflixManagementViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

private class NetflixManagementViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val directDI = di.direct

                // Whatever modelClass asks for, the result is the NetflixManagementViewModel
                // binding. The cast to T is unchecked, so a mismatch shows up only where the
                // caller uses the result.
                return directDI.Instance(
                    bs.d_2(
                        typeToken(
                            object : TypeReference<NetflixManagementViewModel>() {}.superType,
                        ) as JVMTypeToken<NetflixManagementViewModel>,
                        NetflixManagementViewModel::class.java,
                    ),
                    tag,
                ) as T
            }
        }
}
