/*
 * Maps an API level to its Android release number as text by matching it against the
 * Build.VERSION_CODES constants in one when expression.
 */
package app.core

import android.os.Build

/**
 * Map Android SDK Ints to more understandable Android version names.
 */
fun getVersionName(sdkInt: Int) = when (sdkInt) {
    Build.VERSION_CODES.BASE -> "1.0"
    Build.VERSION_CODES.BASE_1_1 -> "1.1"
    Build.VERSION_CODES.CUPCAKE -> "1.5"
    Build.VERSION_CODES.DONUT -> "1.6"
    Build.VERSION_CODES.ECLAIR -> "2.0"
    Build.VERSION_CODES.ECLAIR_0_1 -> "2.0.1"
    Build.VERSION_CODES.ECLAIR_MR1 -> "2.1"
    Build.VERSION_CODES.FROYO -> "2.2"
    Build.VERSION_CODES.GINGERBREAD -> "2.3"
    Build.VERSION_CODES.GINGERBREAD_MR1 -> "2.3.3"
    Build.VERSION_CODES.HONEYCOMB -> "3.0"
    Build.VERSION_CODES.HONEYCOMB_MR1 -> "3.1"
    Build.VERSION_CODES.HONEYCOMB_MR2 -> "3.2"
    Build.VERSION_CODES.ICE_CREAM_SANDWICH -> "4.0"
    Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 -> "4.0.3"
    Build.VERSION_CODES.JELLY_BEAN -> "4.1"
    Build.VERSION_CODES.JELLY_BEAN_MR1 -> "4.2"
    Build.VERSION_CODES.JELLY_BEAN_MR2 -> "4.3"
    Build.VERSION_CODES.KITKAT -> "4.4"
    // KITKAT_WATCH, the wearable-only level between 4.4 and 5.0, gets a W suffix.
    Build.VERSION_CODES.KITKAT_WATCH -> "4.4W"
    Build.VERSION_CODES.LOLLIPOP -> "5.0"
    Build.VERSION_CODES.LOLLIPOP_MR1 -> "5.1"
    Build.VERSION_CODES.M -> "6.0"
    Build.VERSION_CODES.N -> "7.0"
    Build.VERSION_CODES.N_MR1 -> "7.1"
    Build.VERSION_CODES.O -> "8.0"
    Build.VERSION_CODES.O_MR1 -> "8.1"
    // From Pie on, release numbers are whole numbers without a .0 part.
    Build.VERSION_CODES.P -> "9"
    Build.VERSION_CODES.Q -> "10"
    Build.VERSION_CODES.R -> "11"
    Build.VERSION_CODES.S -> "12"
    // S_V2 has its own entry, 12L, kept apart from S.
    Build.VERSION_CODES.S_V2 -> "12L"
    Build.VERSION_CODES.TIRAMISU -> "13"
    // Any level not listed, such as 0 or one above UPSIDE_DOWN_CAKE, falls through to Unknown.
    Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> "14"
    else -> "Unknown"
}
