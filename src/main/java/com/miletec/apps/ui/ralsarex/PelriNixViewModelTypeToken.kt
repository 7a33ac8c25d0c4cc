package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.tariffs.stc.PelriNixViewModel
import bs.TypeReference

/**
 * Subclassing TypeReference keeps PelriNixViewModel available as a runtime type token.
 */
internal class PelriNixViewModelTypeToken : TypeReference<PelriNixViewModel>()
