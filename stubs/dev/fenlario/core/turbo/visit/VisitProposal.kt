// Stand-in for the web-shell library: a visit that a tapped link proposes.
package dev.fenlario.core.turbo.visit

class VisitProposal(val location: String, val properties: Map<String, Any>)
