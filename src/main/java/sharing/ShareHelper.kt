package sharing

import okhttp3.OkHttpClient

/**
 * The plugin share's HTTP side, one for the app (a Hilt singleton): PluginShareViewModel makes its
 * requests through [client].
 */
class ShareHelper(val client: OkHttpClient)
