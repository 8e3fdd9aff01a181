package com.draratec.ua5.domain.sync

/**
 * File-private, so only code in this same file can construct or read it.
 */
private data class NextDownloadedUpdate(
    val fileName: String,
    val lastUpdateKey: String,
    val index: Int,
    val downloaded: DownloadedUpdate
)
