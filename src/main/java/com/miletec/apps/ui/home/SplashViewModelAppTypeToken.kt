/*
 * Fixes Dispatcher as generic argument; SplashViewModelBinding reads its superType for lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher

import lq.n_2

internal class SplashViewModelAppTypeToken : n_2<Dispatcher>()
