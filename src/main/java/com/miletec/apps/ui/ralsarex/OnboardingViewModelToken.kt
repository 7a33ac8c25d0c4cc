/*
 * Empty n_2 subclass whose only content is the OnboardingViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.onboarding.OnboardingViewModel

class OnboardingViewModelToken : n_2<OnboardingViewModel>()
