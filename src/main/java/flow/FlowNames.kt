package flow

// The flow operators' facade under this package's name; see flows.FlowLauncher.
typealias FlowLauncher = flows.FlowLauncher
