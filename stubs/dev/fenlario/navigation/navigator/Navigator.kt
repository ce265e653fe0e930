// Stand-in for the web-shell library: a stack of pages in its host view.
package dev.fenlario.navigation.navigator

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commitNow
import dev.fenlario.core.config.Fenlario
import dev.fenlario.core.turbo.visit.VisitProposal
import dev.fenlario.navigation.activities.FenlarioActivity
import dev.fenlario.navigation.config.defaultFragmentDestination
import dev.fenlario.navigation.config.fragmentDestinations
import dev.fenlario.navigation.config.routeDecisionHandlers
import dev.fenlario.navigation.destinations.FenlarioDestination
import dev.fenlario.navigation.destinations.FenlarioDestinationDeepLink
import dev.fenlario.navigation.routing.Router

class NavigatorConfiguration(val name: String, val startLocation: String, val navigatorHostId: Int)

class Navigator(private val activity: FenlarioActivity, val configuration: NavigatorConfiguration) {
    private val fragments get() = activity.supportFragmentManager

    /** The pages in the host, the start page first, kept by the fragment manager. */
    private val stack get() = fragments.fragments.filter { it.id == configuration.navigatorHostId }
    val currentDestination get() = stack.lastOrNull() as FenlarioDestination?
    val isAtStartDestination get() = stack.size <= 1

    fun start() {
        if (stack.isEmpty()) visit(proposal(configuration.startLocation))
    }

    /** A link tapped on a page: the first registered handler that matches decides. */
    fun route(location: String) {
        val proposal = proposal(location)
        val handler = routeDecisionHandlers.first { it.matches(proposal, configuration) }
        if (handler.handle(proposal, configuration, activity) == Router.Decision.NAVIGATE) visit(proposal)
    }

    private fun proposal(location: String) = VisitProposal(location, Fenlario.pathConfiguration.properties(location))

    private fun visit(proposal: VisitProposal) {
        Fenlario.config.logger.debug("${configuration.name}: ${proposal.location}")
        val destination = fragmentDestinations.firstOrNull {
            it.java.getAnnotation(FenlarioDestinationDeepLink::class.java)?.uri == proposal.properties["uri"]
        } ?: defaultFragmentDestination
        val page = destination.java.getDeclaredConstructor().newInstance()
        page.arguments = bundleOf(
            "location" to proposal.location,
            "navigator" to configuration.name,
            "modal" to (proposal.properties["context"] == "modal"),
        )
        if (page is DialogFragment) return page.showNow(fragments, null)
        fragments.commitNow {
            stack.lastOrNull()?.let { hide(it) }
            add(configuration.navigatorHostId, page)
        }
    }

    fun pop() = popTo(stack.size - 2)

    fun clearAll() = popTo(0)

    private fun popTo(index: Int): Boolean {
        val pages = stack
        if (index !in 0 until pages.size - 1) return false
        fragments.commitNow {
            pages.drop(index + 1).forEach { remove(it) }
            show(pages[index])
        }
        return true
    }
}
