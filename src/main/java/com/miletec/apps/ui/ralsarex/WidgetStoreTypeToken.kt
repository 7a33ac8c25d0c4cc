/*
 * Memberless token that fixes the n_2 type argument to WidgetStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.widget.WidgetStore

public class WidgetStoreTypeToken : n_2<WidgetStore>()
