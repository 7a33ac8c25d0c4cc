/*
 * Separate class from TariffDetailViewModelToken, capturing the same TariffDetailViewModel type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.detail.TariffDetailViewModel
import bs.TypeReference

internal class TariffDetailViewModelToken2 : TypeReference<TariffDetailViewModel>()
