package com.mikepenz.aboutlibraries.entity

/**
 * Stand-in for AboutLibraries' library entry (the library is not served here): the licences of one
 * library that the app lists.
 */
class Library(val licenses: Set<License>)
