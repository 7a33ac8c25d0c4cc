/*
 * Subclass of n_2 over Context; LibraryComponentFactoryLambda reads its superType to fetch the
 * Context.
 */
package com.miletec.apps.domain.libraries

import android.content.Context
import bs.n_2

internal class ContextTypeToken : n_2<Context>() {}
