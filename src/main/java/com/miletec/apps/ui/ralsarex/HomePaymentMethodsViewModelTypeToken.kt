/*
 * Captures HomePaymentMethodsViewModel as a generic type for container lookup by type.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsViewModel
import types.TypeReference

class HomePaymentMethodsViewModelTypeToken : TypeReference<HomePaymentMethodsViewModel>()
