/*
 * TypeReference subclass fixing LineWidgetsViewModel as its superclass type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.widgets.LineWidgetsViewModel

class LineWidgetsViewModelToken : TypeReference<LineWidgetsViewModel>()
