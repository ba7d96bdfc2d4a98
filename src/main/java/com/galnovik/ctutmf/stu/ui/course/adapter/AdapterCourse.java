/*
 * Binds a list of ClassScheduleResp.DataBean schedule entries to rows of ad_course. Each row shows
 * the course name, a period label derived from the entry's section code, and the classroom with
 * the teacher name through the course_item_teacher format string. Rows cycle through three color
 * sets by position, so neighbouring rows differ. Every color is set on each call, so a reused row
 * carries nothing over from its earlier item.
 */
package com.galnovik.ctutmf.stu.ui.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.ClassScheduleResp;

/**
 * 课表课程的数据
 */

public class AdapterCourse extends BtAdapter<ClassScheduleResp.DataBean> {

    public AdapterCourse(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when convertView is null lets the list reuse row views. Because of that,
        // every setter below must run on each call, since a reused row still holds the previous
        // item's text and colors.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ad_course, null);
        }

        View v_left_mark = ViewHolder.get(convertView, R.id.v_left_mark);
        TextView tv_course_title = (TextView) ViewHolder.get(convertView, R.id.tv_course_title);
        ImageView img_delete = (ImageView) ViewHolder.get(convertView, R.id.img_delete);
        TextView tv_course_section = (TextView) ViewHolder.get(convertView, R.id.tv_course_section);
        TextView tv_course_time = (TextView) ViewHolder.get(convertView, R.id.tv_course_time);
        View v_mark = ViewHolder.get(convertView, R.id.v_mark);
        View v_line = ViewHolder.get(convertView, R.id.v_line);
        TextView tv_course_teacher = (TextView) ViewHolder.get(convertView, R.id.tv_course_teacher);

        tv_course_section.setText(getSectionDesBySection(getItem(position).getSection()));
        // The format string receives the classroom first and the teacher name second, so
        // placeholders in course_item_teacher must follow that order.
        tv_course_teacher.setText(String.format(context.getString(R.string.course_item_teacher), getItem(position).getClass_room(), getItem(position).getRealname()));

        VerificationUtil.setViewValue(tv_course_title, getItem(position).getCourse_name());


        // position % 3 picks the color set. Positions 0, 3, 6 get the first set, 1, 4, 7 the
        // second, and 2, 5, 8 the third; for example, position 7 gives 1 and takes the middle
        // branch. Each branch sets the same five views, so a reused row is fully repainted.
        if (position % 3 == 0) {
            v_left_mark.setBackgroundResource(R.drawable.drawable_course_item_view_blue);
            tv_course_teacher.setBackgroundResource(R.drawable.drawable_course_item_teacher_blue);
            v_mark.setBackgroundResource(R.drawable.drawable_course_item_time_mark_blue);
            tv_course_title.setTextColor(Color.parseColor("#3ba6f8"));
            v_line.setBackgroundColor(Color.parseColor("#3ba6f8"));
        } else if (position % 3 == 1) {
            v_left_mark.setBackgroundResource(R.drawable.drawable_course_item_view);
            tv_course_teacher.setBackgroundResource(R.drawable.drawable_course_item_teacher);
            v_mark.setBackgroundResource(R.drawable.drawable_course_item_time_mark);
            tv_course_title.setTextColor(Color.parseColor("#fc5c4c"));
            v_line.setBackgroundColor(Color.parseColor("#fc5c4c"));
        } else {
            v_left_mark.setBackgroundResource(R.drawable.drawable_course_item_view_orange);
            tv_course_teacher.setBackgroundResource(R.drawable.drawable_course_item_teacher_orange);
            v_mark.setBackgroundResource(R.drawable.drawable_course_item_time_mark_orange);
            tv_course_title.setTextColor(Color.parseColor("#ff9334"));
            v_line.setBackgroundColor(Color.parseColor("#ff9334"));
        }

        return convertView;
    }

    /**
     * Maps a section code to a period label. Codes 1 to 5 cover two periods each, with code n
     * giving periods 2n-1 to 2n (code 3 gives 5-6). Codes 12 and 34 cover four periods, and any
     * other code falls to the default label. A null section makes the string switch throw
     * NullPointerException.
     */
    private String getSectionDesBySection(String section) {
        String str = null;
        switch (section) {
            case "1":
                str = "1-2节";
                break;
            case "2":
                str = "3-4节";
                break;
            case "3":
                str = "5-6节";
                break;
            case "4":
                str = "7-8节";
                break;
            case "5":
                str = "9-10节";
                break;
            case "12":
                str = "1-4节";
                break;
            case "34":
                str = "5-8节";
                break;
            default:
                str = "第一大节";
                break;
        }
        return str;
    }
}
