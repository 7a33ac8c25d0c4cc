/*
 * Empty subclass of n_2 with AccountViewModel as its type argument and no members.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.account.AccountViewModel

class AccountViewModelToken2 : n_2<AccountViewModel>()
