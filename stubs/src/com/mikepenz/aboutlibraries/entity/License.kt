package com.mikepenz.aboutlibraries.entity

/** Stand-in for AboutLibraries' licence entry: the licence text, null when none is bundled. */
class License(val licenseContent: String?)
