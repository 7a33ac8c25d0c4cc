package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewModel
import types.TypeReference

/**
 * Subclassing fixes DalsaRoTopUpViewModel as the type argument that superType exposes.
 */
class DalsaRoTopUpViewModelTypeTokenAlt : TypeReference<DalsaRoTopUpViewModel>()
