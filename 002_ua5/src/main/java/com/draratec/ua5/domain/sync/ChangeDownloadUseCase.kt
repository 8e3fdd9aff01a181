package com.draratec.ua5.domain.sync

import com.draratec.ua5.data.DictionaryRepository
import com.draratec.ua5.data.SettingsRepository
import com.draratec.ua5.presentation.AppLanguage
import com.draratec.ua5.presentation.localizedText
import java.io.IOException
import java.net.URI
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val VERSION = "5.00"
private const val PENDING_KEY = "update-pending-file"

private data class DownloadedUpdate(val content: String, val etag: String?)

/**
 * File-private, so only code in this same file can construct or read it.
 */
private data class NextDownloadedUpdate(
    val fileName: String,
    val lastUpdateKey: String,
    val index: Int,
    val downloaded: DownloadedUpdate
)

/**
 * Receives the server's numbered updates (`5.00.<N>`, `5.00en.<N>`) one at a time and applies
 * them with the JavaFX program's rules. A downloaded update can wait in the cache as pending.
 */
class ChangeDownloadUseCase(
    private val repository: DictionaryRepository,
    private val settings: SettingsRepository,
    private val cache: UpdateContentCache,
    private val language: AppLanguage,
    private val serverBase: String = updateServerBase(),
) {
    private val lastUpdateKey = "$VERSION.zadnjaposodobitev"
    private val inProgressKey = "$VERSION.v-teku"
    private val noUpdates = localizedText(language).noUpdatesAvailable

    private fun nextIndex() = (settings.read(lastUpdateKey)?.toIntOrNull() ?: 0) + 1

    private fun fileName(index: Int) = "$VERSION${languageCode(language)}.$index"

    /** Asks the server for the next update; a new valid one is kept as pending. */
    suspend fun hasPendingUpdate(): Boolean = runCatching {
        if (hasCachedPendingUpdate()) return@runCatching true
        val next = download() ?: return@runCatching false
        if (!isUpdate(next.downloaded.content) || cache.read(next.fileName) == next.downloaded.content) return@runCatching false
        cache.writePending(next.fileName, next.downloaded.content, next.downloaded.etag)
        settings.write(PENDING_KEY, next.fileName)
        true
    }.getOrDefault(false)

    suspend fun hasCachedPendingUpdate(): Boolean {
        val pending = settings.read(PENDING_KEY) ?: return false
        return pending == fileName(nextIndex()) && cache.readPending(pending) != null
    }

    /** Applies the pending update or the next one from the server. */
    suspend fun receive(onProgress: (UpdateProgress) -> Unit): Result<String> {
        val next = try {
            if (settings.read(inProgressKey) != null) throw IllegalStateException("Posodobitev ni bila dokončana.")
            pending() ?: download() ?: return Result.success(noUpdates)
        } catch (e: IllegalStateException) {
            return Result.failure(UpdateReceiveFailure.LocalStateCorrupted(e))
        } catch (e: IOException) {
            return Result.failure(UpdateReceiveFailure.ServerUnavailable(e))
        }
        val content = next.downloaded.content
        if (!isUpdate(content)) {
            dropPending(next.fileName)
            return Result.failure(UpdateReceiveFailure.InvalidUpdateData(IllegalArgumentException("Ni glave :::UA5:::.")))
        }
        // A download identical to the copy already applied is no update.
        if (cache.read(next.fileName) == content) {
            dropPending(next.fileName)
            return Result.success(noUpdates)
        }
        // A final line break ends the last line; it starts no empty one.
        val lines = content.lines().let { if (it.size > 1 && it.last().isEmpty()) it.dropLast(1) else it }
        val records = try {
            records(lines)
        } catch (e: IllegalArgumentException) {
            return Result.failure(UpdateReceiveFailure.InvalidUpdateData(e))
        }
        settings.write(inProgressKey, next.fileName)
        try {
            for ((lineNo, record) in records) {
                apply(record)
                onProgress(UpdateProgress(lineNo, lines.size - 1))
            }
        } catch (e: Exception) {
            // The in-progress mark stays, so the next receive asks for the repair.
            return Result.failure(UpdateReceiveFailure.LocalStateCorrupted(e))
        }
        cache.write(next.fileName, content)
        cache.writeEtag(next.fileName, next.downloaded.etag)
        dropPending(next.fileName)
        // Only a ":::UA5:::+" header moves the counter on; otherwise the same number is asked next.
        if (lines.first().contains(":::UA5:::+")) settings.write(next.lastUpdateKey, next.index.toString())
        settings.remove(inProgressKey)
        return Result.success("Posodobitev zaključena. (${next.index})")
    }

    private suspend fun dropPending(fileName: String) {
        cache.clearPending(fileName)
        settings.remove(PENDING_KEY)
    }

    private fun isUpdate(content: String) = content.lineSequence().first().contains(":::UA5:::")

    /** The pending update of the next number; a pending name without its file is corrupted state. */
    private suspend fun pending(): NextDownloadedUpdate? {
        val name = settings.read(PENDING_KEY) ?: return null
        val content = cache.readPending(name) ?: throw IllegalStateException("Manjka čakajoča posodobitev $name.")
        val index = nextIndex()
        if (name != fileName(index)) return null
        return NextDownloadedUpdate(name, lastUpdateKey, index, DownloadedUpdate(content, cache.readPendingEtag(name)))
    }

    /** The next update from the server, or null when there is none (404) or it is unchanged (304). */
    private suspend fun download(): NextDownloadedUpdate? = withContext(Dispatchers.IO) {
        val index = nextIndex()
        val name = fileName(index)
        val request = HttpRequest.newBuilder(URI.create(serverBase + name)).timeout(Duration.ofSeconds(5)).GET()
        cache.readEtag(name)?.let { request.header("If-None-Match", it) }
        val response = httpClient.send(request.build(), HttpResponse.BodyHandlers.ofString(Charsets.UTF_8))
        when (response.statusCode()) {
            200 -> NextDownloadedUpdate(
                name, lastUpdateKey, index,
                DownloadedUpdate(response.body(), response.headers().firstValue("ETag").orElse(null)),
            )
            304, 404 -> null
            else -> throw IOException("HTTP ${response.statusCode()}")
        }
    }

    /** The records after the header, each with the number of its last line; a cut record is broken. */
    private fun records(lines: List<String>): List<Pair<Int, List<String>>> {
        val records = mutableListOf<Pair<Int, List<String>>>()
        var i = 1
        while (i < lines.size) {
            val marker = lines[i].trim()
            val size = when (marker) {
                "+", "-" -> 2
                "*" -> 3
                else -> 0
            }
            require(i + size < lines.size) { "Nepopoln zapis v vrstici ${i + 1}." }
            records += (i + size) to lines.subList(i, i + size + 1)
            i += size + 1
        }
        return records
    }

    /** A record with a blank field is skipped, as the JavaFX program does. */
    private suspend fun apply(record: List<String>) {
        val fields = record.drop(1)
        if (fields.any { it.isBlank() }) return
        when (record.first().trim()) {
            "+" -> repository.insertIfMissing(fields[0], fields[1].replace("\u201d", "\""))
            "*" -> repository.replaceDescription(fields[0], fields[1], fields[2].replace("\u201d", "\""))
            "-" -> repository.deletePair(fields[0], fields[1])
            "#RMDUP" -> repository.removeDuplicates()
        }
    }
}
