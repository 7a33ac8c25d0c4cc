/*
 * Carries UserStore in its supertype, read by the consumption factory's lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class ConsumptionUserStoreToken : n_2<UserStore>()
