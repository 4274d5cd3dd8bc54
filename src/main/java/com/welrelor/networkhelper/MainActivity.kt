package com.welrelor.networkhelper

import androidx.activity.ComponentActivity

/**
 * The launcher activity. It sets the Compose content of app/ui/entry/MainActivityContent once that
 * content builds; until then the window is empty.
 */
class MainActivity : ComponentActivity()
