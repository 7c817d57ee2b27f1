/*
 * Wraps one NavigationSettings value under an onboarding-specific type.
 */
package com.lordetra.ui.base

data class OnboardingSettings(
    val navigation: NavigationSettings
)
