/*
 * Subclassing n_2 keeps ServicesListViewModel as the type argument in this class's signature.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.services.ServicesListViewModel

class ServicesListViewModelTypeToken : n_2<ServicesListViewModel>()
