/*
 * Memberless token that fixes the n_2 type argument to RenamePaymentMethodViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodViewModel

public class RenamePaymentMethodViewModelToken :
        n_2<RenamePaymentMethodViewModel>()
