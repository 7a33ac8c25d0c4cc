/*
 * Captures AuthNStore as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.domain.authn.AuthNStore
import types.TypeReference

class AccountAuthNStoreTypeToken : TypeReference<AuthNStore>()
