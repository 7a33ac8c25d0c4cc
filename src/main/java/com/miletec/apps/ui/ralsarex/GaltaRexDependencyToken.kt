/*
 * Type token for Dispatcher, used by GaltaRexViewModelProvider's first lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

class GaltaRexDependencyToken : TypeReference<Dispatcher>()
