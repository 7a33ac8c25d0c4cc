/*
 * homeNetflixViewModel resolves Dispatcher, its first dependency, through this class's superType.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

class HomeNetflixDependencyType : TypeReference<Dispatcher>()
