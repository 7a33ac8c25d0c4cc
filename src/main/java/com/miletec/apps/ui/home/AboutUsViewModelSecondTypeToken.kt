/*
 * Subclass of n_2 whose generic argument is fixed to AboutUsViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.aboutus.AboutUsViewModel

import lq.n_2

internal class AboutUsViewModelSecondTypeToken : n_2<AboutUsViewModel>()
