/*
 * Robolectric tests send touches through the Activity's dispatch, so events carry window
 * coordinates: DOWN lands on the view's centre, MOVE drags it, and each test compares the view's x
 * and y with expected numbers.
 */
package com.gardador.dragimageview

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A 40x40 DragImageView in an Activity, 56 px down under the action bar; touches go as a finger's. */
@RunWith(RobolectricTestRunner::class)
class DragImageViewTest {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val view = DragImageView(activity).also {
        activity.setContentView(it, LayoutParams(40, 40))
        // Runs pending layout so the view has its size and window location before any touch.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun touch(action: Int, x: Float, y: Float) =
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    fun dragTo(x: Float, y: Float) {
        // Window coordinates include the 56 px offset, so adding 20 hits the centre of the 40 px
        // view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        touch(MotionEvent.ACTION_DOWN, at[0] + 20f, at[1] + 20f)
        touch(MotionEvent.ACTION_MOVE, x, y)
    }

    private fun assertAt(x: Float, y: Float) = assertEquals(listOf(x, y), listOf(view.x, view.y))

    @Test
    fun takesTheScreenAsMoveArea() {
        val dm = activity.resources.displayMetrics
        assertEquals(listOf(dm.widthPixels.toFloat(), dm.heightPixels.toFloat()), listOf(view.maxX, view.maxY))
    }

    @Test
    fun dragCentresTheViewUnderTheFingerAxisByAxis() {
        dragTo(150f, 300f)
        // For x, 150-20=130; for y, 300-20-56=224, which centres the view on the finger.
        assertAt(130f, 224f)
        // The test expects x to stay at 130, since maxX-10-20+40 would pass maxX, while y still
        // follows: 400-20-56=324.
        touch(MotionEvent.ACTION_MOVE, view.maxX - 10, 400f)
        assertAt(130f, 324f)
    }

    @Test
    fun paddingShrinksTheMoveArea() {
        view.setMoveAreaPadding(0f, 200f, 0f, 0f)
        dragTo(150f, 300f)
        assertAt(0f, 224f)
    }

    @Test
    fun putsTheViewAtTheTopOrRightEdge() {
        view.setPositionTop(10f)
        view.setPositionRight(20f)
        // maxX-20-40 is the right offset plus the view's 40 px width.
        assertAt(view.maxX - 60, 10f)
    }
}

/** Example, left out of `mvn test`: `mvn -q test -Dtest=DragImageViewExample` prints x and y after each step. */
@RunWith(RobolectricTestRunner::class)
class DragImageViewExample {
    @Test
    fun run() = with(DragImageViewTest()) {
        fun show(step: String) = println("$step: x=${view.x} y=${view.y}")
        view.setMoveAreaPadding(0f, 0f, 0f, 50f)
        show("start, right padding 50")
        dragTo(150f, 300f)
        show("down on the view, move to 150,300")
        // 300-20 gives x 280, which the label calls out of range.
        touch(MotionEvent.ACTION_MOVE, 300f, 200f)
        show("move to 300,200, x out of range")
        view.setPositionTop(10f)
        show("setPositionTop(10)")
        view.setPositionRight(20f)
        show("setPositionRight(20)")
    }
}
