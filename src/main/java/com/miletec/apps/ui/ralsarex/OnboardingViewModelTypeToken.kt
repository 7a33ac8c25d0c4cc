/*
 * Subclassing n_2 keeps OnboardingViewModel as the type argument in this class's signature.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.onboarding.OnboardingViewModel

class OnboardingViewModelTypeToken : n_2<OnboardingViewModel>()
