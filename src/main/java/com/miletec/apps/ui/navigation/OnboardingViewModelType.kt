/*
 * Declares a subclass of n_2 that fixes OnboardingViewModel as its type argument.
 */
package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.onboarding.OnboardingViewModel

class OnboardingViewModelType :
    n_2<OnboardingViewModel>()
