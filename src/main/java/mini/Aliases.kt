/*
 * Names app.dispatch's Dispatcher and Store under this package as type aliases.
 */
package mini

typealias Dispatcher = app.dispatch.Dispatcher
typealias Store<S> = app.dispatch.Store<S>
