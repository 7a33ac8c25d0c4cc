/*
 * Supplies a ViewModelProvider.Factory that resolves OtpActivationViewModel from Kodein, with the
 * stored tag choosing the binding. A new factory is made on every invoke, and create asks the
 * container again each time it runs.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.ralsarex.home.otp.OtpActivationViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

private class OtpActivationViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass plays no part in the lookup. The OtpActivationViewModel instance is
                // cast to T without a runtime check, so any other requested type would fail only
                // where the caller uses it.
                val activeSource = di.direct
                return activeSource.Instance(
                    bs.d_2(
                        typeToken(
                            object : TypeReference<OtpActivationViewModel>() {}.superType,
                        ) as JVMTypeToken<OtpActivationViewModel>,
                        OtpActivationViewModel::class.java,
                    ),
                    tag,
                ) as T
            }
        }
}
