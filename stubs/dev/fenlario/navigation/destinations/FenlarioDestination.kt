// Stand-in for the web-shell library: what a navigator shows.
package dev.fenlario.navigation.destinations

import androidx.fragment.app.Fragment

interface FenlarioDestination {
    val fragment: Fragment

    fun refresh(displayProgress: Boolean)
}

annotation class FenlarioDestinationDeepLink(val uri: String)
