// Stand-in for the web-shell library: the path rules, from a bundled asset and then the server.
package dev.fenlario.core.turbo.config

import android.content.Context
import android.net.Uri
import dev.fenlario.core.config.Fenlario
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

class PathConfiguration {
    data class Location(val assetFilePath: String? = null, val remoteFileUrl: String? = null)

    @Volatile
    private var rules = listOf<Pair<List<Regex>, JSONObject>>()

    /** The asset's rules at once; the remote file's replace them when it loads. */
    fun load(context: Context, location: Location) {
        location.assetFilePath?.let { read(context.assets.open(it).bufferedReader().readText()) }
        location.remoteFileUrl?.let { url ->
            thread(isDaemon = true) {
                runCatching { read(URL(url).readText()) }
                    .onFailure { Fenlario.config.logger.debug("path configuration $url: $it") }
            }
        }
    }

    private fun read(json: String) {
        val array = JSONObject(json).getJSONArray("rules")
        rules = (0 until array.length()).map { i ->
            val rule = array.getJSONObject(i)
            val patterns = rule.getJSONArray("patterns")
            (0 until patterns.length()).map { Regex(patterns.getString(it)) } to rule.getJSONObject("properties")
        }
    }

    /** The properties of each rule with a pattern found in the location's path; later rules win. */
    fun properties(location: String): Map<String, Any> {
        val path = Uri.parse(location).path ?: ""
        val properties = mutableMapOf<String, Any>()
        for ((patterns, values) in rules) {
            if (patterns.any { it.containsMatchIn(path) }) values.keys().forEach { properties[it] = values[it] }
        }
        return properties
    }
}
