/*
 * An image view that follows a dragged finger inside the display, minus adjustable margins. The
 * constructor reads the display size into maxX and maxY and installs the drag listener. Each move
 * centres the view under the finger, applying each axis only while that position stays strictly
 * inside the margins. The setters place the view directly, and setPositionRight uses the same maxX
 * bound.
 */
package com.gardador.dragimageview

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class DragImageView : AppCompatImageView {
    var moveAreaPaddingTop = 0f
    var moveAreaPaddingLeft = 0f
    var moveAreaPaddingBottom = 0f
    var moveAreaPaddingRight = 0f

    var maxX = 0f
    var maxY = 0f

    inner class DragTouchListener : OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when (motionEvent.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Centres the view under the finger in raw screen coordinates, e.g. rawX 500
                    // with width 100 gives posX 450; rawX - x is where the view is.
                    val posX = motionEvent.rawX - view.width / 2
                    val posY = motionEvent.rawY - view.height / 2
                    // Axes are tested separately, so at one edge the view still slides along the
                    // other; out-of-range positions are skipped, not clamped.
                    if (posX < maxX - view.width - moveAreaPaddingRight
                        && posX > moveAreaPaddingLeft
                    ) {
                        // rawX - x is the view's current screen left, so this shifts the view by
                        // the gap to posX; e.g. left 300 and posX 450 adds 150.
                        view.x += posX - (motionEvent.rawX - motionEvent.x)
                    }
                    if (posY < maxY - view.height - moveAreaPaddingBottom
                        && posY > moveAreaPaddingTop
                    ) {
                        view.y += posY - (motionEvent.rawY - motionEvent.y)
                    }
                    return true
                }
            }
            return false
        }
    }

    constructor(context: Context) : super(context) {
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
        maxX = dm.widthPixels.toFloat()
        maxY = dm.heightPixels.toFloat()
        setOnTouchListener(DragTouchListener())
        // Clickable lets the view's own handling take ACTION_DOWN, which the listener returns
        // false for, so later MOVE events still arrive.
        isClickable = true
    }

    /**
     * 缩短移动区域
     * @param top    上边框距离
     * @param left   左边框距离
     * @param bottom 下边框距离
     * @param right  右边框距离
     */
    fun setMoveAreaPadding(
        top: Float,
        left: Float,
        bottom: Float,
        right: Float
    ) {
        moveAreaPaddingTop = top
        moveAreaPaddingLeft = left
        moveAreaPaddingBottom = bottom
        moveAreaPaddingRight = right
    }

    /**
     * 上边框位置移动
     * @param paddingTop 上边框距离
     */
    fun setPositionTop(paddingTop: Float) {
        y = paddingTop
    }

    /**
     * 右边框位置移动
     * @param paddingRight 右边框距离
     */
    fun setPositionRight(paddingRight: Float) {
        x = maxX - width - paddingRight
        // Before layout the width is 0, so the position is set again once laid out; e.g. maxX
        // 1080, width 200, padding 20 gives x 860.
        if (!isLaidOut) post { x = maxX - width - paddingRight }
    }

}
