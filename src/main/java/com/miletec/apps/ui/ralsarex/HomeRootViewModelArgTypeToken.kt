/*
 * Memberless token that fixes the n_2 type argument to HomeRootViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.HomeRootViewModel

public class HomeRootViewModelArgTypeToken :
        n_2<HomeRootViewModel>()
