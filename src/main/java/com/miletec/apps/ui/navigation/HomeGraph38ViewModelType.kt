package com.miletec.apps.ui.navigation

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel

// Captures the full generic type of the view model for the DI lookup
class HomeGraph38ViewModelType : TypeReference<DalsaRoTopUpConfigViewModel>()
