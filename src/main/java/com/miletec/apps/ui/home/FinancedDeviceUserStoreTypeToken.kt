/*
 * Records UserStore in the generic superclass signature, so it survives erasure of the type
 * parameter.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import lq.n_2

class FinancedDeviceUserStoreTypeToken : n_2<UserStore>()
