/*
 * Singleton error posted when the new password and its repeat differ.
 */
package com.miletec.apps.ui.ralsarex.changepassword

import com.miletec.apps.ui.exceptions.AppException

object PasswordsNotTheSameException : AppException()
