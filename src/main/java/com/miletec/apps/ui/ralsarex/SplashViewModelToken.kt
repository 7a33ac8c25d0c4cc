package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.publicarea.splash.SplashViewModel

/**
 * Sits in ralsarex but carries a type from the publicarea package.
 */
class SplashViewModelToken : n_2<SplashViewModel>()
