package mini

/** Marks a class (or interface) whose instances are dispatched as actions. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Action
