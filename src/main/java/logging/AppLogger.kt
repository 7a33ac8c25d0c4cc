/*
 * Fans each log line out to every planted tree with its priority, the logger's tag, the text and
 * the throwable. Many method names are synonyms that map onto one of four Android priorities.
 * AppLogger is the untagged root and owns the forest, which all loggers, tagged or not, share.
 */
package logging

import android.util.Log

/**
 * Sends each log line, with its priority and optional tag, to every planted [AppLogger.Tree];
 * with no tree planted nothing is logged.
 */
open class Logger(private val tag: String?) {

    /** A logger whose lines carry [tag]. */
    fun tag(tag: String): Logger = Logger(tag)

    fun log(message: String) = println(Log.DEBUG, message, null)
    fun d(message: String) = println(Log.DEBUG, message, null)
    fun d(throwable: Throwable) = println(Log.DEBUG, null, throwable)
    fun info(message: String) = println(Log.INFO, message, null)
    fun warn(message: String) = println(Log.WARN, message, null)
    fun error(message: String, throwable: Throwable? = null) = println(Log.ERROR, message, throwable)
    fun error(throwable: Throwable, message: String) = println(Log.ERROR, message, throwable)
    fun e(message: String) = println(Log.ERROR, message, null)
    fun e(exception: Throwable, message: String? = null) = println(Log.ERROR, message, exception)
    fun debug(message: String) = println(Log.DEBUG, message, null)
    fun warning(message: String) = println(Log.WARN, message, null)
    fun logMessage(message: String) = println(Log.DEBUG, message, null)
    fun logError(message: String) = println(Log.ERROR, message, null)
    fun logException(throwable: Throwable, message: String? = null) = println(Log.ERROR, message, throwable)

    private fun println(priority: Int, message: String?, throwable: Throwable?) {
        // Joins the message and the stack trace with a newline; with only a throwable the text is
        // just its stack trace, and each tree still gets the throwable itself.
        val text = listOfNotNull(message, throwable?.let { Log.getStackTraceString(it) }).joinToString("\n")
        AppLogger.forest.forEach { it.log(priority, tag, text, throwable) }
    }
}

object AppLogger : Logger(null) {

    /** Receives every line logged after it is planted. */
    abstract class Tree {
        abstract fun log(priority: Int, tag: String?, message: String, throwable: Throwable?)
    }

    /**
     * Iteration runs over a snapshot, so a tree planted during a log call gets only later lines;
     * planting the same tree twice delivers each line twice.
     */
    internal val forest = java.util.concurrent.CopyOnWriteArrayList<Tree>()

    val logger: Logger get() = this
    val tree: AppLogger get() = this

    fun plant(tree: Tree) {
        forest += tree
    }
}
