// Stand-in for the web-shell library: the bridge between a web page and native components.
package dev.fenlario.core.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import org.json.JSONObject

class Message(val event: String, val jsonData: String)

abstract class BridgeComponent<D>(val name: String, delegate: BridgeDelegate<D>) {
    abstract fun onReceive(message: Message)

    open fun onStop() {}
}

class BridgeComponentFactory<D>(val name: String, val create: (String, BridgeDelegate<D>) -> BridgeComponent<D>)

class BridgeDelegate<D>(val destination: D, private val factories: List<BridgeComponentFactory<D>>) {
    private val components = mutableMapOf<String, BridgeComponent<D>>()

    /** The page posts {"component", "event", "data"}, handled on the main thread. */
    @JavascriptInterface
    fun postMessage(json: String) {
        Handler(Looper.getMainLooper()).post {
            val message = JSONObject(json)
            val name = message.optString("component")
            val factory = factories.firstOrNull { it.name == name } ?: return@post
            components.getOrPut(name) { factory.create(name, this) }
                .onReceive(Message(message.optString("event"), message.optJSONObject("data")?.toString() ?: "{}"))
        }
    }

    fun onStop() = components.values.forEach { it.onStop() }
}
