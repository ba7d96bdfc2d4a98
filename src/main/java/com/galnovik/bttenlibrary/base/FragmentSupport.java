/*
 * Fragment counterpart of ActivitySupport. The subclass inflates its own view in onCreateView, and
 * once the host activity is created this class calls initView, initListener and initData in that
 * order. Its jump overloads build intents from the host activity, reuse
 * ActivitySupport.ACTIVITY_STR for string extras and apply the same transition through the host.
 * Finishing closes the host activity, not just the fragment.
 */
package com.galnovik.bttenlibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.R;

/**
 * Fragment基类：子类自己 onCreateView，视图建好后依次调用 initView、initListener、initData
 */
public abstract class FragmentSupport extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // By onActivityCreated, onCreateView has already returned, so findView can use getView
        // inside initView.
        super.onActivityCreated(savedInstanceState);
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
        // getView is null before onCreateView and after the view is destroyed, so call this only
        // while the view exists.
        return (T) getView().findViewById(id);
    }

    public String getTextView(TextView tv) {
        return tv == null || tv.getText() == null ? "" : tv.getText().toString().trim();
    }

    public void jump(Class<?> cls) {
        jump(cls, (Bundle) null, false);
    }

    public void jump(Class<?> cls, boolean finishSelf) {
        jump(cls, (Bundle) null, finishSelf);
    }

    /** str 放在 "activity_str" 下 */
    public void jump(Class<?> cls, String str) {
        jump(cls, str, false);
    }

    public void jump(Class<?> cls, String str, boolean finishSelf) {
        Intent intent = new Intent(getActivity(), cls);
        // Unlike ActivitySupport.jump(Class, Object), a null str is still put as an extra under
        // the key.
        intent.putExtra(ActivitySupport.ACTIVITY_STR, str);
        start(intent, finishSelf);
    }

    public void jump(Class<?> cls, Bundle bundle, boolean finishSelf) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(intent, finishSelf);
    }

    /** 由Fragment发起，结果回到本Fragment的 onActivityResult */
    public void jump(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        // Fragment has no overridePendingTransition, so the transition goes through the host, and
        // getActivity must be non-null (the fragment must be attached).
        getActivity().overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
    }

    private void start(Intent intent, boolean finishSelf) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
        if (finishSelf) {
            // finishSelf closes the whole host activity.
            getActivity().finish();
        }
    }
}
