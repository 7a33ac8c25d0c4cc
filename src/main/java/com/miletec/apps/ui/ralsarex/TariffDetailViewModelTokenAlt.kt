/*
 * A separate n_2 subclass with the same type argument as TariffDetailViewModelToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailViewModel

internal class TariffDetailViewModelTokenAlt : n_2<TariffDetailViewModel>()
