/*
 * Checks the stored click counter. With click 3 it reads 1, 2, 3, then wraps to 0, and a click
 * smaller than the stored count resets it to 0.
 */
package com.zenberex.video.prank.chat.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyMethodsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun saveAndGet(click: Int): Int {
        MyMethods.save(context, click)
        return MyMethods.get(context)
    }

    @Test
    fun countsUpToClickThenBackToZero() {
        assertEquals(listOf(1, 2, 3, 0, 1), List(5) { saveAndGet(3) })
    }

    @Test
    fun clickBelowTheStoredCountResetsIt() {
        repeat(5) { saveAndGet(9) }
        assertEquals(0, saveAndGet(3))
    }
}
