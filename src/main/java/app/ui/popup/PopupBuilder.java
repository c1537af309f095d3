/*
 * Builds a view popup through chained setters. show then inflates the layout, lets the binder fill
 * it, and adds it to the activity's decor view at wrap-content size with the given gravity and
 * translation offsets. When draggable, a touch listener moves the view by changing its
 * translation, and on release after a drag it may snap the view sideways. The settings are read
 * only in show, so setters must come first, and setLayout must be called because the binder is
 * used unconditionally.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import floatcallback.PopupViewBinder;
import floatenums.SnapPattern;

/**
 * A small popup laid over the activity's window: placed by gravity and offsets, and, when
 * draggable, moved by touch and settled by its snap pattern.
 */
public class PopupBuilder {
    private final Activity activity;
    private int layout;
    private PopupViewBinder binder;
    private boolean draggable;
    private String tag;
    private SnapPattern snapPattern;
    private int gravity;
    private int offsetX;
    private int offsetY;

    private PopupBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PopupBuilder with(Activity activity) {
        return new PopupBuilder(activity);
    }

    public PopupBuilder setLayout(int layout, PopupViewBinder binder) {
        this.layout = layout;
        this.binder = binder;
        return this;
    }

    public PopupBuilder setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public PopupBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PopupBuilder setSnapPattern(SnapPattern snapPattern) {
        this.snapPattern = snapPattern;
        return this;
    }

    /**
     * The offsets move the popup from where the gravity puts it, in pixels: right and down.
     */
    public PopupBuilder setGravity(int gravity, int offsetX, int offsetY) {
        this.gravity = gravity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public void show() {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        // Inflating against the parent without attaching resolves the root's layout attributes;
        // the view is added later with explicit params.
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        view.setTag(tag);
        binder.bind(view);
        // Offsets are applied as translation rather than margins, so drags add to them and
        // snapping measures from the laid-out left edge.
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
        if (draggable) {
            view.setOnTouchListener(new DragListener());
        }
        // FrameLayout params are used because their gravity field places the child within the
        // decor view.
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    /**
     * Moves the popup with the finger. A drag is not a click; a popup let go after a drag settles
     * at the nearer side edge with RESULT_HORIZONTAL.
     */
    private class DragListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates are used, so the deltas are not skewed by the view's own moving
         * translation.
         */
        private float lastX;
        private float lastY;
        private boolean dragged;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragged = false;
                    // Returning false lets the view's own handler take the down, so taps still
                    // click. Later moves arrive only if that handler consumes the down, as a
                    // clickable view does.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Adds the finger's movement since the last event, e.g. a raw x going from 100
                    // to 130 adds 30 to translationX.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragged = true;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragged && snapPattern == SnapPattern.RESULT_HORIZONTAL) {
                        int parentWidth = ((View) view.getParent()).getWidth();
                        float left = view.getLeft() + view.getTranslationX();
                        // Compares the view's centre with the parent's centre. For example, with
                        // parent width 1080, view width 200, left 0 and translation 300, the
                        // centre is 400, which is below 540, so the view snaps left.
                        boolean toLeft = left + view.getWidth() / 2f < parentWidth / 2f;
                        // Translation is relative to the laid-out left edge, so left gives 0 and
                        // right gives 1080 - 200 - 0 = 880 in the example. Vertical position is
                        // kept.
                        view.setTranslationX(toLeft ? -view.getLeft() : parentWidth - view.getWidth() - view.getLeft());
                    }
                    // Returning true after a drag keeps the up away from the view's handler, so a
                    // drag never fires a click.
                    return dragged;
                default:
                    return false;
            }
        }
    }
}
