/*
 * Lets the user request a return of an order's goods. On start it fetches the order detail for the
 * id passed in the intent, then lists the students in a two-column grid between a header and a
 * footer: the header holds the all/part choice and a select-all checkbox, the footer the reason
 * spinner, amount, note, image grid and submit button. The all/part taps and submit are ignored
 * until that fetch has stored bean. Submit gathers a comma-joined list of order ids and shows a
 * progress dialog, then sends the return request. If an image was picked it is uploaded first and
 * its returned reference goes with the request; success closes the screen and failure shows the
 * message.
 */
package com.galnovik.ctutmf.stu.ui.administrators;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.ui.img.MultiImageSelectorActivity;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.ResourceHelper;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.view.NoScrollGridView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.config.BaseConfig;
import com.galnovik.ctutmf.stu.adapter.AdapterImage;
import com.galnovik.ctutmf.stu.bean.OrderDetailBean;
import com.galnovik.ctutmf.stu.bean.UploadPiconeBean;
import com.galnovik.ctutmf.stu.toobar.AppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.administrators.adapter.AdapterRefundNamePeople;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.utils.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要退货
 */

public class ActivityRefund extends AppNavigationActivity implements AdapterView.OnItemClickListener {

    private EasyRecyclerView recyclerView;
    private View head;
    private View footer;
    private CheckedTextView checkbox;
    private AdapterRefundNamePeople adapter;
    /**
     * Null until getData succeeds; the all/part and submit handlers check it because they read the
     * student list and the total price from it.
     */
    private OrderDetailBean bean;
    /**
     * Order id taken from the intent extra "id"; it is sent to getReturnGoods to load the order
     * detail.
     */
    private String ids;

    private TextView tv_hint_money, tv_hint_reason;
    private EditText textareas;
    private TextView all_price;
    private EditText final_price;
    private NoScrollGridView gv_img;

    private AdapterImage imgadapter;
    private Map<Integer, Boolean> map = new HashMap<>();

    private static final int ALL = 1, PART = 2;//全部|部分
    /**
     * Holds ALL or PART after a tap on tv_all or tv_part, and 0 before either is tapped; submit
     * treats anything but ALL like PART and reads the per-row checks.
     */
    private int isall;//选择全部或部分
    private TextView tv_all, tv_part;
    private LinearLayout ll_check;

    private ProgressDialog progressDialog;
    private Spinner spinner;

