/*
 * Holds whether the rating dialog should be shown.
 */
package com.miletec.apps.ui.ralsarex

data class RatingViewData(val showDialog: Boolean) {

    companion object {

        /**
         * The flag is true only when both inputs are true, and false if either is false.
         */
        fun create(hasAtLeastOneRemoteProduct: Boolean, hasAtLeastOneMvnoProduct: Boolean): RatingViewData {
            return RatingViewData(
                showDialog = hasAtLeastOneRemoteProduct && hasAtLeastOneMvnoProduct
            )
        }
    }
}
