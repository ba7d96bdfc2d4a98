/*
 * Provides a screen for asking a return or a refund of one ordered book. The launching intent sets
 * the mode and supplies the order item and its freight. initData binds these, starts a freight
 * check that can raise the maximum refund, and sets up a reason spinner and a picture grid. Typing
 * a quantity caps it at the returnable count and recomputes the refund from the unit price. On
 * submit the inputs are checked, and any chosen pictures are compressed off the main thread,
 * uploaded and joined into img_url before the application is posted; a progress dialog stays open
 * until the last request ends.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.ui.img.MultiImageSelectorActivity;
import com.galnovik.bttenlibrary.util.LogUtil;
import com.galnovik.bttenlibrary.util.NativeImageLoader;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.view.NoScrollGridView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PersonOrderBean;
import com.galnovik.ctutmf.stu.bean.ReturnFreightBean;
import com.galnovik.ctutmf.stu.bean.UploadPiconeBean;
import com.galnovik.ctutmf.stu.config.BaseConfig;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.load_manager.LoadManager;
import com.galnovik.ctutmf.stu.ui.ordermanagement.adapter.AdapterImage;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 我要退货
 */

public class IWouldReturnActivity extends SecondAppNavigationActivity {
    private TextView tv_submit;
    private ProgressDialog dialog;
    private PersonOrderBean.DataBean.ShopBean bean;
    /**
     * Filled by upload as each thumbnail is written, then handed to uploadFiles and later deleted
     * by deleteThumbFile.
     */
    private ArrayList<File> thumbFiles; //压缩后的文件

    private LoadManager loadManager;
    private Spinner sp_spinner;
    //头布局
    private TextView tv_order; //订单
    private ImageView img_book; //图书图片
    private TextView tv_book_name; //书名
    private TextView tv_return_reason_tips; //退货原因提示
    private LinearLayout ll_return_num;
    private TextView tv_return_num_tips; //退货数量提示

    private TextView tv_should_refunded_tips; //应退金额提示
    private EditText ed_return_num;//退货数量

    private EditText ed_should_refunded; //应退金额
    private TextView tv_max_refunded; //最大应退

    private TextView tv_describe_tips; //描述提示
    private EditText ed_des; //描述
    private NoScrollGridView gridView;

