package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.promotions.PromotionsViewModel

/** Generic token for Kodein. */
class PromotionsViewModelTypeReference : n_2<PromotionsViewModel>()
