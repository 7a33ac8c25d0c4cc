/*
 * Subclass that keeps TvChannelsViewModel available as a runtime type token.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.products.tv.TvChannelsViewModel
import bs.TypeReference

internal class TvChannelsViewModelTypeToken : TypeReference<TvChannelsViewModel>()
