/*
 * Bridge component that turns web page messages into native haptic feedback on the hosting
 * fragment's view.
 */
package life.enfant.games.bridge

import android.view.HapticFeedbackConstants
import dev.fenlario.core.bridge.BridgeComponent
import dev.fenlario.core.bridge.BridgeDelegate
import dev.fenlario.core.bridge.Message
import dev.fenlario.navigation.destinations.FenlarioDestination

/** Plays haptic feedback on `tap` messages. */
class HapticComponent(name: String, private val delegate: BridgeDelegate<FenlarioDestination>) :
    BridgeComponent<FenlarioDestination>(name, delegate) {

    override fun onReceive(message: Message) {
        // Only the tap event is handled and others are ignored. Nothing happens when the fragment
        // currently has no view.
        when (message.event) {
            "tap" -> delegate.destination.fragment.view?.performHapticFeedback(
                HapticFeedbackConstants.CONFIRM,
            )
        }
    }
}
