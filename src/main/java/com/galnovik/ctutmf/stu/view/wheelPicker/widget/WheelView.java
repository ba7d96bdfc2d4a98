package com.galnovik.ctutmf.stu.view.wheelPicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示 offset*2+1 行，中间一行为选中项，滑动停止后对齐到最近的一项
 */
public class WheelView extends View {

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    protected List<String> items = new ArrayList<>();
    protected int selectedIndex = 0;
    protected int offset = 1;
    /** 行高(px)，0 时按字号计算 */
    protected int itemHeight = 0;
    protected Drawable bgNormal, bgFocus;
    private int textSize = 16;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private boolean lineVisible = true;
    private int lineColor = 0xFF83CDE6;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OverScroller scroller;
    private VelocityTracker tracker;
    private int touchSlop;
    private float scrollPos, downY, lastY;
    private boolean dragged, settling;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        resetPosition();
        fireSelected(false);
    }

    public void setSelectedIndex(int index) {
        if (items.isEmpty()) {
            selectedIndex = index;
            return;
        }
        if (index < 0 || index >= items.size()) {
            return;
        }
        scroller.forceFinished(true);
        settling = false;
        scrollPos = index * getItemHeight();
        invalidate();
        if (index != selectedIndex) {
            selectedIndex = index;
            fireSelected(false);
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int sp) {
        textSize = sp;
        resetPosition();
        invalidate();
    }

    public void setTextColor(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
        invalidate();
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    /** 行高变化后把选中项重新对齐到中间 */
    protected void resetPosition() {
        scroller.forceFinished(true);
        settling = false;
        scrollPos = selectedIndex * getItemHeight();
        requestLayout();
        invalidate();
    }

    protected void setItemBackground(int normalRes, int focusRes) {
        bgNormal = normalRes == 0 ? null : ContextCompat.getDrawable(getContext(), normalRes);
        bgFocus = focusRes == 0 ? null : ContextCompat.getDrawable(getContext(), focusRes);
        invalidate();
    }

    protected int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        return (int) (px * 2.5f);
    }

    private void fireSelected(boolean user) {
        if (listener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            listener.onSelected(user, selectedIndex, items.get(selectedIndex));
        }
    }

    private int maxScroll() {
        return Math.max(0, (items.size() - 1) * getItemHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        float textWidth = 0;
        for (String s : items) {
            textWidth = Math.max(textWidth, paint.measureText(s));
        }
        int w = (int) textWidth + getPaddingLeft() + getPaddingRight() + getItemHeight();
        int h = getItemHeight() * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float centerTop = getHeight() / 2f - h / 2f;
        int current = Math.round(scrollPos / h);
        for (int i = 0; i < items.size(); i++) {
            float top = centerTop + i * h - scrollPos;
            if (top > getHeight() || top + h < 0) {
                continue;
            }
            boolean focus = i == current;
            Drawable bg = focus ? bgFocus : bgNormal;
            if (bg != null) {
                bg.setBounds(0, (int) top, getWidth(), (int) (top + h));
                bg.draw(canvas);
            }
            paint.setColor(focus ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(i), getWidth() / 2f, top + h / 2f - (fm.ascent + fm.descent) / 2, paint);
        }
        if (lineVisible) {
            paint.setColor(lineColor);
            canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
            canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                downY = lastY = y;
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                }
                scrollPos = Math.max(0, Math.min(maxScroll(), scrollPos + lastY - y));
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int h = getItemHeight();
                if (dragged) {
                    tracker.computeCurrentVelocity(1000);
                    scroller.fling(0, (int) scrollPos, 0, (int) -tracker.getYVelocity(), 0, 0, 0, maxScroll());
                } else {
                    int target = Math.round(scrollPos / h) + Math.round((y - getHeight() / 2f) / h);
                    target = Math.max(0, Math.min(items.size() - 1, target));
                    scroller.startScroll(0, (int) scrollPos, 0, target * h - (int) scrollPos);
                }
                settling = true;
                tracker.recycle();
                tracker = null;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            postInvalidate();
        } else if (settling) {
            int h = getItemHeight();
            int target = Math.max(0, Math.min(items.size() - 1, Math.round(scrollPos / h)));
            int dest = target * h;
            if ((int) scrollPos != dest) {
                scroller.startScroll(0, (int) scrollPos, 0, dest - (int) scrollPos, 200);
                postInvalidate();
            } else {
                settling = false;
                scrollPos = dest;
                if (target != selectedIndex) {
                    selectedIndex = target;
                    fireSelected(true);
                }
            }
        }
    }
}
