// Stand-in for the web-shell library: the route that a tapped link takes.
package dev.fenlario.navigation.routing

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import dev.fenlario.core.turbo.visit.VisitProposal
import dev.fenlario.navigation.activities.FenlarioActivity
import dev.fenlario.navigation.config.routeDecisionHandlers
import dev.fenlario.navigation.navigator.NavigatorConfiguration

object Router {
    enum class Decision { NAVIGATE, CANCEL }

    interface RouteDecisionHandler {
        val name: String

        fun matches(proposal: VisitProposal, configuration: NavigatorConfiguration): Boolean

        fun handle(proposal: VisitProposal, configuration: NavigatorConfiguration, activity: FenlarioActivity): Decision
    }

    /** The first registered handler that matches decides. */
    fun route(proposal: VisitProposal, configuration: NavigatorConfiguration, activity: FenlarioActivity) =
        routeDecisionHandlers.firstOrNull { it.matches(proposal, configuration) }
            ?.handle(proposal, configuration, activity) ?: Decision.CANCEL
}

/** Links to the navigator's own host are visited in the app. */
class AppNavigationRouteDecisionHandler : Router.RouteDecisionHandler {
    override val name = "app-navigation"

    override fun matches(proposal: VisitProposal, configuration: NavigatorConfiguration) =
        Uri.parse(proposal.location).host == Uri.parse(configuration.startLocation).host

    override fun handle(proposal: VisitProposal, configuration: NavigatorConfiguration, activity: FenlarioActivity) =
        Router.Decision.NAVIGATE
}

/** Other web links open in a browser tab. */
class BrowserTabRouteDecisionHandler : Router.RouteDecisionHandler {
    override val name = "browser-tab"

    override fun matches(proposal: VisitProposal, configuration: NavigatorConfiguration) =
        Uri.parse(proposal.location).scheme in listOf("http", "https")

    override fun handle(proposal: VisitProposal, configuration: NavigatorConfiguration, activity: FenlarioActivity) =
        Router.Decision.CANCEL.also { CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(proposal.location)) }
}

/** Any other link (mailto:, tel:) goes to the system. */
class SystemNavigationRouteDecisionHandler : Router.RouteDecisionHandler {
    override val name = "system-navigation"

    override fun matches(proposal: VisitProposal, configuration: NavigatorConfiguration) = true

    override fun handle(proposal: VisitProposal, configuration: NavigatorConfiguration, activity: FenlarioActivity) =
        Router.Decision.CANCEL.also { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(proposal.location))) }
}
