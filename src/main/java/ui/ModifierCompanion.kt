package ui

import androidx.compose.ui.Modifier

/** androidx.compose.ui.Modifier.Companion, the empty modifier (Java reads it as ModifierCompanion.INSTANCE). */
object ModifierCompanion : Modifier by Modifier
