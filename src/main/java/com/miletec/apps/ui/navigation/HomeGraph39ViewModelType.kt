package com.miletec.apps.ui.navigation

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.products.consumption.SharedDataUsageViewModel

// Captures the full generic type of the view model for the DI lookup
class HomeGraph39ViewModelType : TypeReference<SharedDataUsageViewModel>()
