package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for com.ethanhua:skeleton's ViewSkeletonScreen (no registry here serves that library):
 * show() puts the `load` layout in the view's place in its parent, hide() puts the view back. The
 * shimmer settings are accepted but not drawn.
 */
public class ViewSkeletonScreen {
    private final View view;
    private final int layout;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        view = builder.view;
        layout = builder.layout;
    }

    public void show() {
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        skeletonView = LayoutInflater.from(view.getContext()).inflate(layout, parent, false);
        parent.removeViewAt(index);
        parent.addView(skeletonView, index, view.getLayoutParams());
    }

    /**
     * Callers hide after every request, so only the first call after show() swaps back.
     */
    public void hide() {
        if (skeletonView == null) return;
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        int index = parent.indexOfChild(skeletonView);
        parent.removeViewAt(index);
        parent.addView(view, index, view.getLayoutParams());
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layout;

        Builder(View view) {
            this.view = view;
        }

        public Builder angle(int angle) {
            return this;
        }

        public Builder color(int color) {
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            return this;
        }

        /**
         * The layout shown in the view's place.
         */
        public Builder load(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder duration(int duration) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
