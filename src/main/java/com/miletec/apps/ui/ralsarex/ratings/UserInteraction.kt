/*
 * Answer to the rating prompt; toString gives fixed lowercase labels, for example NO gives "no".
 */
package com.miletec.apps.ui.ralsarex.ratings

enum class UserInteraction {
    YES,
    NO,
    UNKNOWN;

    override fun toString(): String =
        when (this) {
            YES -> "si"
            NO -> "no"
            UNKNOWN -> "desconocido"
        }
}
