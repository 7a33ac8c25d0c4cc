/*
 * Type token naming Dispatcher for the remote config editing factory.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import bs.TypeReference

class EditRemoteConfigDependencyToken : TypeReference<Dispatcher>()
