package com.miletec.apps.ui.navigation

import android.os.Bundle
import androidx.navigation.NavType
import kotlin.reflect.KClass

/**
 * Navigation argument type for an enum: navigate() writes the constant with toString(), so the
 * text is read back by the constant's name; in the bundle the constant itself is kept.
 */
class EnumNavType<E : Enum<E>>(private val clazz: KClass<E>) : NavType<E>(isNullableAllowed = false) {

    override val name: String
        get() = clazz.java.name

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun get(bundle: Bundle, key: String): E? = bundle.getSerializable(key) as E?

    override fun parseValue(value: String): E =
        clazz.java.enumConstants!!.first { it.name == value }

    override fun put(bundle: Bundle, key: String, value: E) {
        bundle.putSerializable(key, value)
    }
}