    private Button btn_submit;
    private String order_no;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund;
    }

    /**
     * Loads the order detail asynchronously; on success it keeps the response as bean, writes the
     * maximum refundable total into the footer label and fills the adapter with the order's
     * students.
     */
    public void getData() {
        HttpManager.getReturnGoods(ids, new CallBackData<OrderDetailBean>(){
            @Override
            public void onSuccess(ResponseBean<OrderDetailBean> t) {
                // The callback's response object is itself the OrderDetailBean, so it is cast
                // rather than unwrapped.
                bean = (OrderDetailBean)t;
                all_price.setText("(最多退款"+bean.getData().getAll_final_price()+")");
                adapter.addAll(bean.getData().getStudents());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(failMsg);
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView = (EasyRecyclerView) findView(R.id.recyclerView);

        // Header and footer are inflated once without a parent and kept in fields, so the same
        // views found here are the ones handed back later by addHeader and addFooter.
        head = LayoutInflater.from(this).inflate(R.layout.ad_refund_head, null);

        //头部
        ll_check = (LinearLayout) head.findViewById(R.id.ll_check);
        checkbox = (CheckedTextView) head.findViewById(R.id.checkbox);
        tv_all = (TextView) head.findViewById(R.id.tv_all);
        tv_part = (TextView) head.findViewById(R.id.tv_part);

        //底部
        footer = LayoutInflater.from(this).inflate(R.layout.ad_refund_footer, null);
        tv_hint_money = (TextView) footer.findViewById(R.id.tv_hint_money);
        tv_hint_reason = (TextView) footer.findViewById(R.id.tv_hint_reason);
        gv_img = (NoScrollGridView) footer.findViewById(R.id.gv_img);
        all_price = (TextView) footer.findViewById(R.id.all_price);
        spinner = (Spinner) footer.findViewById(R.id.spinner);
        final_price = (EditText) footer.findViewById(R.id.final_price);
        textareas = (EditText) footer.findViewById(R.id.textareas);
        btn_submit = (Button) footer.findViewById(R.id.btn_submit);

        adapter = new AdapterRefundNamePeople(this);
    }

    @Override
    protected void initListener() {
        tv_all.setOnClickListener(this);
        tv_part.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        gv_img.setOnItemClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Expects both "id" and "order_no" extras; order_no is what the return request is filed
        // under.
        Bundle bundle = getIntent().getExtras();
        ids = bundle.getString("id");
        order_no = bundle.getString("order_no");

        setTitle("我要退货");
        setToolBarBack(R.color.red);
        recyclerView.setAdapter(adapter);
        // Two spans per row; the span lookup from the adapter lets header and footer take a
        // different span count than the student cells.
        PhotoLayoutManage manager = new PhotoLayoutManage(this, 2);
        manager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        // A 5dp gap around cells and along the edges, but none around the header and footer.
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dip2px(this, 5));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(manager);

        // The request is asynchronous, so header, footer and image grid set up below are in place
        // before its callback fills the list.
        getData();


        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return head;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        adapter.addFooter(new RecyclerArrayAdapter.ItemView(){
            @Override
            public View onCreateView(ViewGroup parent) {
                return footer;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        imgadapter = new AdapterImage(this);
        gv_img.setAdapter(imgadapter);

        ArrayList<AdapterImage.ImageItem> imglist = new ArrayList<>();
        // Type 0 with an empty path is the add tile; real images are added as type 1 and the add
        // tile is always kept last.
        AdapterImage.ImageItem item = new AdapterImage.ImageItem("", 0);
        imglist.add(item);
        imgadapter.addList(imglist, true);

        SpannableStringBuilder builder1 = new SpannableStringBuilder(tv_hint_reason.getText().toString());
        ForegroundColorSpan yellowSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.books_yellow));
        // Colours only the fifth character (index 4 to 5) of each hint, so both hint texts need at
        // least five characters or setSpan throws.
        builder1.setSpan(yellowSpan1, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder2 = new SpannableStringBuilder(tv_hint_money.getText().toString());
        ForegroundColorSpan yellowSpan2= new ForegroundColorSpan(getResources().getColor(R.color.books_yellow));
        builder2.setSpan(yellowSpan2, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint_money.setText(builder2);
        tv_hint_reason.setText(builder1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String idstr = "";
        switch (v.getId()){
            // Toggles the header checkbox and passes its new state to adapter.putAll for the
            // student rows.
            case R.id.checkbox:
                checkbox.toggle();
                adapter.putAll(checkbox.isChecked());
                break;
            case R.id.tv_all:
                // Ignored until the order detail has loaded, because switchSelected reads bean.
                if (bean == null) break;
                switchSelected(1);
                isall = ALL;
                break;

            case R.id.tv_part:
                if (bean == null) break;
                switchSelected(2);
                isall = PART;
                break;
            case R.id.btn_submit:
                if (bean == null) break;
                // Reads the spinner's current item, the note and the amount field as entered; the
                // amount is sent as text.
                String spinnerstr = spinner.getSelectedItem().toString();
                String textareastr = textareas.getText().toString();
                String final_pricestr = final_price.getText().toString();
                //如果是全选
                if(isall == ALL){
                    // In ALL mode every student's order id is appended with a trailing comma,
                    // whatever rows are shown.
                    for (int i = 0; i < bean.getData().getStudents().size(); i++) {
                        idstr += bean.getData().getStudents().get(i).getOrder_id()+",";
                    }
                    //如果是非全选
                }else{
                    for (int i = 0; i < bean.getData().getStudents().size(); i++) {
                        // The adapter's check map is keyed by student index plus one, so student i
                        // is sent only when key i+1 is present and true. Example: students A, B, C
                        // with map {1: true, 3: true} gives "idA,idC," before trimming.
                        if(adapter.map.get(i+1)!=null&&adapter.map.get(i+1) == true)
                        idstr += bean.getData().getStudents().get(i).getOrder_id()+",";
                    }
                }
                // Drops the trailing comma, e.g. "idA,idC," becomes "idA,idC"; when nothing was
                // collected the request is not sent and a toast asks for users.
                if(idstr!=""){
                    idstr = idstr.substring(0,idstr.length()-1);
                }else{
                    Toast.makeText(this, "请添加上传用户!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is built on the first submit and reused by later submits; every
                // callback below dismisses it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在提交信息");
                }
                progressDialog.show();

                // extra holds the paths from the last image pick; with any picked, the image is
                // uploaded before the request.
                if(extra.size()>0){
                    saveUpdatePersonImg(extra,spinnerstr, textareastr, order_no, final_pricestr, idstr);
                    return;
                }
                // Without an image the request is sent with an empty image argument; success
                // toasts and closes the screen, failure keeps it open so the user can retry.
                HttpManager.upReturnApply(spinnerstr, textareastr, order_no, final_pricestr, idstr, "", new CallBackData<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean<ResponseBean> t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ShowToast.showToast("提交成功");
                        finish();
                    }

                    @Override
                    public void onFail(String failMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ShowToast.showToast(failMsg);
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 跳转到图片选择器
     */
    private void jumpToSelector() {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_camera", true);
            bundle.putBoolean("show_camera", true);
            bundle.putInt("max_select_count", 1);
            bundle.putInt("select_count_mode", 0);
            ArrayList<String> tempList = new ArrayList<>();

            // Collects the paths of the real image tiles (type 1) already in the grid and passes
            // them as default_list, so the selector opens with them preselected.
            if (imgadapter.getCount() > 1) {
                for (int i = 0; i < imgadapter.getCount(); i++) {
                    if (1 == imgadapter.getItem(i).type) {
                        tempList.add(imgadapter.getItem(i).path);
                    }
                }
            }
            bundle.putStringArrayList("default_list", tempList);

            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            intent.putExtras(bundle);
            // Request code 128 is the one onActivityResult matches to read the selection.
            startActivityForResult(intent, 128);
            overridePendingTransition(ResourceHelper.getInstance(this).getAnimId("right_in_anim"), ResourceHelper.getInstance(this).getAnimId("left_out_anim"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image paths from the last selector result; replaced as a whole on each result and read by
     * submit.
     */
    private ArrayList<String> extra = new ArrayList<>();
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Opens the selector only while the grid shows fewer than five tiles and the tapped
        // position is the last one, which is the add tile.
        if (imgadapter.getCount() < 5) {
            // 点击了加号
            if (position == imgadapter.getCount() - 1) {
                jumpToSelector();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 128 && data != null) {
            // 获取返回的图片 list
            extra = data.getStringArrayListExtra("select_result");
            // A non-empty result replaces the whole grid: each path becomes a type 1 tile and a
            // fresh add tile is appended at the end, so earlier images are dropped.
            if (null != extra && extra.size() > 0) {

                ArrayList<AdapterImage.ImageItem> items = new ArrayList<>();
                for (int i = 0; i < extra.size(); i++) {
                    AdapterImage.ImageItem item = new AdapterImage.ImageItem(extra.get(i), 1);
                    items.add(item);
                }
                imgadapter.clearList();
                AdapterImage.ImageItem itemAdd = new AdapterImage.ImageItem("", 0);
                items.add(itemAdd);
                imgadapter.addList(items, false);
            } else {
                ShowToast.showToast(this, "您并没有选择图片！");
            }
        }
    }

    /**
     * 上传图片后提交退货申请
     */
    public void saveUpdatePersonImg(ArrayList<String> extra, final String spinnerstr,  final String textareastr,  final String order_no, final String final_pricestr, final String idstr) {
        // Each picked path is wrapped in a File; only the one at index 0 (count) is the one
        // uploaded below.
        List<File> filelist = new ArrayList<>();
        for (int i = 0; i < extra.size(); i++) {
            File file = new File(extra.get(i));
            filelist.add(file);
        }
        int count = 0;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The device id from TelephonyManager is sent along with the upload; that call needs the
        // phone-state permission.
        String Imei = tm.getDeviceId();
        // The upload endpoint is built from the configured base URL plus a fixed path and query.
        String url = new BaseConfig().getBaseUrl() + "monitor/account_info.php?act=upload_img";
        File file = new File(extra.get(count));
        Log.e("test", url);
        HttpManager.uploadFileone(Imei, url, file, new CallBackData<UploadPiconeBean>() {
            @Override
            public void onSuccess(ResponseBean<UploadPiconeBean> t) {
                UploadPiconeBean bean = (UploadPiconeBean)t;
                // The first string in the upload response's data is passed as the image argument
                // of the return request, which otherwise takes the same fields as the path without
                // an image.
                HttpManager.upReturnApply(spinnerstr, textareastr, order_no, final_pricestr, idstr, bean.getData().get(0), new CallBackData<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean<ResponseBean> t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ShowToast.showToast("提交成功");
                        finish();
                    }

                    @Override
                    public void onFail(String failMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ShowToast.showToast(failMsg);
                    }
                });
            }

            @Override
            public void onFail(String failMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ShowToast.showToast(ActivityRefund.this, failMsg.toString());
            }
        });
    }

    /**
     * Index 1 styles tv_all as selected and tv_part as not, index 2 the reverse; it also decides
     * which rows the list shows.
     */
    private void switchSelected(int index) {
        if(index == 1){
            tv_all.setBackgroundResource(R.drawable.admin_order_text_red_shap);
            tv_all.setTextColor(getResources().getColor(R.color.red));
            tv_part.setBackgroundResource(R.drawable.admin_order_text_shap);
            tv_part.setTextColor(getResources().getColor(R.color.admin_item_shap_color));
            //全选，隐藏全选item
            ll_check.setVisibility(View.GONE);
            // ALL mode hides the per-row checkboxes by removing the student rows; submit then
            // reads ids from bean, and the amount goes back to the whole order's.
            adapter.clear();
            adapter.notifyDataSetChanged();
            // Switching to ALL fills the amount field with the whole order's final price; PART
            // leaves the field as it is.
            getfinal_price(Double.valueOf(bean.getData().getAll_final_price()));
        }else{
            tv_all.setBackgroundResource(R.drawable.admin_order_text_shap);
            tv_all.setTextColor(getResources().getColor(R.color.admin_item_shap_color));
            tv_part.setBackgroundResource(R.drawable.admin_order_text_red_shap);
            tv_part.setTextColor(getResources().getColor(R.color.red));
            //部分选，显示全选item
            ll_check.setVisibility(View.VISIBLE);
            // PART rebuilds the student rows from bean so the per-row checks can be used again
            // after ALL emptied the list.
            adapter.clear();
            adapter.addAll(bean.getData().getStudents());
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Grid layout manager that measures its own height from the adapter's item height, so the list
     * is given its full height instead of the height it would get by default.
     */
    public class PhotoLayoutManage extends GridLayoutManager {

        public PhotoLayoutManage(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            try {
                // The custom height is used only once the adapter reports a positive item height;
                // otherwise, and on any exception, the default measuring is used.
                if (adapter != null && adapter.getItemHeight() > 0) {
                    int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                    // Rows are the item count divided by the span count, rounded up: 5 items in 2
                    // spans give 2, plus 1 for the remainder, so 3 rows.
                    int line = (adapter.getItemCount() / getSpanCount());
                    if ((adapter.getItemCount() % getSpanCount()) > 0) {
                        line++;
                    }
                    // Height is rows times item height plus the list's top and bottom padding,
                    // e.g. 3 rows of 200px with 10px padding each side give 620px; width is taken
                    // from the spec as given.
                    int measuredHeight = adapter.getItemHeight() * line + recyclerView.getPaddingBottom() + recyclerView.getPaddingTop();
                    setMeasuredDimension(measuredWidth, measuredHeight);
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            } catch (Exception e) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }

    //更改item的最终金额
    public void getfinal_price(double money){
        // Writes the amount as formatted by Utils.m2 into the editable refund field, where the
        // user can still change it before submitting.
        final_price.setText(Utils.m2(money));
    }
}
