package com.draratec.ua5.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Each empty lambda renders nothing when invoked as slot content.
 */
internal val emptyComposable1: @Composable () -> Unit = { }

internal val emptyComposable2: @Composable () -> Unit = { }

/**
 * Both icons pass a null contentDescription, so accessibility services announce nothing for them.
 */
internal val backspaceIconSlot: @Composable RowScope.() -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.Backspace, contentDescription = null) }

internal val searchIconSlot: @Composable RowScope.() -> Unit = { Icon(imageVector = Icons.Default.Search, contentDescription = null) }

internal val emptyComposable3: @Composable () -> Unit = { }
