/*
 * Subclass of n_2 that fixes its type argument to TvChannelsViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.products.tv.TvChannelsViewModel

internal class TvChannelsViewModelToken : n_2<TvChannelsViewModel>()
