/*
 * A single shared exception instance, always carrying the fixed message "Balance list is null".
 */
package com.miletec.apps.ui.ralsarex.home.prepaid.manual

object BalanceListNullException : RuntimeException("Balance list is null")
