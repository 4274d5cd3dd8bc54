/*
 * Supplies the route network for map matching, where an imported GeoJSON copy in app storage
 * overrides the bundled sample asset. Import and restore change which text load parses, and each
 * bumps a revision preference.
 */
package com.welrelor.networkhelper.util.map.matching

import android.content.Context
import android.net.Uri

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

import android.preference.PreferenceManager

internal object MapMatchData {
    const val ASSET = "map_matching/beijing_sample.geojson"
    const val REVISION = "map_match_data_revision"

    private fun local(context: Context) = File(context.filesDir, "map_matching.geojson")

    private fun changed(context: Context) = PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putLong(REVISION, System.nanoTime())
        .apply()

    @Throws(IOException::class)
    fun load(context: Context): RouteNetwork {
        val text = if (local(context).exists()) local(context).readText() else
            context.assets.open(ASSET).bufferedReader().use { it.readText() }
        return RouteNetwork.parse(text)
    }

    @Throws(IOException::class)
    fun import(context: Context, uri: Uri): RouteNetwork {
        val text = context.contentResolver.openInputStream(uri)?.use { input ->
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                // The limit is checked before each write, so up to 2,097,152 bytes pass and one
                // byte more throws IllegalArgumentException.
                require(output.size() + count <= 2 * 1024 * 1024) { "线路文件超过 2 MB" }
                output.write(buffer, 0, count)
            }
            // Drop a leading byte order mark
            String(output.toByteArray(), Charsets.UTF_8).trimStart('\uFEFF')
        } ?: error("无法读取线路")
        // If parsing throws here, the stored copy is left untouched.
        val network = RouteNetwork.parse(text)
        val temp = File(context.filesDir, "map_matching.import.tmp")
        temp.writeText(text)
        // The text goes to a temp file that is then moved over the local copy, so the old file is
        // never rewritten in place.
        Files.move(temp.toPath(), local(context).toPath(), StandardCopyOption.REPLACE_EXISTING)
        changed(context)
        return network
    }

    fun restore(context: Context) {
        // check throws IllegalStateException when deletion fails, which skips the revision bump.
        if (local(context).exists()) check(local(context).delete())
        changed(context)
    }
}
