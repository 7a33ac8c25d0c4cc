/*
 * Same HomeLinesViewModel type argument as HomeLinesViewModelToken, but a separate class.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewModel

class PrivateHomeLinesViewModelToken : n_2<HomeLinesViewModel>()
