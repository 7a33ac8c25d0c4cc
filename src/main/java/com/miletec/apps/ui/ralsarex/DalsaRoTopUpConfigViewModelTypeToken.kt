package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel

/**
 * Subclassing records DalsaRoTopUpConfigViewModel as the type argument, surviving
 * erasure.
 */
class DalsaRoTopUpConfigViewModelTypeToken : TypeReference<DalsaRoTopUpConfigViewModel>()
