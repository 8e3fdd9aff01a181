/*
 * Wipes update sync state by deleting matching settings keys and then clearing the optional
 * content cache. Any thrown error is returned as a failed Result.
 */
package com.draratec.ua5.domain.sync

import com.draratec.ua5.data.SettingsRepository

class UpdateStateResetter(
    private val settings: SettingsRepository,
    private val contentCache: UpdateContentCache? = null
) {
    suspend fun reset(): Result<Unit> {
        // runCatching stops at the first failing removal, so later keys and the cache may be left
        // untouched.
        return runCatching {
            settings.keys()
                .filter { key -> isUpdateStateKey(key) }
                .forEach { key -> settings.remove(key) }
            // When no cache was given, only the settings keys are removed.
            contentCache?.clear()
        }
    }

    // Settings keys that hold update sync state and are removed on reset.
    private fun isUpdateStateKey(key: String): Boolean =
        key == "update-pending-file" ||
            key == "update-notifications-last-check" ||
            key.endsWith(".zadnjaposodobitev") ||
            key.endsWith(".prejeta-vsebina") ||
            key.endsWith(".v-teku")
}
