package com.draratec.ua5.domain.model

sealed interface EntryValidationResult {
    data class Valid(val headword: String, val description: String) : EntryValidationResult
    data class Invalid(val reason: String) : EntryValidationResult
}

/** The add and edit rules of the JavaFX program. */
object EntryValidator {
    private val lineBreaks = Regex("\r\n|\r|\n")

    fun validate(headword: String, description: String): EntryValidationResult {
        // Quotes, apostrophes, spaces and line breaks leave the headword.
        val normalizedHeadword = headword.replace(lineBreaks, "")
            .replace("\"", "").replace("'", "").replace(" ", "")
            .trim().uppercase()
        // A right double quotation mark becomes a plain quote, and a line break a space.
        val normalizedDescription = description.replace("\u201d", "\"").replace(lineBreaks, " ").trim().uppercase()
        return when {
            normalizedHeadword.isEmpty() -> EntryValidationResult.Invalid("Geslo ne sme biti prazno.")
            // "." is the one-character wildcard of a search, so it can't be part of a headword.
            normalizedHeadword.contains('.') -> EntryValidationResult.Invalid("Geslo ne sme vsebovati pike.")
            normalizedDescription.isEmpty() -> EntryValidationResult.Invalid("Opis ne sme biti prazen.")
            else -> EntryValidationResult.Valid(normalizedHeadword, normalizedDescription)
        }
    }
}
