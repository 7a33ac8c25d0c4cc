/*
 * Empty subclass of n_2 whose only content is the ServicesSublistViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewModel

class ServicesSublistViewModelToken2 : n_2<ServicesSublistViewModel>()
