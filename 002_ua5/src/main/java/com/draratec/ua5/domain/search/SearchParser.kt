package com.draratec.ua5.domain.search

sealed interface SearchRequest {
    data object Help : SearchRequest
    data class Newest(val count: Int) : SearchRequest
    data class Maintenance(val command: MaintenanceCommand) : SearchRequest
    /** headwordPattern is a LIKE pattern, or null when only descriptions are searched. */
    data class Query(val headwordPattern: String?, val words: List<String>, val limit: Int) : SearchRequest
    data object Empty : SearchRequest
}

/** The search rules of the JavaFX program. */
object SearchParser {
    private const val LIMIT = 10
    private const val MAX_WORDS = 8

    fun parse(query: String): SearchRequest {
        var text = query.uppercase()
        if (text.trim() == "?") return SearchRequest.Help
        // Command words match exactly, so " #BA" is a search.
        MaintenanceCommand.fromWord(text)?.let { return SearchRequest.Maintenance(it) }
        // "#" alone lists 10; "#N" the newest N, clamped to 1..500.
        if (text == "#") return SearchRequest.Newest(LIMIT)
        if (text.startsWith("#")) text.substring(1).toIntOrNull()?.let { return SearchRequest.Newest(it.coerceIn(1, 500)) }
        if (text.isBlank()) return SearchRequest.Empty
        var limit = LIMIT
        // A "+" after the first character is dropped and lifts the limit tenfold.
        if (text.indexOf('+') > 0) {
            text = text.replace("+", "")
            limit *= 10
        }
        // Only a space after the first character splits off the headword; a leading space
        // searches descriptions only.
        val space = text.indexOf(' ')
        val headword = (if (space < 0) text else text.substring(0, space)).trim()
        val filter = if (space < 0) "" else text.substring(space + 1).trim()
        val words = filter.split(Regex("\\s+")).filter { it.isNotEmpty() }.take(MAX_WORDS)
        if (headword.isEmpty() && words.isEmpty()) return SearchRequest.Empty
        // "*" is any run of characters and "." one character.
        val pattern = headword.takeIf { it.isNotEmpty() }?.replace('*', '%')?.replace('.', '_')
        return SearchRequest.Query(pattern, words, limit)
    }
}
