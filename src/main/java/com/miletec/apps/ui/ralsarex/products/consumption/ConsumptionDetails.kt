/*
 * Turns one Consumption record into the text cards and meter settings for a line's usage display.
 * The companion create maps the record's type to a category and computes remaining, total, used
 * and over-allowance amounts through the app.usage helpers. It then picks one of the six nested
 * subclasses from the balance's tariff status and the record's flags. Each subclass answers the
 * same card questions plus progress and color, and returns null for cards its state does not show.
 * Every card is built the same way: a string resource is resolved, then passed with substring
 * styles to linkifyText, using styles that stylesFor picks from the view type.
 */
package com.miletec.apps.ui.ralsarex.products.consumption

import android.content.Context
import androidx.compose.ui.graphics.Color
import viewtype.ConsumptionViewType
import app.consumption.sharedusage.primaryStyles
import app.consumption.sharedusage.secondaryStyles
import app.core.UsageAmount
import app.text.AppColors
import app.text.IconSpec
import app.usage.ConsumptionUnit
import app.usage.costOf
import app.usage.costOfInterval
import app.usage.costOfNext
import app.usage.costOfRemaining
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.linkifyText
import es.joimobile.mijoimobile.R
import ui.ralsarex.components.LineConsumptionStyles
import richtext.UsageCard

/**
 * Sealed base for one usage state; the type and progress members its subclasses override are
 * declared by ConsumptionType, and every card method takes the view type only to choose styles
 * through stylesFor.
 */
sealed class ConsumptionDetails(override val type: ConsumptionType.Category) : ConsumptionType {

    /**
     * Card with the amount already used; nullable because the NotIncluded and NotRenewedPlan
     * states have no usage figure and return null.
     */
    abstract fun usageSummary(context: Context, consumptionViewType: ConsumptionViewType): UsageCard?

    abstract fun remainingSummary(context: Context, consumptionViewType: ConsumptionViewType): UsageCard

    /**
     * Extra line about the plan itself; among the shown states only NotIncluded and NotRenewedPlan
     * return a card here, the rest return null.
     */
    abstract fun planInfo(context: Context, consumptionViewType: ConsumptionViewType): UsageCard?

    abstract fun addBonusButton(context: Context, consumptionViewType: ConsumptionViewType): UsageCard?

    abstract fun sharingLink(context: Context, consumptionViewType: ConsumptionViewType, onClick: () -> Unit): UsageCard?

    /** The colour of the meter. */
    abstract val color: Color

