/*
 * Same type argument as ChangeBankAccountViewModelTypeToken; only the class differs.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.bankaccount.ChangeBankAccountViewModel

import lq.n_2

class ScopedChangeBankAccountViewModelTypeToken : n_2<ChangeBankAccountViewModel>()
