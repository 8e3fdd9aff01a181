/*
 * Turns stored preference strings into decisions on whether update notifications are on, and
 * whether an automatic or manual check may run now.
 */
package com.draratec.ua5.presentation

internal object UpdateNotificationSettings {
    const val preferenceKey = "update-notifications"
    const val lastAutomaticCheckKey = "update-notifications-last-check"
    const val automaticCheckIntervalMillis = 6L * 60L * 60L * 1_000L
    const val manualCheckCooldownMillis = 30L * 60L * 1_000L

    /**
     * Only the exact text false turns notifications off, so null or FALSE leaves them on.
     */
    fun enabled(value: String?): Boolean = value != "false"

    fun shouldCheck(
        lastCheckValue: String?,
        nowMillis: Long,
    ): Boolean {
        // A missing or unparseable timestamp counts as never checked.
        val lastCheck = lastCheckValue?.toLongOrNull() ?: return true
        // A timestamp in the future is treated as stale.
        if (lastCheck > nowMillis) return true
        return nowMillis - lastCheck >= automaticCheckIntervalMillis
    }

    fun isManualCheckBlocked(
        lastCheckValue: String?,
        nowMillis: Long,
    ): Boolean {
        val lastCheck = lastCheckValue?.toLongOrNull() ?: return false
        // Unlike shouldCheck, a missing timestamp never blocks, but a future one does; a check
        // made 10 minutes ago blocks, since 10 is less than 30.
        return lastCheck > nowMillis || nowMillis - lastCheck < manualCheckCooldownMillis
    }
}
