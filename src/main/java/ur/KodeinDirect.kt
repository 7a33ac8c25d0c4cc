package ur

// Names of Kodein's direct retrieval types.

typealias h_2 = org.kodein.di.DirectDI
typealias i_2 = org.kodein.di.DirectDIAware
typealias j_2 = org.kodein.di.DirectDIBase
