/*
 * Immutable model of a user, their segment and their accounts, with each account's subscriptions
 * grouped into one list per product kind. No code here fills or checks these types, so any list
 * may be empty. Consistency between fields, such as userType against each Mobile prepaid flag, is
 * not enforced. As data classes, equality and copy go field by field, comparing nested lists
 * element by element.
 */
package com.miletec.apps.network.user

data class UserAccounts(
    val userId: String,
    val userInfoId: String?,
    val userType: UserType,
    val userDetails: UserDetails,
    val segment: Segment,
    val accounts: List<Account>,
) {
    enum class UserType {
        POSTPAID,
        POSTPAID_PREPAID,
        PREPAID,
        FULL_PREPAID
    }

    data class Account(
        val accountId: String,
        val accountName: String,
        val crm: Crm,
        val hasMoreSubscriptions: Boolean,
        val hasEnoughRating: Boolean,
        val subscriptions: Subscriptions,
    ) {
        /**
         * Each product kind has its own list, so adding a kind means a new field here and an extra
         * argument at every constructor call.
         */
        data class Subscriptions(
            val internet: List<Internet>,
            val landLine: List<LandLine>,
            val mobile: List<Mobile>,
            val tv: List<Tv>,
            val netflix: List<Netflix>,
        ) {
            data class Internet(
                val internetType: Type,
                val productId: String,
                val status: Status,
                val subscriptionId: String,
            ) {
                enum class Type {
                    ADSL,
                    FIBER
                }
            }

            data class LandLine(
                val productId: String,
                val status: Status,
                val subscriptionId: String,
            )

            data class Mobile(
                val prepaid: Boolean,
                val productId: String,
                val status: Status,
                val subscriptionId: String,
                val mobileType: NetworkMobileType,
            )

            data class Netflix(
                val subscriptionId: String,
                val productId: String,
                val status: Status,
            )

            data class Tv(
                val subscriptionId: String,
                val productId: String,
                val status: Status,
            )

            enum class NetworkMobileType {
                MAIN, MOBILE, EXTRA, DUO, ADDITIONAL, UNKNOWN
            }

            /**
             * One Status enum is shared by all five subscription kinds, so a constant added here
             * reaches each of them.
             */
            enum class Status {
                INACTIVE, ACTIVE, BLOCKED, ONBOARDING, OTHER
            }
        }
    }

    data class Segment(
        val id: SegmentId,
        val commercialProfiles: List<SegmentCommercialProfile>,
    ) {
        /**
         * value is not unique: MOBILE and LANDLINE both carry 1, and the two paired profiles both
         * carry 2, so a value cannot be mapped back to a single constant.
         */
        enum class SegmentCommercialProfile(
            val value: Int,
        ) {
            CONVERGENT(3),
            MOBILE(1),
            LANDLINE(1),
            MOBILE_AND_LANDLINE(2),
            LANDLINE_AND_INTERNET(2)
        }

        enum class SegmentId {
            RESIDENTIAL, SOHO, FREELANCE, COMPANY, UNKNOWN
        }
    }
}
