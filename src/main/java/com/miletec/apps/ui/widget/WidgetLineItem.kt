package com.miletec.apps.ui.widget

import com.miletec.apps.ui.utils.AccountSummary

/** A row of the widget configuration lists: an account header, or one of its lines to pick. */
sealed class WidgetLineItem {
    data class AccountLineItem(val accountSummary: AccountSummary) : WidgetLineItem()

    data class PhoneLineItem(val configuration: LineConfiguration) : WidgetLineItem()
}
