package com.miletec.apps.ui.navigation

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewModel

// Captures the full generic type of the view model for the DI lookup
class HomeGraph36ViewModelType : TypeReference<PaymentMethodsViewModel>()
