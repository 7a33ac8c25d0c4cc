/*
 * Type token naming AccountViewModel, so the container can resolve it by type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.account.AccountViewModel
import bs.TypeReference

class AccountViewModelToken : TypeReference<AccountViewModel>()
