/*
 * A subclass that fixes AccountViewModel as its generic argument, so superType can supply that
 * type.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.account.AccountViewModel

class AccountViewModelTypeReference : TypeReference<AccountViewModel>()
