/*
 * Subclasses n_2 with BaseStore<*> as its type argument, like AltWrapperTypeToken.
 */
package app.kodein

import app.dispatch.BaseStore
import bs.n_2

internal class WrapperTypeToken : n_2<BaseStore<*>>()
