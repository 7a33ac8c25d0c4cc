/*
 * ServicesSublistViewModelFactory reads this subclass's superType to resolve the view model.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewModel

class ServicesSublistViewModelTypeReference : n_2<ServicesSublistViewModel>()
