package gh

// AboutLibraries' LibsBuilder under its minified name.
typealias b_2 = com.mikepenz.aboutlibraries.LibsBuilder
