/*
 * Subclass of n_2 that fixes its type argument to EntertainmentViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel

internal class EntertainmentViewModelToken2 : n_2<EntertainmentViewModel>()
