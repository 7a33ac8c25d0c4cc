package com.miletec.apps.ui.utils

import androidx.compose.ui.text.SpanStyle
import app.ui.components.AppTextStyle

data class SubstringSpanStyle(val substring: String, val spanStyle: SpanStyle) {
    /**
     * The AppTextStyle's paragraphStyle is used as the span style.
     */
    constructor(substring: String, textStyle: AppTextStyle) : this(
        substring,
        textStyle.paragraphStyle
    )
}
