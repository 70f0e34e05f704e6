/*
 * Sets up the app-wide Material 3 theme from two fixed color palettes and one shared typography
 * set. AppTheme picks the palette from the theme mode it is given and wraps the content in
 * MaterialTheme, so everything inside reads colors and text styles from it. Only the palette
 * depends on the mode; typography is the same in both.
 */
package com.dordatro.strengthdiary.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dordatro.strengthdiary.data.repo.ThemeMode

/**
 * Dark palette with near-black backgrounds and light grey text; any color role not listed here
 * keeps the darkColorScheme default.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFFD7DDE3),
    onPrimary = Color(0xFF121314),
    secondary = Color(0xFF23262B),
    onSecondary = Color(0xFFD7DDE3),
    tertiary = Color(0xFF8FA3B5),
    onTertiary = Color(0xFF121314),
    background = Color(0xFF111214),
    onBackground = Color(0xFFD7DDE3),
    surface = Color(0xFF1A1C1F),
    onSurface = Color(0xFFD7DDE3),
    surfaceVariant = Color(0xFF23262B),
    onSurfaceVariant = Color(0xFF9AA1A8),
    outline = Color(0xFF2C3036),
)

/**
 * Light palette that reverses the dark one, with dark text on light backgrounds; roles not listed
 * keep the lightColorScheme defaults.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF1A1C1F),
    onPrimary = Color(0xFFF5F6F7),
    secondary = Color(0xFFE8EAED),
    onSecondary = Color(0xFF1A1C1F),
    tertiary = Color(0xFF3D5A73),
    onTertiary = Color(0xFFF5F6F7),
    background = Color(0xFFF5F6F7),
    onBackground = Color(0xFF1A1C1F),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF1A1C1F),
    surfaceVariant = Color(0xFFE8EAED),
    onSurfaceVariant = Color(0xFF5F6368),
    outline = Color(0xFFC4C7CC),
)

/**
 * Overrides six text styles, all in the system sans-serif font; other Typography styles keep the
 * Material defaults.
 */
private val AppType = Typography(
    headlineLarge = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif),
    headlineMedium = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif),
    titleLarge = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif),
    bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif),
    bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif),
    labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif),
)

@Composable
fun AppTheme(themeMode: ThemeMode? = ThemeMode.DARK, content: @Composable () -> Unit) {
    // Anything other than LIGHT gives the dark palette, including null and any other enum value,
    // so a caller with no saved preference still gets dark colors.
    val dark = themeMode != ThemeMode.LIGHT
    MaterialTheme(
        colorScheme = if (dark) DarkColors else LightColors,
        typography = AppType,
        content = content,
    )
}
