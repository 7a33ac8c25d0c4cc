/*
 * Subclass of n_2 that fixes AppUtils as its type argument.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.utils.AppUtils

class HomeGraph17AppUtilsType : n_2<AppUtils>()
