/*
 * Subclasses n_2 with BaseStore<*> as its type argument, like WrapperTypeToken.
 */
package app.kodein

import app.dispatch.BaseStore
import bs.n_2

internal class AltWrapperTypeToken : n_2<BaseStore<*>>()
