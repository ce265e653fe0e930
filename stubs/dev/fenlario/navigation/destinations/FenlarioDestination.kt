// Stand-in for the web-shell library: what a navigator shows.
package dev.fenlario.navigation.destinations

import androidx.fragment.app.Fragment

interface FenlarioDestination {
    val fragment: Fragment

    /** Loads the current page again. */
    fun refresh(displayProgress: Boolean)
}

/** The path configuration's "uri" that picks the destination. */
@Target(AnnotationTarget.CLASS)
annotation class FenlarioDestinationDeepLink(val uri: String)
