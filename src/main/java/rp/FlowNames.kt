/*
 * Exposes flows.FlowLauncher under this package's name as a type alias.
 */
package rp

typealias FlowLauncher = flows.FlowLauncher
