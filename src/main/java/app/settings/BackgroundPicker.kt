/*
 * Connects the background image to AppSettingsStore. rememberBackgroundPicker returns the current
 * background together with a setter that persists a changed copy of the full settings.
 * importFromUri runs on the IO dispatcher and copies the picked image to one fixed file. It then
 * checks that the file decodes as an image by reading only its bounds.
 */
package app.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** The app's background image: its file (blank for none) and its opacity, 0 to 1. */
data class BackgroundSettings(val imagePath: String, val opacity: Float)

/** The background of the stored settings, and the change that stores a new one. */
@Composable
fun rememberBackgroundPicker(): Pair<BackgroundSettings, (BackgroundSettings) -> Unit> {
    val context = LocalContext.current
    /**
     * When state is empty, the settings are loaded once and cached in state, so later reads skip
     * the disk.
     */
    val settings = AppSettingsStore.state.value ?: AppSettingsStore.load(context).also { AppSettingsStore.state.value = it }
    return BackgroundSettings(settings.customBackgroundPath, settings.customBackgroundAlpha) to { background ->
        val current = AppSettingsStore.state.value ?: AppSettingsStore.load(context)
        AppSettingsStore.persistSettings(context, current.copy(customBackgroundPath = background.imagePath, customBackgroundAlpha = background.opacity))
    }
}

/**
 * Copies the picked image into the app's files as its background and gives the background with
 * that file; a missing uri, an unreadable one or a file that is no image fails.
 */
suspend fun BackgroundSettings.importFromUri(context: Context, uri: Uri?): Result<BackgroundSettings> = withContext(Dispatchers.IO) {
    runCatching {
        requireNotNull(uri) { "no image picked" }
        // The name is fixed, so each import overwrites the previous image.
        val file = File(context.filesDir, "custom_background")
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        // With inJustDecodeBounds only the header is read, and outWidth stays non-positive when
        // the file is not a decodable image.
        val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        android.graphics.BitmapFactory.decodeFile(file.path, bounds)
        require(bounds.outWidth > 0) { "not an image" }
        // The result keeps the receiver's opacity and replaces only the path. Any exception above
        // becomes a failed Result.
        copy(imagePath = file.path)
    }
}
