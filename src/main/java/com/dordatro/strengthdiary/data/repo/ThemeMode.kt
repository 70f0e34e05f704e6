/*
 * Lists the two theme choices, dark and light.
 */
package com.dordatro.strengthdiary.data.repo

enum class ThemeMode { DARK, LIGHT }
