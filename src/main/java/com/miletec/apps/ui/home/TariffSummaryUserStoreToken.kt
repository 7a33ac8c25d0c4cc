/*
 * Type token for UserStore, read by TariffSummaryViewModelFactory for its first dependency.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import lq.n_2

class TariffSummaryUserStoreToken : n_2<UserStore>()
