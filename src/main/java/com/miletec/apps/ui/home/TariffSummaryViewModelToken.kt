/*
 * Subclass so superType reports TariffSummaryViewModel despite JVM generic erasure.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.TariffSummaryViewModel
import bs.TypeReference

internal class TariffSummaryViewModelToken : TypeReference<TariffSummaryViewModel>()
