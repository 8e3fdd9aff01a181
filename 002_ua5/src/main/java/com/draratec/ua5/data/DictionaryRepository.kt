package com.draratec.ua5.data

import com.draratec.ua5.domain.model.DictionaryEntry
import java.io.File
import java.sql.Connection
import java.sql.DriverManager
import java.sql.PreparedStatement
import java.sql.ResultSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The gesla table (id, geslo, opis) in an SQLite file, created when missing. Each call opens its
 * own connection, so the file can be copied between calls (backup and restore).
 */
class DictionaryRepository(val file: File) {
    init {
        file.parentFile?.mkdirs()
        connect {
            it.createStatement().use { s ->
                s.executeUpdate(
                    "CREATE TABLE if not exists gesla  ('id' INTEGER PRIMARY KEY AUTOINCREMENT Not Null, 'geslo' TEXT, 'opis' TEXT)",
                )
            }
        }
    }

    private fun <T> connect(block: (Connection) -> T): T =
        DriverManager.getConnection("jdbc:sqlite:${file.path}").use(block)

    private fun <T> statement(sql: String, args: Array<out Any>, run: (PreparedStatement) -> T): T = connect { c ->
        c.prepareStatement(sql).use { s ->
            args.forEachIndexed { i, a -> s.setObject(i + 1, a) }
            run(s)
        }
    }

    private fun query(sql: String, vararg args: Any): List<DictionaryEntry> = statement(sql, args) { s ->
        s.executeQuery().use { rs -> generateSequence { if (rs.next()) rs.entry() else null }.toList() }
    }

    private fun update(sql: String, vararg args: Any): Int = statement(sql, args) { it.executeUpdate() }

    private fun ResultSet.entry() = DictionaryEntry(getLong("id"), getString("geslo").orEmpty(), getString("opis"))

    suspend fun findById(id: Long): DictionaryEntry? = withContext(Dispatchers.IO) {
        query("SELECT * FROM gesla WHERE id = ?", id).firstOrNull()
    }

    suspend fun findExact(headword: String, description: String): DictionaryEntry? = withContext(Dispatchers.IO) {
        query("SELECT * FROM gesla WHERE geslo = ? AND opis = ? LIMIT 1", headword, description).firstOrNull()
    }

    suspend fun insert(headword: String, description: String): DictionaryEntry = withContext(Dispatchers.IO) {
        connect { c ->
            c.prepareStatement("INSERT INTO gesla (geslo, opis) VALUES (?, ?)").use { s ->
                s.setString(1, headword)
                s.setString(2, description)
                s.executeUpdate()
            }
            val id = c.createStatement().use { s -> s.executeQuery("SELECT last_insert_rowid()").use { it.getLong(1) } }
            DictionaryEntry(id, headword, description)
        }
    }

    /** True when a row changed. */
    suspend fun updateDescription(id: Long, description: String): Boolean = withContext(Dispatchers.IO) {
        update("UPDATE gesla SET opis = ? WHERE id = ?", description, id) > 0
    }

    /** True when a row was deleted. */
    suspend fun delete(id: Long): Boolean = withContext(Dispatchers.IO) {
        update("DELETE FROM gesla WHERE id = ?", id) > 0
    }

    /**
     * Rows whose headword is LIKE headwordPattern (when given) and whose description contains
     * every word, at most limit of them.
     */
    suspend fun search(headwordPattern: String?, words: List<String>, limit: Int): List<DictionaryEntry> =
        withContext(Dispatchers.IO) {
            val clauses = listOfNotNull(headwordPattern?.let { "geslo LIKE ?" }) + words.map { "opis LIKE ?" }
            val args: List<Any> = listOfNotNull(headwordPattern) + words.map { "%$it%" } + limit
            query("SELECT * FROM gesla WHERE ${clauses.joinToString(" AND ")} LIMIT ?", *args.toTypedArray())
        }

    /** The newest count rows by id, oldest first. */
    suspend fun newest(count: Int): List<DictionaryEntry> = withContext(Dispatchers.IO) {
        query("SELECT * FROM (SELECT * FROM gesla ORDER BY id DESC LIMIT ?) ORDER BY id ASC", count)
    }

    /** Adds the pair unless the same pair is already there; true when it was added. */
    suspend fun insertIfMissing(headword: String, description: String): Boolean =
        findExact(headword, description) == null && insert(headword, description).id > 0

    suspend fun replaceDescription(headword: String, old: String, new: String): Int = withContext(Dispatchers.IO) {
        update("UPDATE gesla SET opis = ? WHERE geslo = ? AND opis = ?", new, headword, old)
    }

    suspend fun deletePair(headword: String, description: String): Int = withContext(Dispatchers.IO) {
        update("DELETE FROM gesla WHERE geslo = ? AND opis = ?", headword, description)
    }

    /** Keeps the lowest id of each identical headword and description. */
    suspend fun removeDuplicates(): Int = withContext(Dispatchers.IO) {
        update("DELETE FROM gesla WHERE id NOT IN (SELECT min(id) FROM gesla GROUP BY geslo, opis)")
    }

    suspend fun deleteAll(): Unit = withContext(Dispatchers.IO) {
        update("DELETE FROM gesla")
        update("VACUUM")
    }
}
