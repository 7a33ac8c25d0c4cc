/*
 * Type token naming Dispatcher for the change password view model factory.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import bs.TypeReference

class ChangePasswordDependencyToken : TypeReference<Dispatcher>()
