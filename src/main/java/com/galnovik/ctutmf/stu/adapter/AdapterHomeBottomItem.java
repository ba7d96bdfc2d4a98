/*
 * Pager adapter with one page per entry in a list of week strings. Each page shows the batch text,
 * the week placed in the course_week_num_tips format, and one of five banner images chosen by
 * position. Its look-course button opens ActivityCourse with the tapped week, its index, the whole
 * week list and the batch. It then applies a slide transition, which needs the context to be an
 * ActivitySupport. When havaMaxWeek is false the button only shows a toast.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.bttenlibrary.view.convenientbanner.salvage.RecyclingPagerAdapter;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.course.ActivityCourse;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;

/**
 * 当前周 适配器
 */

public class AdapterHomeBottomItem extends RecyclingPagerAdapter {
    private Context context;
    private ArrayList<String> list;
    private String batch;

    /**
     * When false, the button shows a toast instead of opening the course screen.
     */
    private boolean havaMaxWeek;

    public AdapterHomeBottomItem(Context context, ArrayList<String> list, String batch, boolean havaMaxWeek) {
        this.context = context;
        this.list = list;
        this.batch = batch;
        this.havaMaxWeek = havaMaxWeek;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_bottm_item, null);
        }

        SelectableRoundedImageView image = ViewHolder.get(convertView, R.id.image);
        TextView tv_look_course = ViewHolder.get(convertView, R.id.tv_look_course);
        TextView tv_batch = ViewHolder.get(convertView, R.id.tv_batch);
        TextView tv_curr_week = ViewHolder.get(convertView, R.id.tv_curr_week);

        VerificationUtil.setViewValue(tv_batch, batch);
        // list.get(position) fills the format's placeholder, so the list must hold at least
        // getCount entries.
        tv_curr_week.setText(String.format(context.getString(R.string.course_week_num_tips), list.get(position)));

        // Images repeat every five pages, e.g. position 7 gives 7 % 5 = 2, the third image; a
        // non-negative position always hits one branch.
        int res = 0;
        if (position % 5 == 0)
            res = R.mipmap.ic_main_banner_first;
        else if (position % 5 == 1)
            res = R.mipmap.ic_main_banner_second;
        else if (position % 5 == 2)
            res = R.mipmap.ic_main_banner_third;
        else if (position % 5 == 3)
            res = R.mipmap.ic_main_banner_fourth;
        else if (position % 5 == 4)
            res = R.mipmap.ic_main_banner_fifth;
        image.setImageResource(res);

        // The position is stored on the view and read back in onClick, so the listener uses the
        // page this view was last bound to.
        tv_look_course.setTag(position);
        tv_look_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!havaMaxWeek) {
                    ShowToast.showToastCustom(context, "暂还没有课程表信息", 1500, Gravity.CENTER);
                    return;
                }
                // Any failure, such as a context that is not an ActivitySupport, is caught and
                // logged, and startActivity has already run by then.
                try {
                    int pos = (Integer) v.getTag();
                    Intent intent = new Intent(context, ActivityCourse.class);
                    intent.putExtra("activity_str", list.get(pos));
                    intent.putExtra("activity_num", pos);
                    // The full list goes with the index, so ActivityCourse receives every week,
                    // not only the tapped one.
                    intent.putStringArrayListExtra("weeks", list);
                    intent.putExtra("batch", batch);
                    context.startActivity(intent);
                    ((ActivitySupport) context).overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }
}
