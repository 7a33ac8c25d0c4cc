/*
 * Holds the PUK value that getPukCode returns for a product.
 */
package com.miletec.apps.network.services

data class PukCode(
    val puk: String,
)
