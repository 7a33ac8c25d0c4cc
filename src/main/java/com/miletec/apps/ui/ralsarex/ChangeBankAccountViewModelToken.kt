/*
 * Memberless token over ChangeBankAccountViewModel, a separate class from
 * ChangeBankAccountViewModelArgTypeToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.bankaccount.ChangeBankAccountViewModel

public class ChangeBankAccountViewModelToken :
        n_2<ChangeBankAccountViewModel>()
