/*
 * Base activity that fixes the startup order: a translucent status bar on KitKat and later, then
 * the layout from getLayoutResId, then initView, initListener and initData, so subclasses can rely
 * on views existing before listeners and data are set. It is also the default click and item-click
 * listener, and both handlers are empty. It adds text helpers and jump overloads that build an
 * Intent to the target class, start it with the right-in/left-out transition and optionally finish
 * the current activity.
 */
package com.galnovik.bttenlibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.bttenlibrary.R;

import java.util.Map;

/**
 * Activity基类：setContentView(getLayoutResId()) 后依次调用 initView、initListener、initData
 */
public abstract class ActivitySupport extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Extra key for a single string argument. Both jump(Class, Object) and FragmentSupport write
     * under it, so the receiving activity reads it with getStringExtra(ACTIVITY_STR).
     */
    public static final String ACTIVITY_STR = "activity_str";

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout must be set before initView, because findView looks ids up in this content
        // view.
        setContentView(getLayoutResId());
        initView();
        initListener();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The cast is unchecked and typed by the caller's target, so a wrong type shows up as a
        // ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    /** TextView/EditText 去掉首尾空格后的文字 */
    public String getTextView(TextView tv) {
        // A null view or null text gives "" rather than null, so callers can use the result
        // directly.
        return tv == null || tv.getText() == null ? "" : tv.getText().toString().trim();
    }

    /** EditText 的文字，为空时返回 def */
    public String getEditText(EditText et, String def) {
        String text = getTextView(et);
        // Example: "  " trims to "" and returns def, while " abc " returns "abc".
        return text.length() == 0 ? def : text;
    }

    /** 按下标把 keys 与 values 放入 map */
    public void setMapParams(Map<String, String> map, String[] keys, String[] values) {
        // Pairs stop at the shorter array. Keys {a,b,c} with values {1,2} put only a=1 and b=2,
        // and a repeated key keeps the later value.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            map.put(keys[i], values[i]);
        }
    }

    public void hideSoftInput(IBinder token) {
        // A null token does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void jump(Class<?> cls) {
        // The (Bundle) cast selects the three-argument overload rather than jump(Class, Object).
        jump(cls, (Bundle) null, false);
    }

    public void jump(Class<?> cls, boolean finishSelf) {
        jump(cls, (Bundle) null, finishSelf);
    }

    public void jump(Class<?> cls, int requestCode) {
        jump(cls, (Bundle) null, requestCode);
    }

    /** extra 为 Bundle 时放入 intent；为 String 时放在 "activity_str" 下；null 不带参数 */
    public void jump(Class<?> cls, Object extra) {
        // Any extra that is neither a Bundle nor a String, including null, adds nothing. This
        // overload never finishes the current activity.
        Intent intent = new Intent(this, cls);
        if (extra instanceof Bundle) {
            intent.putExtras((Bundle) extra);
        } else if (extra instanceof String) {
            intent.putExtra(ACTIVITY_STR, (String) extra);
        }
        start(intent, false);
    }

    public void jump(Class<?> cls, Bundle bundle, boolean finishSelf) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(intent, finishSelf);
    }

    public void jump(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult with requestCode. This
        // overload has no finishSelf option.
        startActivityForResult(intent, requestCode);
        // Called right after the start call so the transition applies to that launch.
        overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
    }

    private void start(Intent intent, boolean finishSelf) {
        startActivity(intent);
        overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
        if (finishSelf) {
            // finish comes after startActivity, so the new activity is already launched when this
            // one closes.
            finish();
        }
    }
}
