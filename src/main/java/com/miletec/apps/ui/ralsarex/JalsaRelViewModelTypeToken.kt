package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewModel

/**
 * Subclassing records JalsaRelViewModel as the type argument, surviving erasure.
 */
class JalsaRelViewModelTypeToken : TypeReference<JalsaRelViewModel>()
