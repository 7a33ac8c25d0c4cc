/*
 * Singleton subclass of n_2 with String fixed as its type argument.
 */
package com.miletec.apps.ui.ralsarex.products

import bs.n_2

private object StringTypeToken : n_2<String>()
