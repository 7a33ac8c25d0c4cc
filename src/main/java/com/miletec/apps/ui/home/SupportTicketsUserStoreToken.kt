/*
 * Type token naming UserStore for the support tickets view model factory.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import bs.TypeReference

class SupportTicketsUserStoreToken : TypeReference<UserStore>()
