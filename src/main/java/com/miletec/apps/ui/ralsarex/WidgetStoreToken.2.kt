package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.widget.WidgetStore

/**
 * The body is empty. Only the WidgetStore type argument matters, read through superType.
 */
class WidgetStoreToken : n_2<WidgetStore>()
