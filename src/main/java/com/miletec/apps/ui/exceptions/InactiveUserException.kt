/*
 * Single unchecked instance with a fixed message; every throw reuses this one object.
 */
package com.miletec.apps.ui.exceptions

object InactiveUserException : RuntimeException("User does not have any active account")
