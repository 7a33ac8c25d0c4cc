/*
 * A second n_2 subclass that fixes AboutUsViewModel as its generic argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.aboutus.AboutUsViewModel

import lq.n_2

internal class AboutUsViewModelTypeToken : n_2<AboutUsViewModel>()
