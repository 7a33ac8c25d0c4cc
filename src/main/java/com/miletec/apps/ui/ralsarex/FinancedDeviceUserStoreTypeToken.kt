/*
 * Captures UserStore as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.domain.user.UserStore
import types.TypeReference

class FinancedDeviceUserStoreTypeToken : TypeReference<UserStore>()
