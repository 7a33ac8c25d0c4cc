package app.ui.linedetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable

/**
 * Represents the information for a consumption element of a line.
 */
interface LegacyLineConsumption {
    /**
     * Get the maximum possible value for the progress.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING, message = "Max progress is not needed anymore.",
    )
    /**
     * Every member is deprecated at WARNING level, so existing implementers and callers still
     * compile.
     */
    fun getMaxProgress(): Int

    /**
     * Get the progress for this item.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Get the progress value from the new LineConsumption classes.",
        replaceWith = ReplaceWith("NewLineConsumption.getProgress()")
    )
    fun getProgress(): Int

    /**
     * Create the progress drawable for this item, using the [context].
     *
     * @param context the Android context
     *
     * @return the progress drawable ready to be put into the progress bar
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "The drawable is not gotten from the new LineConsumption class, but implemented in the Compose screen directly.",
        replaceWith = ReplaceWith("ConsumptionCircularProgressIndicator() or ConsumptionLinearProgressIndicator()")
    )
    /**
     * Progress drawing now lives in the Compose indicators, so this has no model-side replacement.
     */
    fun createProgressDrawable(context: Context): Drawable

    /**
     * Helper method to prepare the total usage text for this item, using the [context].
     *
     * @param context the Android context
     *
     * @return the total usage text for this item, `null` by default
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Get the total usage text from the new LineConsumption classes.",
        replaceWith = ReplaceWith("NewLineConsumption.getTotalUsage()")
    )
    /**
     * The default returns null, so implementers may skip this and callers must handle a missing
     * total text.
     */
    fun getTotalUsageText(context: Context): Spannable? = null

    /**
     * Helper method to prepare the remaining text for this item, using the [context].
     *
     * @param context the Android context
     *
     * @return the remaining text for this item
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Get the remaining text from the new LineConsumption classes. Both text and amount are gotten together now.",
        replaceWith = ReplaceWith("NewLineConsumption.getRemainingTextAmount()")
    )
    /**
     * This method and getAmountText both point to the same replacement, because the new API
     * returns the text and the amount together.
     */
    fun getRemainingTextAmount(context: Context): Spannable

    /**
     * Helper method to prepare the amount text for this item, using the [context].
     *
     * @param context the Android context
     *
     * @return the amount text for this item
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Get the amount text from the new LineConsumption classes. Both text and amount are gotten together now.",
        replaceWith = ReplaceWith("NewLineConsumption.getRemainingTextAmount()")
    )
    fun getAmountText(context: Context): Spannable
}
