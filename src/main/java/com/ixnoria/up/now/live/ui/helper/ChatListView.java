/*
 * A ListView that, at the start of each touch gesture, asks its parent not to intercept the
 * gesture, so drags inside the list scroll the list instead of an enclosing scrollable container.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ChatListView extends ListView {
    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is done on ACTION_DOWN because a parent clears the disallow flag when a new
                // gesture begins. The request also passes up through every ancestor, so none of
                // them can take the following move events.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
