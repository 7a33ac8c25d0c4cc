/*
 * LocaleController token that HomeOffersViewModelFactory resolves last of its four.
 */
package com.miletec.apps.ui.home

import lq.n_2

import ng.LocaleController

class HomeOffersDependencyTypeToken : n_2<LocaleController>()
