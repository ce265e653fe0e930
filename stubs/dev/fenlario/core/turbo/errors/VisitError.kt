// Stand-in for the web-shell library: why a page failed to load.
package dev.fenlario.core.turbo.errors

class VisitError(private val description: String) {
    fun description() = description
}
