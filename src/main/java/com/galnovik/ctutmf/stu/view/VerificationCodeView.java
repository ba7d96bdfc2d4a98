package com.galnovik.ctutmf.stu.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 获取短信验证码按钮。点击时先问 Countdown.beforeStart()，为 true 才开始倒计时；
 * 倒计时中每秒回调 timeCountdown(剩余秒数)，结束时回调 stop()，期间不可再次点击。
 */
public class VerificationCodeView extends TextView implements View.OnClickListener {
    private Handler handler = new Handler(Looper.getMainLooper());
    private Countdown countdown;
    private Activity activity;
    private int totalTime = 60;
    private int remain;
    private boolean running;

    public interface Countdown {
        /** 点击后、开始倒计时前调用，返回 true 才开始 */
        boolean beforeStart();

        void timeCountdown(int time);

        void stop();
    }

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownListener(Countdown countdown) {
        this.countdown = countdown;
    }

    /**
     * 设置倒计时秒数并开始响应点击
     */
    public void start(Activity activity, int time) {
        this.activity = activity;
        this.totalTime = time;
        setOnClickListener(this);
    }

    /**
     * 立即开始倒计时（不再询问 beforeStart）
     */
    public void startA(Activity activity) {
        this.activity = activity;
        if (running) {
            return;
        }
        running = true;
        remain = totalTime;
        handler.post(tick);
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            if (countdown != null) {
                countdown.stop();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (running) {
            return;
        }
        if (countdown == null || countdown.beforeStart()) {
            startA(activity);
        }
    }

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (activity != null && activity.isFinishing()) {
                running = false;
                return;
            }
            if (remain <= 0) {
                running = false;
                if (countdown != null) {
                    countdown.stop();
                }
                return;
            }
            if (countdown != null) {
                countdown.timeCountdown(remain);
            }
            remain--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
        running = false;
    }
}
