package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelLazy
import com.miletec.apps.ui.publicarea.splash.SplashViewModel

/**
 * Forwards the value to [removeSystemSplash] and closes the splash view model.
 */
internal class SplashCloseCallback(
    private val removeSystemSplash: (Boolean) -> Unit,
    private val splashViewModel: ViewModelLazy<SplashViewModel>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The system splash is removed first; reading the lazy value afterwards may create the
        // view model only to close it.
        removeSystemSplash(value)
        splashViewModel().close()
    }

    private fun splashViewModel() = splashViewModel.value
}
