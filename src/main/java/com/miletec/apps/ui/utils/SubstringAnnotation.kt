package com.miletec.apps.ui.utils

/** A string annotation ([tag] → [annotation]) to put on the first occurrence of [substring]. */
data class SubstringAnnotation(val substring: String, val tag: String, val annotation: String)
