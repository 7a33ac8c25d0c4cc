/*
 * Carries HomePaymentMethodsViewModel as its TypeReference type argument, which the class's
 * generic superclass records.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsViewModel

public class HomePaymentMethodsViewModelToken : TypeReference<HomePaymentMethodsViewModel>()
