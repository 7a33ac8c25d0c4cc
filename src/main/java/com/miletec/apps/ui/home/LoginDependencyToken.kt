package com.miletec.apps.ui.home

import dispatch.Dispatcher
import org.kodein.type.TypeReference

/**
 * Captures Dispatcher. Its superType equals that of every other Dispatcher token here.
 */
class LoginDependencyToken : TypeReference<Dispatcher>()
