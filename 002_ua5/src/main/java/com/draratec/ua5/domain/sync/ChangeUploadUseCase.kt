package com.draratec.ua5.domain.sync

import com.draratec.ua5.data.ChangeLogRepository
import com.draratec.ua5.presentation.AppLanguage
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The update server's base address: the system property ua5.server, else the default address. */
fun updateServerBase(): String = System.getProperty("ua5.server", "https://updates.example/ua/")

/** Slovenian file names carry no language code; others carry it ("en"). */
internal fun languageCode(language: AppLanguage): String = if (language == AppLanguage.SLOVENIAN) "" else "en"

internal val httpClient: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()

class ChangeUploadUseCase(
    private val changeLog: ChangeLogRepository,
    private val language: AppLanguage,
    private val serverBase: String = updateServerBase(),
) {
    /** Sends the change log and deletes it after a success; without a log nothing is sent. */
    suspend fun upload(): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val log = changeLog.file
            if (!log.isFile) return@runCatching "Hvala za vašo namero, vendar nimate še aktivnih sprememb v bazi gesel."
            val request = HttpRequest.newBuilder(URI.create("${serverBase}spremembe${languageCode(language)}.php"))
                .timeout(Duration.ofSeconds(30))
                .POST(HttpRequest.BodyPublishers.ofByteArray(log.readBytes()))
                .build()
            val status = httpClient.send(request, HttpResponse.BodyHandlers.discarding()).statusCode()
            check(status / 100 == 2) { "HTTP $status" }
            log.delete()
            "Hvala za poslane spremembe!"
        }
    }
}
