/*
 * Builds the list of lines for one account: the subscriptions returned by activeMobile() become
 * MOBILE lines, and those from activeLandline() become LANDLINE lines. Each line carries the
 * account id and a selected flag. The two groups are sorted separately and appended, mobiles
 * first. The result is wrapped with Resource.g together with the account's hasMoreSubscriptions
 * and hasEnoughRating flags. With no account, an AppException is passed to Resource.b instead.
 */
package com.miletec.apps.ui.ralsarex.home.lines

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeLandline
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.ui.exceptions.AppException
import mini.Resource

data class HomeLinesViewData(
    val lines: List<Line>,
    val hasMoreSubscriptions: Boolean,
    val hasEnoughRating: Boolean
) {

    companion object HomeLinesViewDataFactory {
        fun createViewData(
            account: UserAccounts.Account?,
            selectedSubscriptionId: String?,
        ): Resource<HomeLinesViewData> {
            // A null account returns here, before any subscription is read.
            if (account == null) return Resource.b(AppException("User does not have a selected account"))

            val lines = mutableListOf<Line>()

            // Each group is sorted before it is added, so the list is always all mobile lines
            // followed by all landlines. Sorting the combined list instead would mix the two
            // groups.
            lines.addAll(account.subscriptions.activeMobile().map {
                Line(
                    accountId = account.accountId,
                    subscriptionId = it.subscriptionId,
                    productId = it.productId,
                    lineType = Line.LineType.MOBILE,
                    selected = it.productId == selectedSubscriptionId,
                    isPrepaid = it.prepaid
                )
            }.sortedWith(MobileLineComparator()))

            lines.addAll(account.subscriptions.activeLandline().map {
                Line(
                    accountId = account.accountId,
                    subscriptionId = it.subscriptionId,
                    productId = it.productId,
                    lineType = Line.LineType.LANDLINE,
                    selected = it.productId == selectedSubscriptionId,
                    isPrepaid = false
                )
            }.sortedWith(LandlineComparator()))

            return Resource.g(
                HomeLinesViewData(
                    lines = lines,
                    hasMoreSubscriptions = account.hasMoreSubscriptions,
                    hasEnoughRating = account.hasEnoughRating
                )
            )
        }

        private class MobileLineComparator : Comparator<Line> {
            override fun compare(o1: Line, o2: Line): Int {
                // If phoneNumber() returns null, compareValues orders that line before any
                // non-null number.
                return compareValues(o1.phoneNumber(), o2.phoneNumber())
            }
        }

        private class LandlineComparator : Comparator<Line> {
            override fun compare(o1: Line, o2: Line): Int {
                return compareValues(o1.phoneNumber(), o2.phoneNumber())
            }
        }
    }
}
