package com.welrelor.networkhelper

import androidx.activity.ComponentActivity

/**
 * The launcher activity. Its Compose content (app/ui/entry/MainActivityContent) and the screens it
 * shows are not yet in the build, so the window stays empty.
 */
class MainActivity : ComponentActivity()
