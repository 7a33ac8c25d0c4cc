/*
 * Captures UserStore for the fourth and last HomeLineConsumptionViewModelFactory lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import bs.TypeReference

internal class HomeLineUserStoreToken : TypeReference<UserStore>()
