/*
 * Type token naming AuthNStore for the login view model factory.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore
import bs.TypeReference

class LoginAuthNStoreToken : TypeReference<AuthNStore>()
