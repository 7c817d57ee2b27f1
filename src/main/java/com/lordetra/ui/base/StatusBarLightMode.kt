/*
 * Two-valued enum, TRUE or FALSE, for status bar light mode.
 */
package com.lordetra.ui.base

enum class StatusBarLightMode {
   TRUE,
   FALSE
}
