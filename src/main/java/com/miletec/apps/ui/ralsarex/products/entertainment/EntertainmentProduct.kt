/*
 * Models entertainment products as a sealed hierarchy with two variants, TV and Netflix. Each
 * variant fixes its provider to one ProductType constant and passes its other fields up to the
 * base constructor. Both variants are data classes, but they override equals, hashCode and
 * toString by hand. None of these overrides reads provider, because the subclass type already
 * fixes it.
 */
package com.miletec.apps.ui.ralsarex.products.entertainment

import entertainment.NetflixPlan
import entertainment.ProductStatus
import entertainment.ProductType

/**
 * Sealed class representing an entertainment service product.
 *
 * **Type Hierarchy:**
 * - [AgileTvService]: TV/Agile service with simple properties
 * - [NetflixService]: Netflix service with activation state and tariff type
 */
sealed class EntertainmentProduct(
    open val provider: ProductType,
    open val productId: String?,
    open val subscriptionId: String?,
    open val status: ProductStatus,
    open val isLegacy: Boolean,
) {

    /**
     * TV/Agile service entertainment product.
     * Extends [EntertainmentProduct] with no additional properties.
     */
    data class AgileTvService(
        override val productId: String?,
        override val subscriptionId: String?,
        override val status: ProductStatus,
        override val isLegacy: Boolean,
    ) : EntertainmentProduct(
        provider = ProductType.AGILE_TV,
        productId = productId,
        subscriptionId = subscriptionId,
        status = status,
        isLegacy = isLegacy,
    ) {
        /**
         * Equality checks identity first, then the type, then each constructor property in turn.
         * Because of the type check, an AgileTvService never equals a NetflixService, even when
         * the shared fields match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AgileTvService) return false

            if (productId != other.productId) return false
            if (subscriptionId != other.subscriptionId) return false
            if (status != other.status) return false
            if (isLegacy != other.isLegacy) return false

            return true
        }

        /**
         * Uses the same fields as equals, so equal objects hash alike. Each step multiplies by 31
         * and adds the next field. A null string counts as 0 and a boolean as 1 or 0. For example,
         * null productId and null subscriptionId give 0, then status.hashCode(), then 31 times
         * that plus the isLegacy bit.
         */
        override fun hashCode(): Int {
            var result = productId?.hashCode() ?: 0
            result = 31 * result + (subscriptionId?.hashCode() ?: 0)
            result = 31 * result + status.hashCode()
            result = 31 * result + (if (isLegacy) 1 else 0)
            return result
        }

        /**
         * Prints the four constructor properties in declaration order and leaves out provider.
         */
        override fun toString(): String =
            "AgileTvService(productId=$productId, subscriptionId=$subscriptionId, " +
                "status=$status, isLegacy=$isLegacy)"
    }

    /**
     * Netflix entertainment service product.
     * Extends [EntertainmentProduct] with Netflix-specific properties.
     */
    data class NetflixService(
        override val productId: String?,
        override val subscriptionId: String?,
        override val status: ProductStatus,
        override val isLegacy: Boolean,
        val isActive: Boolean,
        val tariffType: NetflixPlan?,
    ) : EntertainmentProduct(
        provider = ProductType.NETFLIX,
        productId = productId,
        subscriptionId = subscriptionId,
        status = status,
        isLegacy = isLegacy,
    ) {
        /**
         * Returns true if this Netflix product is acquired.
         */
        val isAcquired: Boolean get() = status == ProductStatus.ACQUIRED

        /**
         * Has the same structure as the TV variant's equals, with two extra checks for isActive
         * and tariffType. A null tariffType equals only another null tariffType.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NetflixService) return false

            if (productId != other.productId) return false
            if (subscriptionId != other.subscriptionId) return false
            if (status != other.status) return false
            if (isLegacy != other.isLegacy) return false
            if (isActive != other.isActive) return false
            if (tariffType != other.tariffType) return false

            return true
        }

        /**
         * Extends the TV hash with two more steps of 31 times the running value. The isActive flag
         * adds 1 or 0, and a null tariffType adds 0.
         */
        override fun hashCode(): Int {
            var result = productId?.hashCode() ?: 0
            result = 31 * result + (subscriptionId?.hashCode() ?: 0)
            result = 31 * result + status.hashCode()
            result = 31 * result + (if (isLegacy) 1 else 0)
            result = 31 * result + (if (isActive) 1 else 0)
            result = 31 * result + (tariffType?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists the six constructor properties; neither provider nor the derived isAcquired
         * appears.
         */
        override fun toString(): String =
            "NetflixService(productId=$productId, subscriptionId=$subscriptionId, " +
                "status=$status, isLegacy=$isLegacy, isActive=$isActive, " +
                "tariffType=$tariffType)"
    }
}