    /**
     * Set in bindData as bought count minus already returned count, for example 5 bought and 2
     * returned gives 3; it stays 0 if either number fails to parse.
     */
    private int maxReturn = 0; //最大可退书的本数
    /**
     * Unit price read in bindData; the quantity watcher multiplies it by the typed count to fill
     * the refund field.
     */
    private double mdprice; //单本书价格
    private TextView tv_maxnum; //最大已购买数量
    private int danprice; //单价
    private AdapterImage adapterImage;
    /**
     * Set only by the freight check: total price plus freight when freight is refundable,
     * otherwise the total price, and 0 when parsing fails.
     */
    private double maxRefunds = 0; //最大可退金额
    /**
     * Stays empty when no picture is chosen, so submitContent then sends an empty string.
     */
    private String img_url = ""; //图片URL集合，多张使用|分割

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_iwantreturn;
    }

    @Override
    protected void initView() {
        //头布局
        sp_spinner = (Spinner) findViewById(R.id.sp_spinner);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_order = (TextView) findView(R.id.tv_order);
        img_book = (ImageView) findView(R.id.img_book);
        tv_book_name = (TextView) findView(R.id.tv_book_name);
        tv_return_reason_tips = (TextView) findView(R.id.tv_return_reason_tips);
        ll_return_num = (LinearLayout) findView(R.id.ll_return_num);
        tv_return_num_tips = (TextView) findView(R.id.tv_return_num_tips);
        tv_should_refunded_tips = (TextView) findView(R.id.tv_should_refunded_tips);
        ed_return_num = (EditText) findView(R.id.ed_return_num);


        ed_should_refunded = (EditText) findView(R.id.ed_should_refunded);
        tv_max_refunded = (TextView) findView(R.id.tv_max_refunded);

        tv_describe_tips = (TextView) findView(R.id.tv_describe_tips);
        ed_des = (EditText) findView(R.id.ed_des);
        gridView = (NoScrollGridView) findView(R.id.gridView);

        // The load manager is built on the root view and shows success, failure or loading for the
        // freight check.
        loadManager = new LoadManager(tv_submit.getRootView(), this);
        tv_maxnum = (TextView) findView(R.id.tv_maxnum);
    }

    @Override
    protected void initListener() {
        tv_submit.setOnClickListener(this);
        //下拉框监听
        sp_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    // The selected view is styled as a TextView; the catch absorbs a failed cast
                    // or a missing view, so the spinner still works unstyled.
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.parseColor("#666666"));    //设置颜色
                    tv.setTextSize(12f);    //设置大小
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        /**
         * 应退金额
         */
        ed_should_refunded.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         *  退货数量
         */
        ed_return_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty field throws NumberFormatException here, which is caught below and
                    // leaves the refund field as it was.
                    int curr = Integer.parseInt(IWouldReturnActivity.this.getTextView(ed_return_num));
                    if (curr > maxReturn) {
                        // Writing the cap fires this watcher again; the new value equals
                        // maxReturn, so the second pass takes the else branch and fills the refund
                        // for the capped count.
                        ed_return_num.setText(String.valueOf(maxReturn));
                    } else {
                        double allpr = mdprice * curr;
                        // Two decimals without grouping. For example, 3 books at 12.5 give
                        // "37.50" and 1234.5 gives "1234.50". A value under 1 keeps its leading
                        // zero, so 0.5 gives "0.50".
                        DecimalFormat df = new DecimalFormat("0.00");
                        ed_should_refunded.setText("" + df.format(allpr));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        setToolBarBack(R.color.red);
        dialog = new ProgressDialog(this);
        // Mode 0 is a return and mode 1 a refund; a missing extra defaults to return.
        setType(getIntent().getIntExtra("activity_num", 0));
        // These marks run after setType, which replaces the reason tip text, so the colour span is
        // applied to the final text.
        setTextMark(tv_return_num_tips);
        setTextMark(tv_return_reason_tips);
        setTextMark(tv_should_refunded_tips);

        // Position 0 is the placeholder that submitBtn rejects; the selected position is later
        // sent as the reason code.
        String[] mItems = new String[]{"请选择", "点错了", "不想买了"}; //下拉框的数组
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_spinner.setAdapter(adapter);

        bean = getIntent().getParcelableExtra("bean");
        String freight = getIntent().getStringExtra("freight");
        bindData(bean, freight);
        // Shows the bought count with an "X" prefix, for example "X5".
        tv_maxnum.setText("X" + bean.getNumber());
        adapterImage = new AdapterImage(this);
        // The grid starts with only the add tile (type 1); chosen pictures are added as type 0
        // items in onActivityResult.
        adapterImage.add(new AdapterImage.Item(1, ""));
        gridView.setAdapter(adapterImage);
    }

    /**
     * Only 0 and 1 change the layout; any other value leaves the layout defaults. The quantity
     * row's visibility set here later decides, through isShown, whether submitBtn checks the
     * quantity and which toast wording it uses.
     */
    private void setType(int num) {
        switch (num) {
            case 0: //我要退货
                setTitle("我要退货");
                ll_return_num.setVisibility(View.VISIBLE);
                tv_return_reason_tips.setText(getResources().getString(R.string.order_return_reason_tips));
                tv_describe_tips.setText(getResources().getString(R.string.order_return_describe_tips));
                break;
            case 1: //我要退款
                setTitle("我要退款");
                ll_return_num.setVisibility(View.GONE);
                tv_return_reason_tips.setText(getResources().getString(R.string.order_refunds_reason_tips));
                tv_describe_tips.setText(getResources().getString(R.string.order_refunds_describe_tips));
                break;
        }
    }

    private void bindData(PersonOrderBean.DataBean.ShopBean bean, String freight) {
        if (bean != null) {
            //绑定订单
            tv_order.setText("订单号：" + VerificationUtil.verifyDefault(bean.getOrder_on(), ""));
            Glide.with(this).load(bean.getCover())
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(img_book);
            //绑定书的名称
            VerificationUtil.setViewValue(tv_book_name, bean.getBook_name());

            //绑定最大应退金额
            DecimalFormat pd = new DecimalFormat("0.00");
            // This first label and refund value use the raw total price, or "0" when it is empty;
            // the freight check may overwrite both.
            tv_max_refunded.setText(
                    "（最多退款" + VerificationUtil.verifyDefault(bean.getTotal_price(), "0") + "元）");
            //显示应退款金额
            ed_should_refunded.setText(VerificationUtil.verifyDefault(bean.getTotal_price(), "0"));
            try {
                // Both counts must parse, or maxReturn keeps its earlier value and the unit price
                // is not read.
                maxReturn = Integer.parseInt(bean.getNumber()) - Integer
                        .parseInt(bean.getReturn_number());
                mdprice = Double.parseDouble(bean.getUnit_price());//获取单本价格
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Runs after the fields above are filled so that its success can replace the maximum
            // refund label and the refund field.
            judgeReturnFreight(bean.getId(), bean.getTotal_price(), freight);
        }
    }

    //设置提醒标签
    private void setTextMark(TextView tv_tips) {

        // Colours the last asterisk in the label orange, leaving the rest of the text as is.
        String s = tv_tips.getText().toString();
        Spannable span = new SpannableString(s);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9319")),
                s.lastIndexOf("*"), s.lastIndexOf("*") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(span);
    }

    private void judgeReturnFreight(final String id, final String totalPrice, final String freight) {
        HttpManager.judgeReturnFreight(id, new CallBackData<ReturnFreightBean>() {
            @Override
            public void onSuccess(ResponseBean<ReturnFreightBean> t) {
                loadManager.loadSuccess();
                ReturnFreightBean bean = (ReturnFreightBean) t;
                // When freight counts, for example total "30" and freight "6", maxRefunds becomes
                // 36 and both the label and refund field show "36.00"; a parse failure shows
                // "0.00" instead.
                if (bean.getData().getLast_return() == 1) { //运费计入可退金额
                    try {
                        maxRefunds = Double.parseDouble(totalPrice);
                        double f_freight = Double.parseDouble(freight);
                        maxRefunds =  maxRefunds + f_freight;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        maxRefunds = 0;
                    }
                    DecimalFormat df = new DecimalFormat("0.00");
                    tv_max_refunded.setText(
                            "（最多退款" + df.format(maxRefunds) + "元）");
                    ed_should_refunded.setText(String.valueOf(df.format(maxRefunds)));
                } else {
                    // Here the label and refund field keep the total price set in bindData; only
                    // maxRefunds is updated.
                    try {
                        maxRefunds = Double.parseDouble(totalPrice);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        maxRefunds = 0;
                    }
                }
            }

            @Override
            public void onFail(String failMsg) {
                // The failure view offers a retry that shows loading again and repeats the same
                // check with the same arguments.
                loadManager.loadFail(failMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadManager.loadding();
                        judgeReturnFreight(id, totalPrice, freight);
                    }
                });
            }
        });

    }

    private void submitBtn() {
        if (VerificationUtil.validator(this, bean.getId(), "订单错误")) { //进行判空
            //对输入框进行判空
            if (sp_spinner.getSelectedItemPosition() != 0) {
                // By precedence this is (quantity row shown and quantity empty) or refund empty,
                // so the refund amount is always required and the quantity only in return mode.
                if (ed_return_num.isShown() && !VerificationUtil.validator(this, ed_return_num, "请输入退货数量") 
                        || !VerificationUtil.validator(this, ed_should_refunded, "请输入应退金额")) { 
                    return;
                }

                //判断是否选择了图片
                if (adapterImage.getCount() > 1) {
                    //压缩图片
                    ArrayList<File> files = new ArrayList<>();
                    for (int i = 0; i < adapterImage.getCount(); i++) {
                        // Only type 0 items are chosen pictures; the add tile is skipped.
                        if (((AdapterImage.Item) adapterImage.getItem(i)).type == 0) {
                            files.add(new File(((AdapterImage.Item) adapterImage.getItem(i)).img));
                        }
                    }
                    //进行压缩
                    upload(files);
                } else {
                    // Without pictures the dialog opens here, because upload is not called to open
                    // it.
                    dialog.setMessage("请稍候...");
                    dialog.show();
                    submitContent();
                }
            } else {
                if (ed_return_num.isShown()) {
                    ShowToast.showToast(this, "请选择退货原因");
                } else {
                    ShowToast.showToast(this, "请选择退款原因");
                }
            }
        }
    }

    /**
     * 开始压缩
     *
     * @param files 即将压缩的文件列表
     */
    private void upload(ArrayList<File> files) {
        // A new list is made on each submit so thumbnails from an earlier attempt are not uploaded
        // again.
        thumbFiles = new ArrayList<>();
        // 开启等待对话框
        dialog.setMessage("请稍候...");
        dialog.show();
        Observable.from(files).map(new Func1<File, File>() {
            @Override
            public File call(File file) {
                File thumb;
                try {
                    byte[] result = NativeImageLoader.getInstance().getThumbBitmapForFile(file, true);
                    // The thumbnail is written beside the original with a "thumb_" prefix; an
                    // existing file of that name is overwritten.
                    thumb = new File(file.getParent(), "thumb_" + file.getName());
                    if (!thumb.exists()) thumb.createNewFile();
                    FileOutputStream fos = new FileOutputStream(thumb);
                    try {
                        fos.write(result);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    LogUtil.e("temp：" + thumb.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed compression becomes null, which onNext skips, so the stream goes on
                    // and the rest are still uploaded.
                    thumb = null;
                }
                return thumb;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        //压缩完成后，进行上传处理
                        uploadFiles(thumbFiles);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //上传出错
                        ShowToast.showToast("上传错误，请重试");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(File file) {
                        //压缩过程中
                        if (file != null) {
                            thumbFiles.add(file);
                        }
                    }
                });
    }


    /**
     * Reads the form at the moment of the call; with pictures this happens only after img_url is
     * set from the upload response.
     */
    private void submitContent() {
        //上传内容
        submitReturnApply(bean.getId(), img_url, getTextView(ed_should_refunded), sp_spinner.getSelectedItemPosition(),
                getTextView(ed_return_num), getTextView(ed_des));
    }

    /**
     * Deletes on an IO thread without waiting, so submitContent is not delayed by the deletion.
     */
    private void deleteThumbFile() {
        if (VerificationUtil.noEmpty(thumbFiles)) {
            Observable.from(thumbFiles).subscribeOn(Schedulers.io()).subscribe(new Action1<File>() {
                @Override
                public void call(File file) {
                    if (file != null && file.exists()) file.delete();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit: //提交
                submitBtn();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Only the add tile opens the picker; tapping a picture does nothing here.
        if (1 == ((AdapterImage.Item) adapterImage.getItem(position)).type) {
            ArrayList<String> data = new ArrayList<>();
            if (adapterImage.getCount() > 1) {
                // The add tile is the last item, so the loop stops one short to pass only the
                // current pictures as the picker's preselection.
                for (int i = 0; i < adapterImage.getCount() - 1; i++) {
                    data.add(((AdapterImage.Item) adapterImage.getItem(i)).img);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("max_select_count", 5);
            bundle.putStringArrayList("default_list", data);
            // The request code 0x81 is matched in onActivityResult to read the picker result.
            jump(MultiImageSelectorActivity.class, bundle, 0x81);
        }
    }

    /**
     * 提交退货信息
     */
    private void submitReturnApply(String order_id, String img_url, String score, int signin_user, String number, String count) {
        Map<String, String> requestParam = new HashMap<>();
        // Arguments go by position: order id, joined picture URLs, refund amount as score, reason
        // index as a string in signin_user, return count as number, and description as count.
        HttpManager.submitReturnApply(order_id, img_url, score, String.valueOf(signin_user), number, count, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                dialog.dismiss();
                ShowToast.showToast("提交成功");
                // Reports 0x102 to the launching screen before closing, which lets the caller tell
                // a finished application apart.
                setResult(0x102);
                finish();
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(failMsg);
            }
        });
    }

    private void uploadFiles(ArrayList<File> thumbFiles) {
        // The device id from TelephonyManager is sent as imei along with the files.
        String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        BaseConfig config = new BaseConfig();
        String baseUrl = config.getBaseUrl();

        // The upload URL is the configured base URL plus a fixed path and action.
        HttpManager.uploadFile(imei, baseUrl + "monitor/account_info.php?act=upload_img", thumbFiles, new CallBackData<UploadPiconeBean>() {

            @Override
            public void onSuccess(ResponseBean<UploadPiconeBean> t) {
                UploadPiconeBean bean = (UploadPiconeBean) t;
                // With no URLs returned, the dialog is dismissed and the user is asked to retry.
                if (VerificationUtil.noEmpty(bean.getData())) {
                    //进行图片地址的处理
                    StringBuilder sb = new StringBuilder();
                    // URLs are joined with "|" and none trails, so ["a", "b", "c"] gives "a|b|c".
                    for (int i = 0; i < bean.getData().size(); i++) {
                        sb.append(bean.getData().get(i));
                        if (i != bean.getData().size() - 1) {
                            sb.append("|");
                        }
                    }
                    img_url = sb.toString();
                    // 删除压缩文件
                    deleteThumbFile();
                    //上传内容
                    submitContent();
                } else {
                    ShowToast.showToast("上传错误，请重试");
                    dialog.dismiss();
                }
            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(failMsg);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only for the picker request, a confirmed choice and a non-null
        // intent.
        if (0x81 == requestCode && RESULT_OK == resultCode && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            // An empty or missing list leaves the grid as it was.
            if (VerificationUtil.noEmpty(list)) {
                // The grid is rebuilt from the picker's full selection, which already includes the
                // preselected pictures.
                adapterImage.clearList();
                for (int i = 0; i < list.size(); i++) {
                    adapterImage.add(new AdapterImage.Item(0, list.get(i)));
                }
                // With fewer than five pictures the add tile goes back at the end, for example
                // three pictures plus the tile make four items.
                if (list.size() != 5) { //最多添加5张图片
                    adapterImage.add(new AdapterImage.Item(1, ""));
                }
            }
        }
    }
}
