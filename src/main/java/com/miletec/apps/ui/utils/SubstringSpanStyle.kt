package com.miletec.apps.ui.utils

import androidx.compose.ui.text.SpanStyle
import app.ui.components.AppTextStyle

data class SubstringSpanStyle(val substring: String, val spanStyle: SpanStyle) {
    /**
     * The AppTextStyle's span style (colour, size, family, spacing) is used.
     */
    constructor(substring: String, textStyle: AppTextStyle) : this(
        substring,
        textStyle.toSpanStyle()
    )
}
