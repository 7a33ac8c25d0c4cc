/*
 * helpAndSupportViewModel turns this class's superType into the token that resolves Dispatcher.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

class HelpAndSupportDependencyType : TypeReference<Dispatcher>()
