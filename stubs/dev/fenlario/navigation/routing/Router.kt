// Stand-in for the web-shell library: the route that a tapped link takes.
package dev.fenlario.navigation.routing

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import dev.fenlario.core.turbo.visit.VisitProposal
import dev.fenlario.navigation.activities.FenlarioActivity
import dev.fenlario.navigation.navigator.NavigatorConfiguration

object Router {
    enum class Decision { NAVIGATE, CANCEL }

    interface RouteDecisionHandler {
        val name: String
        fun matches(proposal: VisitProposal, configuration: NavigatorConfiguration): Boolean
        fun handle(proposal: VisitProposal, configuration: NavigatorConfiguration, activity: FenlarioActivity): Decision
    }
}

class AppNavigationRouteDecisionHandler : Router.RouteDecisionHandler {
    override val name = "app-navigation"
    override fun matches(proposal: VisitProposal, configuration: NavigatorConfiguration) =
        Uri.parse(proposal.location).host == Uri.parse(configuration.startLocation).host
    override fun handle(proposal: VisitProposal, configuration: NavigatorConfiguration, activity: FenlarioActivity) =
        Router.Decision.NAVIGATE
}

class BrowserTabRouteDecisionHandler : Router.RouteDecisionHandler {
    override val name = "browser-tab"
    override fun matches(proposal: VisitProposal, configuration: NavigatorConfiguration) =
        Uri.parse(proposal.location).scheme in listOf("http", "https")
    override fun handle(proposal: VisitProposal, configuration: NavigatorConfiguration, activity: FenlarioActivity) =
        Router.Decision.CANCEL.also { CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(proposal.location)) }
}

class SystemNavigationRouteDecisionHandler : Router.RouteDecisionHandler {
    override val name = "system-navigation"
    override fun matches(proposal: VisitProposal, configuration: NavigatorConfiguration) = true
    override fun handle(proposal: VisitProposal, configuration: NavigatorConfiguration, activity: FenlarioActivity) =
        Router.Decision.CANCEL.also { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(proposal.location))) }
}