    /**
     * State create falls back to when none of the other flags match: a limited allowance with
     * units left. The amounts are those computed in create, and a non-null sharedUsage changes
     * both the usage card and the sharing link.
     */
    data class Included(
        override val type: ConsumptionType.Category,
        val remaining: UsageAmount,
        val total: UsageAmount,
        val usage: UsageAmount,
        val sharedUsage: Long?
    ) : ConsumptionDetails(type) {
        /**
         * Resolves a category-specific "used" string and styles the whole of it as additional
         * text.
         */
        override fun usageSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            val usageFormatted = "${usage.format()}"
            // With shared usage present, the sharing label replaces the used-amount text entirely,
            // so no figure is shown; only without it does the category decide the wording.
            val usageText = if (sharedUsage != null) {
                context.getString(R.string.line_usage_data_sharing_label)
            } else {
                // The when covers all four categories without an else, so a new category will not
                // compile until it gets a string here. The unit is appended after the resolved
                // text with a leading space, so the figure sits inside the resource and the unit
                // text follows it.
                when (type) {
                    ConsumptionType.Category.CALLS,
                    ConsumptionType.Category.CALLS_TO_MOBILE,
                    ConsumptionType.Category.CALLS_TO_LANDLINE -> context.getString(
                        R.string.line_usage_calls_used,
                        usageFormatted
                    ) + " ${usage.unit}"
                    ConsumptionType.Category.DATA -> context.getString(
                        R.string.line_usage_data_used,
                        usageFormatted
                    ) + " ${usage.unit}"
                }
            }
            // One span over the full text, so the entire line takes the additional-text style and
            // nothing inside it is picked out.
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).amountAdditionalTextTextStyle
                    )
                )
            )
        }

        /**
         * Builds the "remaining of total" title with the remaining figure and unit picked out by
         * amount styles.
         */
        override fun remainingSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            val remainingFormatted = "${remaining.format()}"
            val unit = "${remaining.unit}"
            val totalFormatted = "${total.format()}"
            // Only the two fixed-line call categories have their own resources; CALLS and DATA
            // both fall to the generic remaining string. Each resource gets the remaining figure
            // first and the total second.
            val usageText = context.getString(
                when (type) {
                    ConsumptionType.Category.CALLS_TO_LANDLINE -> R.string.line_usage_calls_to_landline_included
                    ConsumptionType.Category.CALLS_TO_MOBILE -> R.string.line_usage_calls_to_mobile_included
                    else -> R.string.home_usage_remaining_consumption
                },
                remainingFormatted,
                totalFormatted
            )
            // The first span styles the whole title, and the next two cover the remaining figure
            // and the unit text inside it, using the normal amount styles that IncludedWarning and
            // OutOfPlan replace with alert styles.
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).titleTextStyle
                    ),
                    SubstringSpanStyle(
                        remainingFormatted,
                        stylesFor(consumptionViewType).amountValueTextStyle
                    ),
                    SubstringSpanStyle(
                        unit,
                        stylesFor(consumptionViewType).amountUnitTextStyle
                    )
                )
            )
        }

        /**
         * An included allowance has no plan note to add.
         */
        override fun planInfo(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        override fun addBonusButton(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        /**
         * Returns a card only when sharedUsage is non-null, the same condition that swaps the
         * usage text for the sharing label.
         */
        override fun sharingLink(
            context: Context,
            consumptionViewType: ConsumptionViewType,
            onClick: () -> Unit
        ): UsageCard? {
            if (sharedUsage != null) {
                val usageText = context.getString(R.string.line_usage_data_sharing_link).trim()
                return usageText
                    .linkifyText(
                        listOf(
                            SubstringSpanStyle(
                                usageText,
                                stylesFor(consumptionViewType).linkTextStyle
                            )
                        )
                    )
            }
            return null
        }

        /**
         * Share of the allowance still left: a full allowance gives 1 and one used up gives 0.
         */
        override val progress: Float
            get() = (remaining.value / total.value).toFloat()
        /**
         * Uses the icon colour, while the warning, out-of-plan and no-plan states use the
         * palette's alert colour.
         */
        override val color: Color
            get() = IconSpec.iconColor
    }

    /**
     * State create picks when the record is about to finish. Its texts match Included, but the
     * figures and meter use alert styling and it can offer an add-bonus button. The bonus count is
     * nullable here, although create always passes an Int.
     */
    data class IncludedWarning(
        override val type: ConsumptionType.Category,
        val remaining: UsageAmount,
        val total: UsageAmount,
        val usage: UsageAmount,
        val sharedUsage: Long?,
        private val inactiveBonusesQuantity: Int?
    ) : ConsumptionDetails(type) {
        /**
         * Same text choice as Included.usageSummary: the sharing label when sharedUsage is set,
         * else a category-specific used string with the unit appended.
         */
        override fun usageSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            val usageFormatted = "${usage.format()}"
            val usageText = if (sharedUsage != null) {
                context.getString(R.string.line_usage_data_sharing_label)
            } else {
                when (type) {
                    ConsumptionType.Category.CALLS,
                    ConsumptionType.Category.CALLS_TO_MOBILE,
                    ConsumptionType.Category.CALLS_TO_LANDLINE -> context.getString(
                        R.string.line_usage_calls_used,
                        usageFormatted
                    ) + " ${usage.unit}"
                    ConsumptionType.Category.DATA -> context.getString(
                        R.string.line_usage_data_used,
                        usageFormatted
                    ) + " ${usage.unit}"
                }
            }
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).amountAdditionalTextTextStyle
                    )
                )
            )
        }

        /**
         * Same resource choice and format arguments as Included.remainingSummary.
         */
        override fun remainingSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            val remainingFormatted = "${remaining.format()}"
            val unit = "${remaining.unit}"
            val totalFormatted = "${total.format()}"
            val usageText = context.getString(
                when (type) {
                    ConsumptionType.Category.CALLS_TO_LANDLINE -> R.string.line_usage_calls_to_landline_included
                    ConsumptionType.Category.CALLS_TO_MOBILE -> R.string.line_usage_calls_to_mobile_included
                    else -> R.string.home_usage_remaining_consumption
                },
                remainingFormatted,
                totalFormatted
            )
            // The only difference from Included is the alert styles on the remaining figure and
            // the unit.
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).titleTextStyle
                    ),
                    SubstringSpanStyle(
                        remainingFormatted,
                        stylesFor(consumptionViewType).amountValueAlertTextStyle
                    ),
                    SubstringSpanStyle(
                        unit,
                        stylesFor(consumptionViewType).amountUnitAlertTextStyle
                    )
                )
            )
        }

        override fun planInfo(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        /**
         * Offers a card for adding a data bonus when inactive bonuses are waiting.
         */
        override fun addBonusButton(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            // All three conditions must hold: with 2 inactive bonuses on DATA a card is returned,
            // while 0, null or any call category returns null.
            if (type == ConsumptionType.Category.DATA &&
                inactiveBonusesQuantity != null &&
                inactiveBonusesQuantity > 0
            ) {
                val usageText = context.getString(R.string.line_usage_data_add_button).trim()
                return usageText
                    .linkifyText(
                        listOf(
                            SubstringSpanStyle(
                                usageText,
                                stylesFor(consumptionViewType).linkTextStyle
                            )
                        )
                    )
            }
            return null
        }

        /**
         * Same rule as Included: a sharing card only when sharedUsage is non-null.
         */
        override fun sharingLink(
            context: Context,
            consumptionViewType: ConsumptionViewType,
            onClick: () -> Unit
        ): UsageCard? {
            if (sharedUsage != null) {
                val usageText = context.getString(R.string.line_usage_data_sharing_link).trim()
                return usageText
                    .linkifyText(
                        listOf(
                            SubstringSpanStyle(
                                usageText,
                                stylesFor(consumptionViewType).linkTextStyle
                            )
                        )
                    )
            }
            return null
        }

        /**
         * Same left-over fraction as Included, shown in the alert colour.
         */
        override val progress: Float
            get() = (remaining.value / total.value).toFloat()
        override val color: Color
            get() = AppColors.palette.alert
    }

    /**
     * State for a record flagged as out of plan; it adds outUsage, the amount from the allowance
     * up to the usage, and takes a non-null bonus count.
     */
    data class OutOfPlan(
        override val type: ConsumptionType.Category,
        val remaining: UsageAmount,
        val total: UsageAmount,
        val usage: UsageAmount,
        val outUsage: UsageAmount,
        val sharedUsage: Long?,
        val inactiveBonusesQuantity: Int,
    ) : ConsumptionDetails(type) {
        /**
         * Shows both the amount used and the amount beyond the allowance in one line, unless
         * sharing replaces it.
         */
        override fun usageSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            // Unlike the Included kinds, the unit goes into each format argument, so the resource
            // gets two complete "figure unit" strings and nothing is appended after it.
            val usageFormatted = "${usage.format()} ${usage.unit}"
            val outUsageFormatted = "${outUsage.format()} ${outUsage.unit}"
            val usageText = if (sharedUsage != null) {
                context.getString(R.string.line_usage_data_sharing_label)
            } else {
                // Both out-of-plan resources take the used amount first and the over-allowance
                // amount second.
                when (type) {
                    ConsumptionType.Category.CALLS,
                    ConsumptionType.Category.CALLS_TO_MOBILE,
                    ConsumptionType.Category.CALLS_TO_LANDLINE -> context.getString(
                        R.string.line_usage_calls_used_out_of_plan,
                        usageFormatted,
                        outUsageFormatted
                    )
                    ConsumptionType.Category.DATA -> context.getString(
                        R.string.line_usage_data_used_out_of_plan,
                        usageFormatted,
                        outUsageFormatted
                    )
                }
            }
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).amountAdditionalTextTextStyle
                    )
                )
            )
        }

        /**
         * Always uses the generic remaining resource, whatever the category, unlike the Included
         * kinds' per-category choice.
         */
        override fun remainingSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            val remainingFormatted = "${remaining.format()}"
            val unit = "${remaining.unit}"
            val totalFormatted = "${total.format()}"
            val usageText = context.getString(
                R.string.home_usage_remaining_consumption,
                remainingFormatted,
                totalFormatted
            )

            // Title style over the whole text, with alert styles on the remaining figure and the
            // unit.
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).titleTextStyle
                    ),
                    SubstringSpanStyle(
                        remainingFormatted,
                        stylesFor(consumptionViewType).amountValueAlertTextStyle
                    ),
                    SubstringSpanStyle(
                        unit,
                        stylesFor(consumptionViewType).amountUnitAlertTextStyle
                    )
                )
            )
        }

        override fun planInfo(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        /**
         * Same bonus rule as IncludedWarning; the count is a plain Int here, so only the DATA
         * category and a positive count are checked.
         */
        override fun addBonusButton(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            if (type == ConsumptionType.Category.DATA && inactiveBonusesQuantity > 0) {
                val usageText = context.getString(R.string.line_usage_data_add_button).trim()
                return usageText
                    .linkifyText(
                        listOf(
                            SubstringSpanStyle(
                                usageText,
                                stylesFor(consumptionViewType).linkTextStyle
                            )
                        )
                    )
            }
            return null
        }

        /**
         * Sharing card only when sharedUsage is non-null, as in the other limited states.
         */
        override fun sharingLink(
            context: Context,
            consumptionViewType: ConsumptionViewType,
            onClick: () -> Unit
        ): UsageCard? {
            if (sharedUsage != null) {
                val usageText = context.getString(R.string.line_usage_data_sharing_link).trim()
                return usageText
                    .linkifyText(
                        listOf(
                            SubstringSpanStyle(
                                usageText,
                                stylesFor(consumptionViewType).linkTextStyle
                            )
                        )
                    )
            }
            return null
        }

        /**
         * Same left-over fraction as Included, in the alert colour.
         */
        override val progress: Float
            get() = (remaining.value / total.value).toFloat()
        override val color: Color
            get() = AppColors.palette.alert
    }

    /**
     * State for an unlimited record; it holds only the used amount, so it has no remaining total
     * and ignores shared usage.
     */
    data class Unlimited(
        override val type: ConsumptionType.Category,
        val usage: UsageAmount
    ) : ConsumptionDetails(type) {
        /**
         * Same used strings as Included, but with no sharing branch, so the figure is always
         * shown.
         */
        override fun usageSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            val usageFormatted = "${usage.format()}"
            val usageText = when (type) {
                ConsumptionType.Category.CALLS,
                ConsumptionType.Category.CALLS_TO_MOBILE,
                ConsumptionType.Category.CALLS_TO_LANDLINE -> context.getString(
                    R.string.line_usage_calls_used,
                    usageFormatted
                ) + " ${usage.unit}"
                ConsumptionType.Category.DATA -> context.getString(
                    R.string.line_usage_data_used,
                    usageFormatted
                ) + " ${usage.unit}"
            }
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).amountAdditionalTextTextStyle
                    )
                )
            )
        }

        /**
         * Two lookups: a short unlimited value word, then a category title with that word
         * inserted, so the word can be styled apart.
         */
        override fun remainingSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            // The value word depends only on calls versus data; all three call categories share
            // one resource.
            val value = context.getString(
                when (type) {
                    ConsumptionType.Category.CALLS,
                    ConsumptionType.Category.CALLS_TO_MOBILE,
                    ConsumptionType.Category.CALLS_TO_LANDLINE-> R.string.line_usage_calls_unlimited_value
                    ConsumptionType.Category.DATA -> R.string.line_usage_data_unlimited_value
                }
            )
            // Each of the four categories has its own unlimited title resource.
            val usageText = context.getString(
                when (type) {
                    ConsumptionType.Category.CALLS -> R.string.home_usage_calls_unlimited
                    ConsumptionType.Category.CALLS_TO_MOBILE -> R.string.home_usage_calls_to_mobile_unlimited
                    ConsumptionType.Category.CALLS_TO_LANDLINE -> R.string.home_usage_calls_to_landline_unlimited
                    ConsumptionType.Category.DATA -> R.string.home_usage_data_unlimited
                },
                value
            )
            // The inserted value word gets the unlimited amount style on top of the title style.
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).titleTextStyle
                    ),
                    SubstringSpanStyle(
                        value,
                        stylesFor(consumptionViewType).amountUnlimitedTextStyle
                    )
                )
            )
        }

        override fun planInfo(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        override fun addBonusButton(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        override fun sharingLink(
            context: Context,
            consumptionViewType: ConsumptionViewType,
            onClick: () -> Unit
        ): UsageCard? {
            return null
        }

        /**
         * Always 1, a full meter, whatever has been used.
         */
        override val progress: Float
            get() = 1f
        override val color: Color
            get() = IconSpec.iconColor
    }

    /**
     * State for a record flagged as having no plan; it carries no amounts, so usage and action
     * cards are null.
     */
    data class NotIncluded(override val type: ConsumptionType.Category) : ConsumptionDetails(type) {
        override fun usageSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        /**
         * Same two-step build as Unlimited: a value word, then a category message containing it.
         */
        override fun remainingSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            // Data has its own value word; the three call categories share one.
            val value = context.getString(
                when (type) {
                    ConsumptionType.Category.DATA -> R.string.line_usage_data_no_plan_value
                    ConsumptionType.Category.CALLS,
                    ConsumptionType.Category.CALLS_TO_MOBILE,
                    ConsumptionType.Category.CALLS_TO_LANDLINE -> R.string.line_usage_calls_no_plan_value
                }
            )
            // Each category has its own no-plan message, each taking the value word as its
            // argument.
            val message = context.getString(
                when (type) {
                    ConsumptionType.Category.DATA -> R.string.home_usage_data_no_plan
                    ConsumptionType.Category.CALLS -> R.string.home_usage_calls_no_plan
                    ConsumptionType.Category.CALLS_TO_MOBILE -> R.string.home_usage_calls_to_mobile_no_plan
                    ConsumptionType.Category.CALLS_TO_LANDLINE -> R.string.home_usage_calls_to_landline_no_plan
                },
                value
            )
            return message.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        message,
                        stylesFor(consumptionViewType).titleTextStyle
                    ),
                    SubstringSpanStyle(
                        value,
                        stylesFor(consumptionViewType).amountTextStyle
                    )
                )
            )
        }

        /**
         * Returns the pay-per-use note from one resource for every category, call categories
         * included.
         */
        override fun planInfo(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            val usageText = context.getString(R.string.line_usage_data_no_plan_pay_per_use)
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).amountAdditionalTextTextStyle
                    )
                )
            )
        }

        override fun addBonusButton(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        override fun sharingLink(
            context: Context,
            consumptionViewType: ConsumptionViewType,
            onClick: () -> Unit
        ): UsageCard? {
            return null
        }

        /**
         * Set to -1, outside the 0 to 1 range the limited states produce, and also used by
         * NotRenewedPlan.
         */
        override val progress: Float
            get() = -1f
        override val color: Color
            get() = AppColors.palette.alert
    }

    /**
     * State chosen first by create when the balance's tariff status is expired; its texts are the
     * same for every category.
     */
    data class NotRenewedPlan(override val type: ConsumptionType.Category) : ConsumptionDetails(type) {
        override fun usageSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        /**
         * Inserts the not-renewed value word into the title and styles that word with its own
         * amount style.
         */
        override fun remainingSummary(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            val notRenewedFormatted = context.getString(R.string.line_prepaid_not_renewed_value)
            val title =
                context.getString(R.string.home_prepaid_not_renewed, notRenewedFormatted)
            return title.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        title,
                        stylesFor(consumptionViewType).titleTextStyle
                    ),
                    SubstringSpanStyle(
                        notRenewedFormatted,
                        stylesFor(consumptionViewType).amountNotRenewedTextStyle
                    )
                )
            )
        }

        /**
         * Plan note read from a single resource, whatever the category.
         */
        override fun planInfo(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard {
            val usageText = context.getString(R.string.line_usage_recharged)
            return usageText.linkifyText(
                listOf(
                    SubstringSpanStyle(
                        usageText,
                        stylesFor(consumptionViewType).amountAdditionalTextTextStyle
                    )
                )
            )
        }

        override fun addBonusButton(
            context: Context,
            consumptionViewType: ConsumptionViewType
        ): UsageCard? {
            return null
        }

        override fun sharingLink(
            context: Context,
            consumptionViewType: ConsumptionViewType,
            onClick: () -> Unit
        ): UsageCard? {
            return null
        }

        /**
         * Same -1 progress and alert colour as NotIncluded.
         */
        override val progress: Float
            get() = -1f
        override val color: Color
            get() = AppColors.palette.alert
    }

    /**
     * Maps the view type to its style set: CIRCULAR uses primaryStyles and LINEAR uses
     * secondaryStyles; every card method goes through here.
     */
    fun stylesFor(consumptionViewType: ConsumptionViewType): LineConsumptionStyles {
        return when (consumptionViewType) {
            ConsumptionViewType.CIRCULAR -> primaryStyles
            ConsumptionViewType.LINEAR -> secondaryStyles
        }
    }

    companion object {
        /**
         * Builds the state for one record. Every amount is computed up front even when the chosen
         * state ignores it, and inactiveBonuses is passed only to the warning and out-of-plan
         * states.
         */
        fun create(
            consumption: Consumption,
            balance: Balance?,
            inactiveBonuses: Int,
        ): ConsumptionDetails {
            // Mobile calls map to the generic CALLS category, and the two fixed-line types map to
            // their specific call categories.
            val category = when (consumption.type) {
                Consumption.Type.MOBILE_CALL -> ConsumptionType.Category.CALLS
                Consumption.Type.MOBILE_DATA -> ConsumptionType.Category.DATA
                Consumption.Type.LANDLINE_TO_LANDLINE -> ConsumptionType.Category.CALLS_TO_LANDLINE
                Consumption.Type.LANDLINE_TO_MOBILE -> ConsumptionType.Category.CALLS_TO_MOBILE
            }

            // The unit comes from the record type and is passed to every amount helper below, so
            // all four amounts share it.
            val consumptionUnit = ConsumptionUnit.fromType(consumption.type)
            // Remaining is worked out from the used amount, the shared usage and the allowance.
            val remaining = costOfRemaining(
                unitType = consumptionUnit,
                used = consumption.usage,
                additionalHeld = consumption.sharedUsage,
                allowance = consumption.amount
            )
            val total = costOf(
                unitType = consumptionUnit,
                amount = consumption.amount
            )
            // The used amount is computed against the allowance rather than on its own.
            val usage = costOfNext(
                unitType = consumptionUnit,
                allowance = consumption.amount,
                amount = consumption.usage
            )
            val sharedUsage = consumption.sharedUsage
            // Over-allowance amount, taken as the interval from the allowance to the usage; only
            // OutOfPlan keeps it.
            val outUsage = costOfInterval(
                unitType = consumptionUnit,
                start = consumption.amount,
                end = consumption.usage
            )
            // A null balance or a null tariff status gives false, so the record's own flags
            // decide.
            val isRecharged = balance?.tariffStatus?.isExpired == true
            // Branch order sets priority. An expired tariff wins over every flag, and unlimited is
            // checked before no-plan, about-to-finish and out-of-plan. For example, an unlimited
            // record on an expired tariff becomes NotRenewedPlan.
            return when {
                isRecharged -> NotRenewedPlan(
                    type = category
                )
                consumption.isUnlimited -> Unlimited(
                    type = category,
                    usage = usage
                )
                consumption.isNoPlan -> NotIncluded(
                    type = category
                )
                // About-to-finish is tested before out-of-plan, so a record with both flags gets
                // the warning state.
                consumption.isAboutToFinish -> IncludedWarning(
                    type = category,
                    remaining = remaining,
                    total = total,
                    usage = usage,
                    sharedUsage = sharedUsage,
                    inactiveBonusesQuantity = inactiveBonuses
                )
                consumption.isOutOfPlan -> OutOfPlan(
                    type = category,
                    remaining = remaining,
                    total = total,
                    usage = usage,
                    outUsage = outUsage,
                    sharedUsage = sharedUsage,
                    inactiveBonusesQuantity = inactiveBonuses
                )
                else -> Included(
                    type = category,
                    remaining = remaining,
                    total = total,
                    usage = usage,
                    sharedUsage = sharedUsage
                )
            }
        }
    }
}
