/*
 * Empty n_2 subclass typed with WidgetStore; PlansViewModelBinding reads its superType for the
 * second argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.widget.WidgetStore

class PlansBindingWidgetStoreToken : n_2<WidgetStore>()
