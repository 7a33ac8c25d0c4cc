/*
 * Fixes ServicesSublistViewModel in its n_2 supertype declaration for runtime reading.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewModel

class ServicesSublistViewModelToken : n_2<ServicesSublistViewModel>()
