package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

/**
 * MelvivanViewModelBinding reads its superType to look up the Dispatcher.
 */
public class MelvivanDependencyToken : TypeReference<Dispatcher>()
