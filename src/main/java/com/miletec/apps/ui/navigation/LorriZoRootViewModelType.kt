/*
 * Parameterizes n_2 with LorriZoRootViewModel; LorriZoRootViewModelFactory reads its superType.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoRootViewModel

class LorriZoRootViewModelType : n_2<LorriZoRootViewModel>()
