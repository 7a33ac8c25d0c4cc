/*
 * Type token naming PromotionsViewModel, so the container can resolve it by type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.promotions.PromotionsViewModel
import bs.TypeReference

class PromotionsViewModelToken : TypeReference<PromotionsViewModel>()
