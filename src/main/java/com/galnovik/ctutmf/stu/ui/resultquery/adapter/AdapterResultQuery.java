/*
 * Builds one row of the grade list for each course item. Each row shows a 1-based number, the
 * course name with a grey, smaller "(必修)" or "(选修)" tag chosen by the type code, and an exam-type
 * label mapped from a code. It also shows the grade and credit, with "" in place of null. Rows
 * reuse convertView, and child views are looked up through ViewHolder.get.
 */
package com.galnovik.ctutmf.stu.ui.resultquery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ResultQueryResp;

/**
 * 成绩查询
 */
public class AdapterResultQuery extends BtAdapter<ResultQueryResp.DataBean.ItemBean> {

    public AdapterResultQuery(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field below is set again, so no text from its old
        // item remains.
        if(convertView==null ){
            convertView = mInflater.inflate(R.layout.ad_result_query, null);
        }
        TextView tv_index= ViewHolder.get(convertView, R.id.tv_index);
        TextView tv_book_name= ViewHolder.get(convertView, R.id.tv_book_name);
        TextView tv_nature= ViewHolder.get(convertView, R.id.tv_nature);
        TextView tv_result= ViewHolder.get(convertView, R.id.tv_result);
        TextView tv_score= ViewHolder.get(convertView, R.id.tv_score);

        // Display numbers start at 1, so position 0 shows "1".
        tv_index.setText(String.valueOf(position+1));
        VerificationUtil.setViewValue(tv_book_name,getItem(position).getCourse_name());
        // Only the type "1" counts as required; any other value, null included, is labelled
        // elective.
        if("1".equals( getItem(position).getType())){
            tv_book_name.setText(tv_book_name.getText()+"(必修)");
        }else{
            tv_book_name.setText(tv_book_name.getText()+"(选修)");
        }
        setSpanner(tv_book_name);
        tv_nature.setText("考试性质："+getNature(getItem(position).getStudent()));
        tv_result.setText("成绩："+VerificationUtil.verifyDefault(getItem(position).getAchievement(),""));
        tv_score.setText("学分："+VerificationUtil.verifyDefault(getItem(position).getCredit(),""));

        return convertView;
    }

    /**
     * Styles from the last "(" to the end, which is always the tag getView just appended, even
     * when the course name has its own brackets. For "高数(必修)" the "(" is at index 2, so indexes 2
     * to 6 turn grey at 11sp.
     */
    private void setSpanner(TextView textView){
        String text=textView.getText().toString();
        LogUtil.e(text);
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), text.lastIndexOf("("), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 11)), text.lastIndexOf("("), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Code "1" means normal and "2" means failed; any other value, including null, falls through
     * to make-up exam.
     */
    private String getNature(String nature){
        if("1".equals(nature)){
            return "正常";
        }else if("2".equals(nature)){
            return "挂科";
        }else{
            return "补考";
        }
    }
}
