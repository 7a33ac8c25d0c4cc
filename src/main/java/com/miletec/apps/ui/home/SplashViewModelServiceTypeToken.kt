/*
 * Fixes LocaleController as generic argument; read by SplashViewModelBinding for lookup.
 */
package com.miletec.apps.ui.home

import locale.LocaleController

import lq.n_2

internal class SplashViewModelServiceTypeToken : n_2<LocaleController>()
