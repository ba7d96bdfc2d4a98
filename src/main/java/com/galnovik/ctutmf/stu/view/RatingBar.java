/*
 * View that draws five star paths, fills each by the part of the rating that falls on it, and on a
 * tap sets a whole-number rating and tells the listener. Ratings set in code are clamped to 0..5
 * and may be fractional; taps only give 1 to 5.
 */
package com.galnovik.ctutmf.stu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分。点击第 n 颗星评 n 分；setClickable(false) 时只显示。
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILL = 0xFFF18200;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    /**
     * Current rating, kept in 0..5 by setStar.
     */
    private float star;
    private int starSize;
    private int starPadding;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = dp(20);
        starPadding = dp(4);
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    /** 当前评分 */
    public float getStarStep() {
        return star;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the default 20dp stars and 4dp gaps: 5×20 + 4×4 = 116dp wide plus padding, and 20dp
        // high plus padding.
        int w = STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding + getPaddingLeft() + getPaddingRight();
        int h = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            float top = getPaddingTop();
            buildStar(left, top);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(path, paint);
            // Fraction of this star covered: rating 3.5 gives 1 for stars 0–2, 0.5 for star 3 (its
            // left half is clipped and filled) and 0 for star 4.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(COLOR_FILL);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) ((event.getX() - getPaddingLeft()) / (starSize + starPadding));
            // Each star plus its gap is one slot: with 60px stars and 12px gaps, x = 150 is slot 2
            // and gives 3 stars; taps left of the first or past the last clamp to 1 or 5.
            setStar(Math.max(0, Math.min(STAR_COUNT - 1, index)) + 1);
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(star);
            }
        }
        // Returning true for every event, including DOWN, is what makes the view receive the later
        // UP.
        return true;
    }

    private void buildStar(float left, float top) {
        // The single path is rebuilt for each star, so it holds only the last star drawn.
        path.reset();
        float r = starSize / 2f;
        float cx = left + r;
        float cy = top + r;
        float inner = r * 0.4f;
        // Ten points, 36° apart, alternating outer radius r and inner radius 0.4r, starting at
        // −90° so the first outer point is straight up.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
