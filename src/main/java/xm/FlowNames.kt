/*
 * Gives Flow's onEach three names here, each returning onEach(action) as it is.
 */
package xm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

// kotlinx.coroutines.flow's onEach under this package's names.

typealias FlowLauncher = flows.FlowLauncher
fun <T> Flow<T>.z(action: suspend (T) -> Unit): Flow<T> = onEach(action)
fun <T> Flow<T>.onEachValue(action: suspend (T) -> Unit): Flow<T> = onEach(action)
/**
 * Only adds the action; nothing is collected or launched until the flow is collected.
 */
fun <T> Flow<T>.launchWithCollector(action: suspend (T) -> Unit): Flow<T> = onEach(action)
