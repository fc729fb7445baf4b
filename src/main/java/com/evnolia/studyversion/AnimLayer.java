/*
 * Plays short tile animations over the board without touching the real Cards. Each call clones the
 * given Card and places the copy at cell (x, y), using the width set through setCardWidth; that
 * width is 0 until the first call. After its 100 ms animation ends, the copy is removed on a later
 * pass of the view's thread.
 */
package com.evnolia.studyversion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Lies over the board and plays the move and appear animations, each on a temporary copy of a
 * Card that is removed when the animation ends.
 */
public class AnimLayer extends FrameLayout {

    private int cardWidth;

    public AnimLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void createMoveAnim(Card from, int fromX, int toX, int fromY, int toY) {
        // Offsets are in pixels from the copy's own place: moving from column 3 to column 0 with
        // 150 px cards shifts it by 150 * (0 - 3) = -450 px.
        play(from, fromX, fromY, new TranslateAnimation(0, cardWidth * (toX - fromX), 0, cardWidth * (toY - fromY)));
    }

    public void createScaleTo1(Card target, int x, int y) {
        play(target, x, y, new ScaleAnimation(0.1f, 1, 0.1f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    }

    private void play(Card card, int x, int y, Animation animation) {
        final Card copy = card.clone();
        // Cells are square and sit in a plain grid: cell (2, 1) with 150 px cards starts 300 px
        // from the left and 150 px from the top.
        LayoutParams lp = new LayoutParams(cardWidth, cardWidth);
        lp.leftMargin = x * cardWidth;
        lp.topMargin = y * cardWidth;
        addView(copy, lp);
        animation.setDuration(100);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed after the current drawing pass, which still holds the copy.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(copy);
                    }
                });
            }
        });
        copy.startAnimation(animation);
    }
}
