/*
 * Subclasses n_2 with ChangeBankAccountViewModel fixed as its type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.bankaccount.ChangeBankAccountViewModel

import lq.n_2

class ChangeBankAccountViewModelTypeToken : n_2<ChangeBankAccountViewModel>()
