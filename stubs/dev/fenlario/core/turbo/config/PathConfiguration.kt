// Stand-in for the web-shell library: path rules from a bundled asset, then from the server.
package dev.fenlario.core.turbo.config

import android.content.Context
import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

class PathConfiguration {
    class Location(val assetFilePath: String, val remoteFileUrl: String)

    @Volatile
    private var rules = JSONArray()

    fun load(context: Context, location: Location) {
        rules = JSONObject(context.assets.open(location.assetFilePath).reader().readText()).getJSONArray("rules")
        thread(isDaemon = true) {
            runCatching { rules = JSONObject(URL(location.remoteFileUrl).readText()).getJSONArray("rules") }
        }
    }

    /** The properties of the rules with a pattern in the location's path; later rules win. */
    fun properties(location: String): Map<String, Any> {
        val path = Uri.parse(location).path.orEmpty()
        val properties = mutableMapOf<String, Any>()
        for (rule in (0 until rules.length()).map { rules.getJSONObject(it) }) {
            val patterns = rule.getJSONArray("patterns")
            if ((0 until patterns.length()).none { Regex(patterns.getString(it)).containsMatchIn(path) }) continue
            rule.getJSONObject("properties").let { values -> values.keys().forEach { properties[it] = values[it] } }
        }
        return properties
    }
}
