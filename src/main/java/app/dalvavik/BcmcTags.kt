/*
 * Holds a tag array with "bcmc" and a tag string read once from a_2 when the object is first used.
 */
package app.dalvavik

import g8.a_2

object BcmcTags {

    val getTags = arrayOf("bcmc")
    private val tag: String = a_2.getTag()

    fun getTag(): String = tag
}
