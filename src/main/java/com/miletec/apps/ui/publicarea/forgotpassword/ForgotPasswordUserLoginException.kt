/*
 * Signals a reset request for a login the server answered with 404.
 */
package com.miletec.apps.ui.publicarea.forgotpassword

class ForgotPasswordUserLoginException : Exception()
