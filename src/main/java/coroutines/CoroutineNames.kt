package coroutines

// The coroutine builders' facade under this package's name; see op.CoroutineLauncher.
typealias CoroutineLauncher = op.CoroutineLauncher
