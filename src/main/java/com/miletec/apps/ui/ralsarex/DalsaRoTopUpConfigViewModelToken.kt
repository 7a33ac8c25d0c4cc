/*
 * Fixes DalsaRoTopUpConfigViewModel in the n_2 supertype, so reflection can read it.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel

class DalsaRoTopUpConfigViewModelToken : n_2<DalsaRoTopUpConfigViewModel>()
