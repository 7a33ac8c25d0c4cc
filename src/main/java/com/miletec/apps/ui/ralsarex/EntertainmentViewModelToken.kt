/*
 * Empty subclass of n_2 whose only content is the EntertainmentViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel

class EntertainmentViewModelToken : n_2<EntertainmentViewModel>()
