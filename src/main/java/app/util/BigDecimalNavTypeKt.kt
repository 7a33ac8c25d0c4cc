/*
 * Provides a non-nullable navigation argument type for BigDecimal that stores values in a Bundle
 * as Serializable and reads route strings with toBigDecimal.
 */
package app.util

import android.os.Bundle
import androidx.navigation.NavType
import java.math.BigDecimal

public fun NavType.Companion.bigDecimalNavType(): NavType<BigDecimal> =
    object : NavType<BigDecimal>(false) {

        override fun get(bundle: Bundle, key: String): BigDecimal {
            return bundle.getSerializable(key) as BigDecimal
        }

        // Non-numeric text throws NumberFormatException.
        override fun parseValue(value: String): BigDecimal = value.toBigDecimal()

        override fun put(bundle: Bundle, key: String, value: BigDecimal) {
            bundle.putSerializable(key, value)
        }
    }
