/*
 * Defines the app's colour and corner tokens as constants Java can read, and a Theme composable
 * that builds a dark Material 3 colour scheme from them around its content.
 */
@file:JvmName("ThemeWrapper")

package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's colours as packed Compose Color values, and the corner radius in dp, for Java. */
object ThemeTokens {
    /**
     * Each token is a 32-bit ARGB value shifted into the top half of a Long, the layout
     * Color(ULong) reads as sRGB since the low colour-space bits are zero: 0xFF121212 becomes
     * 0xFF12121200000000.
     */
    const val Background = 0xFF121212L shl 32
    const val Surface = 0xFF1E1E1EL shl 32
    const val SurfaceVariant = 0xFF2A2A2AL shl 32
    const val OnSurface = 0xFFECECECL shl 32
    const val OnSurfaceVariant = 0xFFA0A0A0L shl 32
    const val Outline = 0xFF3C3C3CL shl 32
    const val Primary = 0xFFE0E0E0L shl 32
    const val Secondary = 0xFF2A2A2AL shl 32
    const val Accent = 0xFFFF8A65L shl 32
    const val CornerRadius = 12f
}

object AppColors {
    const val iconTint = ThemeTokens.OnSurface
    const val secondaryIconTint = ThemeTokens.OnSurfaceVariant
}

/**
 * toULong keeps the bits, so the negative Long the shift produces becomes the same packed colour.
 */
private fun color(token: Long) = Color(token.toULong())

/** The app theme: dark, with the colours above. */
@Composable
fun Theme(content: @Composable () -> Any?) {
    val colors = darkColorScheme(
        primary = color(ThemeTokens.Primary),
        onPrimary = color(ThemeTokens.Background),
        secondary = color(ThemeTokens.Secondary),
        background = color(ThemeTokens.Background),
        onBackground = color(ThemeTokens.OnSurface),
        surface = color(ThemeTokens.Surface),
        onSurface = color(ThemeTokens.OnSurface),
        surfaceVariant = color(ThemeTokens.SurfaceVariant),
        onSurfaceVariant = color(ThemeTokens.OnSurfaceVariant),
        outline = color(ThemeTokens.Outline),
        error = color(ThemeTokens.Accent),
    )
    // The lambda wraps content because MaterialTheme takes a Unit block; whatever content returns
    // is dropped.
    MaterialTheme(colorScheme = colors) { content() }
}
