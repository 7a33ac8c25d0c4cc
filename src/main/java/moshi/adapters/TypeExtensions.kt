/*
 * Extension that returns a reflection Type's raw class via Moshi's Types helper.
 */
package moshi.adapters

import com.squareup.moshi.Types
import java.lang.reflect.Type

fun Type.rawType(): Class<*> = Types.getRawType(this)
