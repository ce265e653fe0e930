// Stand-in for the web-shell library: how much it logs.
package dev.fenlario.core.logging

enum class FenlarioLogLevel { DEBUG, NONE }
