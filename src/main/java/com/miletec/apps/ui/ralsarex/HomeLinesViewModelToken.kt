/*
 * Fixes HomeLinesViewModel as its supertype argument; PrivateHomeLinesViewModelToken carries the
 * same type.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewModel

class HomeLinesViewModelToken : n_2<HomeLinesViewModel>()
