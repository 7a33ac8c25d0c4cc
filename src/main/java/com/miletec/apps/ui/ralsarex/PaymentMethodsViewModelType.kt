/*
 * Holds PaymentMethodsViewModel as the superclass type argument, which is kept despite erasure.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewModel

class PaymentMethodsViewModelType : TypeReference<PaymentMethodsViewModel>()
