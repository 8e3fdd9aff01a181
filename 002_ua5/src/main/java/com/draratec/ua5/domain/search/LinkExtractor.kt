package com.draratec.ua5.domain.search

object LinkExtractor {
    // A link is "@" and a word that stops at whitespace or at any of the listed punctuation.
    private val link = Regex("@[^\\s,.()!#$%&/\\\\=?*<>'\"]+")

    /** "SEE @CAT, @DOG." gives CAT and DOG. */
    fun extract(description: String): List<String> =
        link.findAll(description.uppercase()).map { it.value.removePrefix("@").trim() }.filter { it.isNotEmpty() }.toList()
}
