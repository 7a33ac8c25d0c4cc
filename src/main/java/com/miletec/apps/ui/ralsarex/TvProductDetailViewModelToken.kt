/*
 * Fixes TvProductDetailViewModel in its supertype, so it is readable at runtime.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel

class TvProductDetailViewModelToken : n_2<TvProductDetailViewModel>()
