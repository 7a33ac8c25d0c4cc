/*
 * Subclass so superType reports TariffDetailViewModel despite JVM generic erasure.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.detail.TariffDetailViewModel
import bs.TypeReference

internal class TariffDetailViewModelToken : TypeReference<TariffDetailViewModel>()
