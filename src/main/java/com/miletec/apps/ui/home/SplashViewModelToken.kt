package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.splash.SplashViewModel
import lq.n_2

/** Type token for [SplashViewModel]. */
class SplashViewModelToken : n_2<SplashViewModel>()
