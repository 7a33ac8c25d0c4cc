/*
 * A second token class for PromotionsViewModel, distinct by class from
 * PromotionsViewModelTypeToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.promotions.PromotionsViewModel

class PromotionsViewModelAltTypeToken : n_2<PromotionsViewModel>()
