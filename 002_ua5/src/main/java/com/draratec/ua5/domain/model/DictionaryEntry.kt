package com.draratec.ua5.domain.model

/** One row of the gesla table; the description may be missing in old data. */
data class DictionaryEntry(val id: Long, val headword: String, val description: String?)

class DuplicateEntryException : Exception("Vnos z enakim geslom in opisom že obstaja.")
