/*
 * Empty subclass that fixes n_2's type argument to the onboarding SplashViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.splash.SplashViewModel
import lq.n_2

class SplashBinding : n_2<SplashViewModel>()
