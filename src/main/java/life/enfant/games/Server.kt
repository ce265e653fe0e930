/*
 * Builds absolute server URLs by appending a path to the base origin.
 */
package life.enfant.games

object Server {
    const val BASE_URL = "https://app.example"

    fun url(path: String) = BASE_URL + path
}
