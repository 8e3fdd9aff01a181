/*
 * Pairs a step count with a total and derives a bounded percentage.
 */
package com.draratec.ua5.domain.sync

data class UpdateProgress(val current: Int, val total: Int) {
    /**
     * A zero total gives 0; otherwise integer division applies, so 1 of 3 gives 33.
     */
    val percent: Int
        get() = if (total == 0) 0 else (current * 100 / total).coerceIn(0, 100)
}
