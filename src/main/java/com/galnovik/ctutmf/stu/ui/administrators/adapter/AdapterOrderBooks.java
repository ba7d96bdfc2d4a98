/*
 * Lists the books of a reservation order, one row per book, bound by ViewHolderOrderBooksItem. A
 * tap on a row comes back through getData(int), which passes the position to the hosting
 * ActivityOrderbooks. getData() flattens every book and each of its students into id triples.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityOrderbooks;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.holder.ViewHolderOrderBooksItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterOrderBooks extends RecyclerArrayAdapter<ClassReservationBean.DataBean> {
    public AdapterOrderBooks(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderOrderBooksItem(this, parent);
    }

    /**
     * The adapter's context must be an ActivityOrderbooks; any other host throws
     * ClassCastException at this cast.
     */
    public void  getData(int pos){
        ActivityOrderbooks activityOrderbooks = (ActivityOrderbooks) getContext();
        activityOrderbooks.getName(pos);
    }

    // One entry per student of each book: {book id, student user id, course id}
    public List<String[]> getData() {

        List<String[]> list = new ArrayList<>();
        // Example: books with 3 students and 1 student yield 4 arrays, and a book with no students
        // adds none.
        for (int i = 0; i < getCount(); i++) {
            LogUtil.e("cid=", getItem(i).getCourse_id());
            for(int d=0;d<getAllData().get(i).getStudent_cnt().size();d++) {
                String[] ks = new String[]{getItem(i).getId(), getItem(i).getStudent_cnt().get(d).getUser_id(), getItem(i).getCourse_id()};
                list.add(ks);

            }
        }
        return list;
    }
}
