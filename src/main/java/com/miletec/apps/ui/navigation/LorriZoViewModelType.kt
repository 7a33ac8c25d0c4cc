/*
 * Parameterizes n_2 with LorriZoViewModel; LorriZoViewModelFactory reads its superType.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewModel

class LorriZoViewModelType : n_2<LorriZoViewModel>()
