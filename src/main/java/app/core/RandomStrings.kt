/*
 * Builds random strings by drawing characters uniformly, with repetition, from fixed character
 * pools.
 */
package app.core

import kotlin.random.Random

object RandomStrings {

    val digitChars: List<Char> = ('0'..'9').toList()
    val digits6to9: List<Char> = ('6'..'9').toList()
    val alphanumericChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    val byteChars: List<Char> = (0..255).map { it.toChar() }

    /**
     * Each of the length positions picks an index in 0 until charPool.size. A length of 0 or less
     * yields an empty string, and an empty pool throws once length is at least 1.
     */
    fun randomFromPool(length: Int, charPool: List<Char>): String =
        (1..length)
            .map { Random.nextInt(0, charPool.size) }
            .map(charPool::get)
            .joinToString("")

    fun randomByteChars(length: Int): String = randomFromPool(length, byteChars)
    fun randomAlphanumeric(length: Int): String = randomFromPool(length, alphanumericChars)
    fun randomDigits(length: Int): String = randomFromPool(length, digitChars)

    // One digit from 6-9 followed by eight arbitrary digits
    fun randomCode(): String =
        randomFromPool(1, digits6to9) + randomFromPool(8, digitChars)
}
