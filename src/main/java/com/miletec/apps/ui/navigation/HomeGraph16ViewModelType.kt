/*
 * Carries BonusViewModel as type argument; HomeGraph16ViewModelFactory reads its superType for the
 * lookup.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.bonus.BonusViewModel

class HomeGraph16ViewModelType : n_2<BonusViewModel>()
