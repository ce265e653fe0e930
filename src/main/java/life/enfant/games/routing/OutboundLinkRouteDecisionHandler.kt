/*
 * Sends links whose path starts with /go/ and whose host matches the navigator's start page to a
 * browser tab, instead of an in-app visit.
 */
package life.enfant.games.routing

import android.net.Uri
import dev.fenlario.core.turbo.visit.VisitProposal
import dev.fenlario.navigation.activities.FenlarioActivity
import dev.fenlario.navigation.navigator.NavigatorConfiguration
import dev.fenlario.navigation.routing.BrowserTabRouteDecisionHandler
import dev.fenlario.navigation.routing.Router

/**
 * Opens same-host `/go/` links in a browser tab instead of visiting them
 * inside the app.
 */
class OutboundLinkRouteDecisionHandler : Router.RouteDecisionHandler {
    private val browserTab = BrowserTabRouteDecisionHandler()

    override val name = "outbound-link"

    override fun matches(proposal: VisitProposal, configuration: NavigatorConfiguration): Boolean {
        val uri = Uri.parse(proposal.location)
        // Only hosts are compared, not scheme or port. A path of /going does not match, because
        // the prefix includes the trailing slash.
        return uri.host == Uri.parse(configuration.startLocation).host &&
            (uri.path ?: "").startsWith("/go/")
    }

    /**
     * Opening is delegated to the library's browser-tab handler.
     */
    override fun handle(
        proposal: VisitProposal,
        configuration: NavigatorConfiguration,
        activity: FenlarioActivity,
    ) = browserTab.handle(proposal, configuration, activity)
}
