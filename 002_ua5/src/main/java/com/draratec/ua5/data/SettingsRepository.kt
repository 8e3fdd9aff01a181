/*
 * Holds settings in a Properties map loaded once when the object is built, and rewrites the whole
 * file after each write or remove. The public methods synchronize on the instance, so no save
 * overlaps a read or another change.
 */
package com.draratec.ua5.data

import java.io.File
import java.util.Properties

/** Settings as a properties file in the data folder, written on every change. */
class SettingsRepository(private val file: File) {
    private val properties = Properties().apply {
        // A missing file means no settings yet; the first save creates it and its folders.
        if (file.isFile) file.reader(Charsets.UTF_8).use { load(it) }
    }

    @Synchronized
    fun read(key: String): String? = properties.getProperty(key)

    @Synchronized
    fun write(key: String, value: String) {
        properties.setProperty(key, value)
        save()
    }

    @Synchronized
    fun keys(): Set<String> = properties.stringPropertyNames()

    @Synchronized
    fun remove(key: String) {
        properties.remove(key)
        save()
    }

    private fun save() {
        file.parentFile?.mkdirs()
        file.writer(Charsets.UTF_8).use { properties.store(it, null) }
    }
}
