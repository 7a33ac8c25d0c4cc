/*
 * Type token for UserStore, read by HomeViewModelProvider's second lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.user.UserStore

class HomeUserStoreToken : TypeReference<UserStore>()
