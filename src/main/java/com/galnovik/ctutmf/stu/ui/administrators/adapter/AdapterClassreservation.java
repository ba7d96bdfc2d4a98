/*
 * Lists class reservation entries with ViewHolderBooksItem and handles a row's more action. A
 * finished purchase shows a toast, and otherwise the hosting activity's popup opens for that row.
 */
package com.galnovik.ctutmf.stu.ui.administrators.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnovik.ctutmf.stu.bean.ClassReservationBean;
import com.galnovik.ctutmf.stu.ui.administrators.ActivityClassreservation;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.holder.ViewHolderBooksItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdapterClassreservation extends RecyclerArrayAdapter<ClassReservationBean.DataBean> {
    public AdapterClassreservation(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderBooksItem(this, parent);
    }

    public void onMoreClick(int pos) {

        // The adapter's context must be an ActivityClassreservation. The cast runs before the
        // check, so another context throws ClassCastException even when only the toast would show.
        ActivityClassreservation activityClassreservation = (ActivityClassreservation) getContext();
        // getIs_buy() == 1 takes the toast branch, and any other value opens the popup for pos.
        if (getAllData().get(pos).getIs_buy() == 1){
            Toast.makeText(getContext(), "班级预定完成了哦！", Toast.LENGTH_SHORT).show();
        }else {

            activityClassreservation.showPopupWindow(pos);
        }
    }
}
