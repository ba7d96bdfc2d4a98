/*
 * Lets the user pick a search term and hands it back to the calling screen with result code 1
 * under the extra "second". initData fetches hot words from the server, copies their names into
 * list2 and builds one title/id map per name for the recycler adapter. A row tap returns the name
 * at that row's position, while the right-hand text view returns whatever was typed.
 */
package com.galnovik.ctutmf.stu.ui.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.bttenlibrary.base.SecondActivitySupport;
import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.HotWordBean;
import com.galnovik.ctutmf.stu.ui.home.adapter.AdapterSearch;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherSearchActivity extends SecondActivitySupport {
    private RecyclerView easyRecyclerView;
    private EditText et_search;
    private LinearLayoutManager mLayoutManager;
    private TextView tv_right;
    private AdapterSearch adapterSearch;
    /**
     * Hot-word names in server order; row positions index into this list, so it must stay in the
     * same order as data.
     */
    private List<String> list2= new ArrayList<>();
    List<Map<String, Object>> data = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_search;
    }

    @Override
    protected void initView() {
        et_search = (EditText) findView(R.id.et_search);
        easyRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        easyRecyclerView.setLayoutManager(mLayoutManager);
        tv_right = (TextView) findView(R.id.tv_right);
    }

    /**
     * The row's adapter position selects the name in list2; a toast shows that position before the
     * result is set and the screen closes.
     */
    public void onItemClick(View view){
        int position=easyRecyclerView.getChildAdapterPosition(view);
        Toast.makeText(this,position+"",Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        data.putExtra("second", list2.get(position));
        setResult(1, data);
        finish();

    }

    @Override
    protected void initListener() {
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("second",et_search.getText().toString());
                setResult(1, data);
                finish();
            }
        });
    }

    private void getData() {
        HttpManager.getHotWord(new CallBackData<HotWordBean>() {
            @Override
            public void onSuccess(ResponseBean<HotWordBean> responseBeanResponseBean) {
                // The response object itself is the HotWordBean, so it is cast rather than
                // unwrapped.
                HotWordBean bean = (HotWordBean) responseBeanResponseBean;
                for (int i = 0; i < bean.getData().size(); i++) {
                    list2.add(bean.getData().get(i).getName());
                }
                // Maps are built from list2 in order, giving each row an id equal to its index:
                // names A and B become {title A, id "0"} and {title B, id "1"}.
                for (int n = 0; n < list2.size(); n++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("title",list2.get(n));
                    map.put("id",n+"");
                    data.add(map);
                }
                adapterSearch = new AdapterSearch(data);
                easyRecyclerView.setAdapter(adapterSearch);
            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(TeacherSearchActivity.this, failMsg.toString());
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

}
