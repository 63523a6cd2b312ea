/*
 * Checks that the app name resource holds the expected string and that the application label from
 * the manifest resolves to the same string.
 */
package com.belvitia

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    @Test
    fun appNameComesFromTheAppsOwnResources() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Belvitia", context.getString(R.string.app_name))
        assertEquals(context.getString(R.string.app_name), context.applicationInfo.loadLabel(context.packageManager))
    }
}
