// Stand-in for the web-shell library: the bridge between a web page and native components.
package dev.fenlario.core.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import org.json.JSONObject

class Message(val component: String, val event: String, val jsonData: String)

abstract class BridgeComponent<D>(val name: String, delegate: BridgeDelegate<D>) {
    abstract fun onReceive(message: Message)

    open fun onStop() {}
}

class BridgeComponentFactory<D, C : BridgeComponent<D>>(
    val name: String,
    private val creator: (String, BridgeDelegate<D>) -> C,
) {
    fun create(delegate: BridgeDelegate<D>) = creator(name, delegate)
}

/** A destination's components, each made the first time a message from its page names it. */
class BridgeDelegate<D>(val destination: D, private val factories: List<BridgeComponentFactory<D, *>>) {
    private val components = mutableMapOf<String, BridgeComponent<D>>()

    /** The page's JavaScript posts `{"component", "event", "data"}`; it is handled on the main thread. */
    @JavascriptInterface
    fun postMessage(json: String) {
        Handler(Looper.getMainLooper()).post { receive(JSONObject(json)) }
    }

    private fun receive(json: JSONObject) {
        val name = json.optString("component")
        val component = components[name]
            ?: factories.firstOrNull { it.name == name }?.create(this)?.also { components[name] = it }
            ?: return
        component.onReceive(Message(name, json.optString("event"), json.optJSONObject("data")?.toString() ?: "{}"))
    }

    fun onStop() = components.values.forEach { it.onStop() }
}
