/*
 * Subclass of n_2 over Dispatcher; LibraryComponentFactoryLambda reads its superType to fetch the
 * Dispatcher.
 */
package com.miletec.apps.domain.libraries

import bs.n_2
import app.dispatch.Dispatcher

internal class RepositoryTypeToken : n_2<Dispatcher>() {}
