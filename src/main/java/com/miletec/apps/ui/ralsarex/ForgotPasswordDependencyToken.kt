/*
 * Type token for Dispatcher; ForgotPasswordViewModelProvider passes its superType into a lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

class ForgotPasswordDependencyToken : TypeReference<Dispatcher>()
