/*
 * Screen with a toolbar and two lists: a ListView backed by WordpptCommentListAdapter, and a
 * CustomListView filled with five fixed strings built in getData. The custom list is disabled and
 * given empty click and long-click handlers, so taps on it do nothing here. Its horizontal and
 * vertical spacing come from a single dimension resource.
 */
package com.galnovik.ctutmf.stu.ui.courselearning;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.courselearning.adapter.AdapterCustomWordpptComment;
import com.galnovik.ctutmf.stu.ui.courselearning.adapter.WordpptCommentListAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;

import java.util.ArrayList;

public class WordpptCommentActivity extends AppNavigationActivity {

    private CustomListView customListView;
    private ListView listView;
    private WordpptCommentListAdapter adapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.word_ppt_comment;
    }

    @Override
    protected void initView() {
        customListView= (CustomListView) findView(R.id.customListView);
        listView= (ListView) findView(R.id.listview);
        // The list adapter is built with only a context, and this class adds no data to it.
        adapter=new WordpptCommentListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("\u8be6\u60c5");
        // Colors the toolbar's back area with the red color resource.
        setToolBarBack(R.color.red);
        getData();
    }

    private void getData() {
        // The strings are fixed and appear in this order; nothing is fetched from the network or
        // storage.
        ArrayList<String> arrayList=new ArrayList<>();
        arrayList.add("\u5185\u5bb9\u4e30\u5bcc\u7cbe\u5f69");
        arrayList.add("\u4e13\u4e1a\u6027\u5f88\u5f3a");
        arrayList.add("\u975e\u5e38\u503c\u5f97\u4e00\u770b");
        arrayList.add("\u5185\u5bb9\u975e\u5e38\u4e0d\u9519");
        arrayList.add("\u975e\u5e38\u4e0d\u9519");

        // A new adapter is built on each call; initData is the only caller, and it calls getData
        // once.
        AdapterCustomWordpptComment adapterCustomWordpptComment=
                new AdapterCustomWordpptComment(this, arrayList);
        customListView.setAdapter(adapterCustomWordpptComment);
        //设置CustomListView不能点击
        customListView.setEnabled(false);
        //绑定Item点击事件
        customListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        //绑定长按单击事件
        customListView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });

        //设置间距
        customListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.adapter_filter_spacing_hv));
        customListView.setDividerWidth(getResources().getDimensionPixelSize(R.dimen.adapter_filter_spacing_hv));
    }
}
