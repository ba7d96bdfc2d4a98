/*
 * List adapter over String items that inflates all_order_item rows and forwards taps on the row's
 * two buttons to an OnClickState listener, along with the row position and a state code. The right
 * button sends STATE_PJ (1) and the left sends STATE_TH (2). The item strings are not bound to any
 * view, and taps are ignored while no listener is set.
 */
package com.galnovik.ctutmf.stu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.ctutmf.stu.R;

public class AdapterAllOrder extends BtAdapter<String> {

    /**
     * Passed as the type argument of OnclickState so the listener can tell the two buttons apart.
     */
    private final int STATE_PJ = 1;
    private final int STATE_TH = 2;

    public AdapterAllOrder(Context context) {
        super(context);
    }

    public interface OnClickState {
        void OnclickState(int position, int type);
    }

    private OnClickState onBtnStateListen;

    public void setOnBtnStateListen(OnClickState onBtnStateListen) {
        this.onBtnStateListen = onBtnStateListen;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.all_order_item, null);
        }

        TextView tv_paystate = ViewHolder.get(convertView, R.id.tv_paystate);//状态
        TextView tv_righrbtn = ViewHolder.get(convertView, R.id.tv_righrbtn);//评价
        TextView tv_leftbtn = ViewHolder.get(convertView, R.id.tv_leftbtn);//退货

        // Listeners are set again on every getView, so a recycled row reports the position it is
        // currently bound to.
        tv_righrbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnStateListen != null)
                    onBtnStateListen.OnclickState(position, STATE_PJ);
            }
        });

        tv_leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnStateListen != null)
                    onBtnStateListen.OnclickState(position, STATE_TH);
            }
        });

        return convertView;
    }
}
