/*
 * Captures Dispatcher as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import app.dispatch.Dispatcher
import types.TypeReference

class FinancedDeviceDependencyTypeToken : TypeReference<Dispatcher>()
