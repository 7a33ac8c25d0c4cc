/*
 * Subclasses n_2 with TvProductDetailViewModel fixed as its type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.products.tv.TvProductDetailViewModel

import lq.n_2

class TvProductDetailViewModelTypeToken : n_2<TvProductDetailViewModel>()
