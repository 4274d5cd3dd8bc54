package com.welrelor.networkhelper.network.api

/**
 * The app's server API. Its endpoints come in with the jobs that call them; the view models that
 * take it keep it for those.
 */
interface ApiService
