/*
 * Fixes WidgetStore as the type argument of its n_2 supertype.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.widget.WidgetStore

class WidgetStoreToken : n_2<WidgetStore>()
