package com.draratec.ua5.data

import java.io.File

/** A record of the change log, in the layout that the update import reads. */
sealed interface ChangeLogEntry {
    val lines: List<String>

    data class Insert(val headword: String, val description: String) : ChangeLogEntry {
        override val lines get() = listOf("+", headword, description)
    }

    data class Update(val headword: String, val oldDescription: String, val newDescription: String) : ChangeLogEntry {
        override val lines get() = listOf("*", headword, oldDescription, newDescription)
    }

    data class Delete(val headword: String, val description: String) : ChangeLogEntry {
        override val lines get() = listOf("-", headword, description)
    }
}

/** The change log (spremembe.txt) that is sent to the server and that #RMHIS deletes. */
class ChangeLogRepository(val file: File) {
    fun append(entry: ChangeLogEntry): Result<Unit> = runCatching {
        file.appendText(entry.lines.joinToString("") { "$it\n" }, Charsets.UTF_8)
    }
}
