package com.miletec.apps.ui.home

import dispatch.Dispatcher
import org.kodein.type.TypeReference

/**
 * Subclassing keeps Dispatcher in the generic superclass signature, so superType still returns it
 * after erasure.
 */
class ChangePasswordDependencyToken : TypeReference<Dispatcher>()
