package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.ratings.RatingStore
import lq.n_2

/** Type token for the [RatingStore] resolved by [RatingViewModelBinding]. */
class RatingViewModelRatingStoreToken : n_2<RatingStore>()
