/*
 * Finds a regular file with an exact name among a directory's direct children; subdirectories are
 * not searched.
 */
package app.util

import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun File.findChildFile(fileName: String): File? {
    if (this.isFile) {
        throw IOException("File $fileName is not a directory")
    }

    val children = this.listFiles() ?: return null
    return children.find { file ->
        file.isFile && file.name == fileName
    }
}
