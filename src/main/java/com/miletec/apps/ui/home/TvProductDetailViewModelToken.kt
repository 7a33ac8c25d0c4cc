/*
 * Subclasses n_2 with TvProductDetailViewModel as its type argument, naming that type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.products.tv.TvProductDetailViewModel
import lq.n_2

class TvProductDetailViewModelToken : n_2<TvProductDetailViewModel>()
