/*
 * Single shared error that resolveUsername posts when the username lookup succeeds but no username
 * is present.
 */
package com.miletec.apps.ui.publicarea.resetpassword

object ResetPasswordUsernameNullException : RuntimeException("Username is null") {
}
