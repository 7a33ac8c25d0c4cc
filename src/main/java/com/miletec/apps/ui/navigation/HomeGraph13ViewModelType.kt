/*
 * Carries ChangeBankAccountViewModel as type argument; HomeGraph13ViewModelFactory reads its
 * superType for the lookup.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.bankaccount.ChangeBankAccountViewModel

class HomeGraph13ViewModelType : n_2<ChangeBankAccountViewModel>()
