/*
 * Sealed set of onboarding screen states whose only member is the Idle singleton.
 */
package app.onboarding.ui

internal sealed class ScreenState {
    object Idle : ScreenState()
}
