/*
 * Fixes Helper as generic argument; HomeScreenViewModelBinding reads its superType when resolving.
 */
package com.miletec.apps.ui.home

import helper.Helper

import lq.n_2

internal class HomeScreenViewModelHelperTypeToken : n_2<Helper>()
