/*
 * Captures SplashViewModel as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.publicarea.splash.SplashViewModel
import types.TypeReference

class SplashViewModelTypeToken : TypeReference<SplashViewModel>()
