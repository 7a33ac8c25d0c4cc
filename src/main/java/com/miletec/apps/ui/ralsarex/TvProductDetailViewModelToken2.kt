/*
 * Empty subclass of n_2 whose only content is the TvProductDetailViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel

class TvProductDetailViewModelToken2 : n_2<TvProductDetailViewModel>()
