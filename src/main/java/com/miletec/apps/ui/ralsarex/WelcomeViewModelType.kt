package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.publicarea.welcome.WelcomeViewModel

/**
 * This captures WelcomeViewModel, which is imported from publicarea even though this class sits in
 * ralsarex.
 */
class WelcomeViewModelType : TypeReference<WelcomeViewModel>()
