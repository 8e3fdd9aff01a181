/*
 * Keeps update content on disk in one directory, storing up to four files per logical name: the
 * content, its etag, a pending copy and that copy's etag. All four names come from the same
 * sanitized base name, so they stay grouped. Each call runs on the IO dispatcher, and reads return
 * null when their file is absent.
 */
package com.draratec.ua5.data

import com.draratec.ua5.domain.sync.UpdateContentCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DesktopUpdateContentCache(
    private val directory: File,
) : UpdateContentCache {
    override suspend fun read(fileName: String): String? = withContext(Dispatchers.IO) {
        // takeIf(File::isFile) makes a missing path or a directory yield null instead of throwing.
        file(fileName).takeIf(File::isFile)?.readText()
    }

    override suspend fun write(fileName: String, content: String) = withContext(Dispatchers.IO) {
        directory.mkdirs()
        file(fileName).writeText(content)
    }

    override suspend fun readEtag(fileName: String): String? = withContext(Dispatchers.IO) {
        etagFile(fileName).takeIf(File::isFile)?.readText()
    }

    override suspend fun writeEtag(fileName: String, etag: String?): Unit = withContext(Dispatchers.IO) {
        val target = etagFile(fileName)
        if (etag == null) {
            // A null etag removes any stored tag, so readEtag then returns null rather than a
            // stale value.
            target.delete()
        } else {
            directory.mkdirs()
            target.writeText(etag)
        }
    }

    override suspend fun readPending(fileName: String): String? = withContext(Dispatchers.IO) {
        pendingFile(fileName).takeIf(File::isFile)?.readText()
    }

    override suspend fun readPendingEtag(fileName: String): String? = withContext(Dispatchers.IO) {
        pendingEtagFile(fileName).takeIf(File::isFile)?.readText()
    }

    override suspend fun writePending(fileName: String, content: String, etag: String?): Unit =
        withContext(Dispatchers.IO) {
            directory.mkdirs()
            pendingFile(fileName).writeText(content)
            val target = pendingEtagFile(fileName)
            // Deleting on null keeps an older pending etag from being paired with the new pending
            // content.
            if (etag == null) {
                target.delete()
            } else {
                target.writeText(etag)
            }
        }

    override suspend fun clearPending(fileName: String): Unit = withContext(Dispatchers.IO) {
        pendingFile(fileName).delete()
        pendingEtagFile(fileName).delete()
    }

    override suspend fun clear(): Unit = withContext(Dispatchers.IO) {
        // listFiles returns null when the directory does not exist, so nothing is deleted then.
        directory.listFiles()?.forEach { it.delete() }
    }

    // Replaces every character outside [A-Za-z0-9._-] with '_' so the name is safe as a file name.
    private fun file(fileName: String): File =
        File(directory, fileName.replace(Regex("[^A-Za-z0-9._-]"), "_"))

    /**
     * For example, "a/b.json" maps to "a_b.json.etag".
     */
    private fun etagFile(fileName: String): File = File(directory, "${file(fileName).name}.etag")

    private fun pendingFile(fileName: String): File = File(directory, "${file(fileName).name}.pending")

    private fun pendingEtagFile(fileName: String): File =
        File(directory, "${file(fileName).name}.pending.etag")
}
