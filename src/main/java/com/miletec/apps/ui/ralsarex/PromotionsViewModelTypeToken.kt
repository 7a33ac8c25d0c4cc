/*
 * Subclassing n_2 keeps PromotionsViewModel as the type argument in this class's signature.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.promotions.PromotionsViewModel

class PromotionsViewModelTypeToken : n_2<PromotionsViewModel>()
