/*
 * Screen for searching teaching materials. It inflates the search layout and binds a back button,
 * a search button, a text field and a list, and it fills the list from an AdapterSearchListView
 * built with this activity. A back click finishes the activity. hiddenSoftInput closes the
 * keyboard using the text field's window token when the field has focus, or the window's decor
 * view token otherwise.
 */
package com.galnovik.ctutmf.stu.ui.teachingmaterial;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.coursebuy.examreference.adapter.AdapterSearchListView;

public class TeachingmaterialSearchActivity extends ActivitySupport {

	private RelativeLayout re_back,re_sousuo;
	private EditText edt;
	private ListView listView;
	/**
	 * Created in initData and attached to listView straight away; no other method here touches it
	 * afterwards.
	 */
	private AdapterSearchListView  adapterSearchListView;

	@Override
	protected int getLayoutResId() {
		return R.layout.search_exam;
	}
	@Override
	protected void initView() {
		re_back=(RelativeLayout) findView(R.id.re_back);
		re_sousuo=(RelativeLayout) findView(R.id.re_sousuo);
		edt=(EditText) findView(R.id.edt);
		listView=(ListView) findView(R.id.listview);
	}

	@Override
	protected void initListener() {
		 re_back.setOnClickListener(this);
		 re_sousuo.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		adapterSearchListView=new AdapterSearchListView(this);
		listView.setAdapter(adapterSearchListView);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.re_back:
			finish();
			break;
			default:
				break;
		}
		
		
	}
	/**
	 * 隐藏软键盘
	 */
	public void hiddenSoftInput(){
		EditText edit=null;
		// The text field is used only while it holds focus; otherwise edit stays null and the else
		// branch takes the token from the whole window.
		if (edt.hasFocus()){
			edit=edt;
		}
		if(edit!=null){
			LogUtil.e("edit hide softinput");
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}else{
			// The decor view belongs to this activity's window, so this branch can close a
			// keyboard opened for any view in the window.
			LogUtil.e("getview hide softinput");
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}
}
