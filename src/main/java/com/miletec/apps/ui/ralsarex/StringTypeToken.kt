/*
 * Subclass that keeps String available as a runtime type token.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference

internal class StringTypeToken : TypeReference<String>()
