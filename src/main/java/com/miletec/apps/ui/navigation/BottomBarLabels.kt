/*
 * Draws the two bottom-bar tab labels, which share the robotoFamily font, the 11sp size and the
 * caller's maxLines and overflow, and differ only in colour and weight.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.text.AppColors
import app.text.robotoFamily

/** Label of the selected bottom-bar tab: bold, in the brand colour. */
@Composable
internal fun APTextBottomBarActive(text: String, maxLines: Int, overflow: TextOverflow) {
    // Only the primary colour and bold weight set this label apart from the inactive one;
    // everything else matches it.
    Text(
        text = text,
        color = AppColors.palette.primary,
        fontFamily = robotoFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 11.sp,
        maxLines = maxLines,
        overflow = overflow,
    )
}

/** Label of the other bottom-bar tabs, in grey. */
@Composable
internal fun APTextBottomBarInactive(text: String, maxLines: Int, overflow: TextOverflow) {
    // Keep size, family, maxLines and overflow in step with the active label, or a tab's text
    // changes shape when it is selected.
    Text(
        text = text,
        color = AppColors.palette.greyMedium,
        fontFamily = robotoFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 11.sp,
        maxLines = maxLines,
        overflow = overflow,
    )
}
