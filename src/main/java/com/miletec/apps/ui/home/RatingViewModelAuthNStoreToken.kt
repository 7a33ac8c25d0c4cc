package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore
import lq.n_2

/** Type token for the [AuthNStore] resolved by [RatingViewModelBinding]. */
class RatingViewModelAuthNStoreToken : n_2<AuthNStore>()
