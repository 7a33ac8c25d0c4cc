/*
 * Type token naming WelcomeViewModel, so the container can resolve it by type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.welcome.WelcomeViewModel
import bs.TypeReference

class WelcomeViewModelToken2 : TypeReference<WelcomeViewModel>()
