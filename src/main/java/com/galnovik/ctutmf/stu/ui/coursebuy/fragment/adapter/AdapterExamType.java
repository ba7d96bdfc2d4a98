/*
 * Adapter for a list of book types in which at most one row is highlighted. select toggles the
 * highlighted index and redraws the list, and getView paints each row from that index.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.BookTypeBean;

import java.util.HashMap;

public class AdapterExamType extends BtAdapter<BookTypeBean.DataBean>{

    /**
     * Index of the highlighted row, or -1 when no row is highlighted; only select changes it.
     */
    private int currPosition = -1;
    private HashMap<Integer,Boolean> map = new HashMap<>();

    public AdapterExamType(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated rows are reused, and the layout's root must be a TextView because the view is
        // cast directly below.
        if(convertView == null){
            convertView  = LayoutInflater.from(context).inflate(R.layout.adapter_exam_type,null);
        }
        TextView textView = (TextView) convertView;
        // Both branches set the text color and the background, because a reused view may still
        // carry the highlighted style of another position.
        if(position == currPosition){
            textView.setTextColor(0xFFFFFFFF);
            textView.setBackgroundResource(R.drawable.drawable_exam_type_bg);
        }else{
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundResource(android.R.color.transparent);
        }

        VerificationUtil.setViewValue(textView,getItem(position).getTitle());
        return convertView;
    }

    /**
     *
     * @param position 选中的类型
     * @return true 表示选中该类型 false 表示未选中该类型
     */
    public boolean select(int position){
        boolean selected = false;
        // A position out of range changes nothing and returns false. Example: with row 2
        // highlighted, select(2) sets -1 and returns false, and select(4) then sets 4 and returns
        // true.
        if(position<getCount() && position >=0 ){
            if(currPosition == position){
                currPosition = -1 ;
            }else{
                currPosition = position;
            }
            notifyDataSetChanged();
            if(currPosition != -1 ){
                selected = true ;
            }
        }

        return selected;
    }


}
