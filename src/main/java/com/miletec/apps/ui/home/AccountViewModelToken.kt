package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.account.AccountViewModel
import org.kodein.type.TypeReference

/**
 * Captures AccountViewModel as a generic type readable through superType despite erasure.
 */
class AccountViewModelToken : TypeReference<AccountViewModel>()
