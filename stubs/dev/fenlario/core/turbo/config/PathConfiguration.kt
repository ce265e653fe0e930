// Stand-in for the web-shell library: path rules from a bundled asset, then from the server.
package dev.fenlario.core.turbo.config

import android.content.Context
import android.net.Uri
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

class PathConfiguration {
    class Location(val assetFilePath: String, val remoteFileUrl: String)

    @Volatile
    private var rules = listOf<Pair<List<Regex>, JSONObject>>()

    fun load(context: Context, location: Location) {
        rules = parse(context.assets.open(location.assetFilePath).reader().readText())
        thread(isDaemon = true) { runCatching { rules = parse(URL(location.remoteFileUrl).readText()) } }
    }

    private fun parse(json: String) = JSONObject(json).getJSONArray("rules").let { all ->
        (0 until all.length()).map { all.getJSONObject(it) }.map { rule ->
            val patterns = rule.getJSONArray("patterns")
            (0 until patterns.length()).map { Regex(patterns.getString(it)) } to rule.getJSONObject("properties")
        }
    }

    /** The properties of the rules with a pattern in the location's path; later rules win. */
    fun properties(location: String): Map<String, Any> {
        val path = Uri.parse(location).path.orEmpty()
        val properties = mutableMapOf<String, Any>()
        for ((patterns, values) in rules) {
            if (patterns.none { it.containsMatchIn(path) }) continue
            values.keys().forEach { properties[it] = values[it] }
        }
        return properties
    }
}
