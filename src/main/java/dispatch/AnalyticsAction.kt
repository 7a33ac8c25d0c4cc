package dispatch

/** Marks the actions that only feed analytics; the generated wiring delivers them under this type. */
interface AnalyticsAction

typealias DispatchAction = AnalyticsAction
typealias AppAction = AnalyticsAction
