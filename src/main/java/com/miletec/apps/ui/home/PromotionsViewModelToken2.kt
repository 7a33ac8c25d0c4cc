package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.promotions.PromotionsViewModel
import lq.n_2

/** Type token for [PromotionsViewModel]. */
class PromotionsViewModelToken2 : n_2<PromotionsViewModel>()
