/*
 * Registers as a RecyclerView.OnItemTouchListener and passes intercepted events to a
 * GestureDetector, then maps the touch point to a child view and its adapter position before
 * calling the listener. Taps are reported from onInterceptTouchEvent once the detector confirms a
 * single tap; long presses are reported from the detector's own onLongPress callback. The listener
 * never consumes events, so scrolling and the rows' own views keep working.
 */
package app.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on RecyclerView rows into item clicks.
 */
public class RecyclerItemClickHelper {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class TouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private OnItemClickListener clickListener;

        public TouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener clickListener) {
            this.clickListener = clickListener;

            // The RecyclerView is captured here because onLongPress receives only the MotionEvent
            // and has no other way to find the row.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the finger-up of a
                    // tap, and that true value is what triggers onItemClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                    if (child != null && clickListener != null) {
                        int position = recyclerView.getChildAdapterPosition(child);

                        // NO_POSITION is returned for a child that is being removed or while the
                        // adapter has pending changes, and such presses are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            clickListener.onItemLongClick(child, position);
                        }
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // Because of short-circuit evaluation, the detector is fed only while a child is under
            // the finger and a listener is set, so touches over empty space never reach it.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                int position = rv.getChildAdapterPosition(child);

                if (position != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(child, position);
                }
            }

            // Returning false lets the RecyclerView keep handling the gesture and scrolling, so
            // this class's onTouchEvent is not called for it.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
