/*
 * Two reusable icon slots, written as composable lambdas with a RowScope receiver, so either can
 * be passed wherever a row-scoped content slot is expected. The backspace slot uses the
 * auto-mirrored icon, which flips under a right-to-left layout direction.
 */
package com.draratec.ua5.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Both icons pass a null contentDescription, so accessibility services announce nothing for them.
 */
internal val backspaceIconSlot: @Composable RowScope.() -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.Backspace, contentDescription = null) }

internal val searchIconSlot: @Composable RowScope.() -> Unit = { Icon(imageVector = Icons.Default.Search, contentDescription = null) }
