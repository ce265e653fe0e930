/*
 * Lets the web page expose a native share action. A connect message with a url shows the toolbar's
 * share item and wires it to an Android share chooser, and stopping the component hides it. The
 * item is found by id in the toolbar's existing menu, so without it connect does nothing.
 */
package life.enfant.games.bridge

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import dev.fenlario.core.bridge.BridgeComponent
import dev.fenlario.core.bridge.BridgeDelegate
import dev.fenlario.core.bridge.Message
import dev.fenlario.navigation.R
import dev.fenlario.navigation.destinations.FenlarioDestination
import org.json.JSONObject

/**
 * Shows the toolbar menu's "share" item and hooks its click listener on
 * `connect`, and hides the item again when the component stops.
 */
class ShareComponent(name: String, private val delegate: BridgeDelegate<FenlarioDestination>) :
    BridgeComponent<FenlarioDestination>(name, delegate) {

    /**
     * Looked up on each access rather than cached, so it is null whenever the fragment has no
     * view.
     */
    private val toolbar: Toolbar?
        get() = delegate.destination.fragment.view?.findViewById(R.id.toolbar)

    override fun onReceive(message: Message) {
        when (message.event) {
            "connect" -> {
                val data = JSONObject(message.jsonData)
                val title = data.optString("title")
                val url = data.optString("url")
                // A missing or blank url leaves the item hidden, since optString returns blank for
                // absent keys.
                if (url.isBlank()) return

                val item = toolbar?.menu?.findItem(life.enfant.games.R.id.menu_share) ?: return
                item.isVisible = true
                item.setOnMenuItemClickListener {
                    share(title, url)
                    true
                }
            }
        }
    }

    override fun onStop() {
        toolbar?.menu?.findItem(life.enfant.games.R.id.menu_share)?.isVisible = false
    }

    private fun share(title: String, url: String) {
        val activity = delegate.destination.fragment.activity ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            // A blank title sends only the url. Otherwise the title comes first, with the url on
            // the next line.
            putExtra(Intent.EXTRA_TEXT, if (title.isBlank()) url else "$title\n$url")
        }
        activity.startActivity(
            Intent.createChooser(intent, activity.getString(life.enfant.games.R.string.menu_share)),
        )
    }
}
