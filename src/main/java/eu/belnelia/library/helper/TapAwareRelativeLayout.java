/*
 * Reports a touch that goes down and up without moving beyond a small slop as a click on the
 * layout itself, while its children still receive the same touch.
 */
package eu.belnelia.library.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout, das einen Tap ohne nennenswerte Bewegung als Klick auf sich selbst meldet.
 */
public class TapAwareRelativeLayout extends RelativeLayout
{
    private final float touchSlop;
    private float downX;
    private float downY;
    private boolean moved;

    public TapAwareRelativeLayout(Context context)
    {
        super(context);
        // The slop is 20 dp in pixels. At density 2.0 that is 40 px, so a finger may drift up to
        // 40 px on each axis and still count as a tap.
        touchSlop = 20 * getResources().getDisplayMetrics().density;
    }

    public TapAwareRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = 20 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once either axis passes the slop, the gesture stays marked as moved until the
                // next ACTION_DOWN resets it.
                if (Math.abs(motionEvent.getX() - downX) > touchSlop || Math.abs(motionEvent.getY() - downY) > touchSlop)
                {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved)
                {
                    // This click comes on top of the children's own handling, so a tap on a child
                    // also clicks the layout.
                    performClick();
                }
        }

        return super.onInterceptTouchEvent(motionEvent); // Allow children to tap and longpress
    }

}
