/*
 * Subclasses n_2 with WelcomeViewModel as its type argument, naming that type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.welcome.WelcomeViewModel
import lq.n_2

class WelcomeViewModelToken : n_2<WelcomeViewModel>()
