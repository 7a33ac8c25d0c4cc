package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewModel

/**
 * Captures MelvivanViewModel in the superclass signature, so it survives erasure.
 */
class MelvivanViewModelToken : TypeReference<MelvivanViewModel>()
