/*
 * Preserves RenamePaymentMethodViewModel through erasure by fixing it as TypeReference's type
 * argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodViewModel

class RenamePaymentMethodViewModelArgTypeToken : TypeReference<RenamePaymentMethodViewModel>()
