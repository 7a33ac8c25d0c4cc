package com.miletec.apps.ui.navigation

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewModel

// Captures the full generic type of the view model for the DI lookup
class HomeGraph4ViewModelType : TypeReference<NextMinOsDisclaimerViewModel>()
