/*
 * Declares suspending storage, keyed by file name, for committed content and its etag, plus a
 * separate pending slot.
 */
package com.draratec.ua5.domain.sync

interface UpdateContentCache {
    suspend fun read(fileName: String): String?
    suspend fun write(fileName: String, content: String)
    suspend fun readEtag(fileName: String): String?
    suspend fun writeEtag(fileName: String, etag: String?)
    suspend fun readPending(fileName: String): String?
    suspend fun readPendingEtag(fileName: String): String?
    suspend fun writePending(fileName: String, content: String, etag: String?)
    suspend fun clearPending(fileName: String)
    suspend fun clear()
}
