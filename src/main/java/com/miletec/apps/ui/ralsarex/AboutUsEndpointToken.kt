package com.miletec.apps.ui.ralsarex

import bs.n_2
import locale.LocaleController

// Captures the generic type used to resolve LocaleController from the DI container.
class AboutUsEndpointToken : n_2<LocaleController>()
