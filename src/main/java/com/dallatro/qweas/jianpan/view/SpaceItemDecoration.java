/*
 * Gives every RecyclerView item the same inset on all four sides, so two neighbouring items end up
 * separated by twice the space.
 */
package com.dallatro.qweas.jianpan.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space on every side of each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Inset in pixels, applied unchanged to each of the four sides.
     */
    private final int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
