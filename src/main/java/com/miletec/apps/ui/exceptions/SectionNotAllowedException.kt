/*
 * Single unchecked instance with no message; every throw reuses this one object.
 */
package com.miletec.apps.ui.exceptions

object SectionNotAllowedException : RuntimeException()
