package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewModel

// Captures the generic type of PaymentMethodsViewModel for its DI binding.
class PaymentMethodsViewModelToken : n_2<PaymentMethodsViewModel>()
