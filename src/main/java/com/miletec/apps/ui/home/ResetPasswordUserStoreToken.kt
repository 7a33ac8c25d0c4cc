/*
 * Type token naming UserStore for the reset password token validation factory.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import bs.TypeReference

class ResetPasswordUserStoreToken : TypeReference<UserStore>()
