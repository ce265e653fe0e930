// Stand-in for the web-shell library: its settings and path configuration.
package dev.fenlario.core.config

import android.content.Context
import android.util.Log
import dev.fenlario.core.logging.FenlarioLogLevel
import dev.fenlario.core.turbo.config.PathConfiguration

object Fenlario {
    val config = Config()
    val pathConfiguration = PathConfiguration()

    fun loadPathConfiguration(context: Context, location: PathConfiguration.Location) =
        pathConfiguration.load(context, location)

    class Config {
        var applicationUserAgentPrefix = ""
        var webViewDebuggingEnabled = false
        val logger = Logger()
    }

    class Logger {
        var logLevel = FenlarioLogLevel.DEBUG

        fun debug(message: String) {
            if (logLevel != FenlarioLogLevel.NONE) Log.d("Fenlario", message)
        }
    }
}
