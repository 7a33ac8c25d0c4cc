/*
 * Captures UserStore for the first HomeBalanceHeaderViewModelFactory lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import bs.TypeReference

internal class HomeBalanceUserStoreToken : TypeReference<UserStore>()
