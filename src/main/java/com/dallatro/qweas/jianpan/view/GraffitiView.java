/*
 * Stores finger strokes in two parallel lists of paths and paints and redraws all of them in
 * onDraw. A down event starts a new path with a paint built from the current colour and width;
 * move and up events extend only the last path.
 */
package com.dallatro.qweas.jianpan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Finger drawing. Each stroke keeps the colour and width that were set when it started.
 */
public class GraffitiView extends View {
    /**
     * mPaths and mPaints are matched by index, and every add and clear changes both, so their
     * sizes stay equal.
     */
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Paint> mPaints = new ArrayList<>();
    private int mColor = Color.BLACK;
    private float mWidth = 20f;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    /**
     * Clears every stroke.
     */
    public void reset() {
        mPaths.clear();
        mPaints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are drawn in the order they were added, so later strokes cover earlier ones.
        for (int i = 0; i < mPaths.size(); i++) {
            canvas.drawPath(mPaths.get(i), mPaints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke gets a new Paint, so later setColor or setWidth calls leave earlier
                // strokes unchanged.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(mColor);
                paint.setStrokeWidth(mWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                mPaths.add(path);
                mPaints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up event with no stroke, for example after reset in the middle of a
                // gesture, is not consumed instead of indexing position -1.
                if (mPaths.isEmpty()) {
                    return false;
                }
                mPaths.get(mPaths.size() - 1).lineTo(event.getX(), event.getY());
                break;
            // Other actions, such as cancel, are not consumed and do not redraw.
            default:
                return false;
        }
        invalidate();
        // Returning true for the down event is what makes the view receive the move and up events
        // that follow.
        return true;
    }
}
