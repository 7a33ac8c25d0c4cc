/*
 * Carries LocaleController; TvChannelsViewModelFactory resolves its locale dependency through it.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import locale.LocaleController

class TvChannelsProviderToken : n_2<LocaleController>()
