/*
 * Lets the user rate and review each purchased item of an order that is ready for review, with one
 * card per item. Each card holds a star rating, a text box and an image grid. Several parallel
 * lists and a position-keyed star map are index-aligned with the card views, and currClickPos
 * records which card last opened the image picker or pressed submit. A submit with images goes
 * through three steps: thumbnails are written on an IO thread, uploaded, and their returned URLs
 * joined and sent with the review. A successful review removes that card and re-binds the
 * remaining ones to their new positions.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;
import com.galnovik.bttenlibrary.http.CallBackData;
import com.galnovik.bttenlibrary.ui.img.MultiImageSelectorActivity;
import com.galnovik.bttenlibrary.util.DensityUtil;
import com.galnovik.bttenlibrary.util.NativeImageLoader;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.VerificationUtil;
import com.galnovik.bttenlibrary.util.ViewHolder;
import com.galnovik.bttenlibrary.view.NoScrollGridView;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.bean.PersonOrderBean;
import com.galnovik.ctutmf.stu.bean.UploadPiconeBean;
import com.galnovik.ctutmf.stu.config.BaseConfig;
import com.galnovik.ctutmf.stu.toobar.SecondAppNavigationActivity;
import com.galnovik.ctutmf.stu.ui.http.HttpManager;
import com.galnovik.ctutmf.stu.ui.ordermanagement.adapter.AdapterImage;
import com.galnovik.ctutmf.stu.view.RatingBar;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EvaluateActivity extends SecondAppNavigationActivity {

    private LinearLayout ll_content;
    /**
     * Index of the card that last opened the picker or pressed submit, and -1 until then.
     * onActivityResult and the upload callbacks use it to find the card they act on.
     */
    private int currClickPos = -1;
    /**
     * adapters, ratingBars, editTexts and datas share one index with the children of ll_content,
     * so removing one card means removing the same index from each.
     */
    private ArrayList<AdapterImage> adapters;
    private ArrayList<RatingBar> ratingBars;
    private ArrayList<EditText> editTexts;
    /**
     * Maps card position to its current star count. Keys are positions, so they have to be rebuilt
     * whenever a card is removed.
     */
    private HashMap<Integer, Integer> stars;
    private ArrayList<PersonOrderBean.DataBean.ShopBean> datas;
    private ProgressDialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        ll_content = (LinearLayout) findView(R.id.ll_content);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("评价");
        setToolBarBack(R.color.red);
        dialog = new ProgressDialog(this);
        // The caller passes the order's items under the "beans" extra. A missing or empty list
        // makes addChild return without building any card.
        ArrayList<PersonOrderBean.DataBean.ShopBean> beans = getIntent().getParcelableArrayListExtra("beans");
        addChild(ll_content, beans);
    }

    /**
     * 添加child
     *
     * @param ll_content
     */
    private void addChild(LinearLayout ll_content, ArrayList<PersonOrderBean.DataBean.ShopBean> list) {
        if (!VerificationUtil.noEmpty(list) || ll_content == null)
            return;
        adapters = new ArrayList<>();
        ratingBars = new ArrayList<>();
        editTexts = new ArrayList<>();
        stars = new HashMap<>();
        datas = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // Only items with status "5" whose is_evaluation is not "1" get a card, so datas can
            // be shorter than list.
            if ("5".equals(list.get(i).getStatus()) && !"1".equals(list.get(i).getIs_evaluation())) {
                datas.add(list.get(i));
            }
        }
        for (int i = 0; i < datas.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_evaluate_item, null);
            // Cards after the first get a 5 dp top gap. The first gets a raw 1 px margin, which is
            // not converted from dp.
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtil.dip2px(this, 5);
                view.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = 1;
                view.setLayoutParams(params);
            }
            ll_content.addView(view);
            bind(i, view, datas.get(i));
        }
    }

    private void bind(final int pos, View view, PersonOrderBean.DataBean.ShopBean bean) {
        ImageView img_book = ViewHolder.get(view, R.id.img_book);
        TextView tv_book_name = ViewHolder.get(view, R.id.tv_book_name);
        RatingBar ratingbar = ViewHolder.get(view, R.id.ratingbar);
        EditText ed_evaluate = ViewHolder.get(view, R.id.ed_evaluate);
        NoScrollGridView gridView = ViewHolder.get(view, R.id.gridView);
        TextView tv_submit = ViewHolder.get(view, R.id.tv_submit);

        Glide.with(this)
                .load(bean.getCover())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img_book);
        VerificationUtil.setViewValue(tv_book_name, bean.getBook_name());

        // Each card starts at 5 stars, and the map mirrors this so a user who never touches the
        // bar still submits 5.
        ratingbar.setStar(5);
        stars.put(pos, 5);
        AdapterImage adapterImage = new AdapterImage(this);
        // type 1: "add image" placeholder item
        adapterImage.add(new AdapterImage.Item(1, ""));
        gridView.setAdapter(adapterImage);
        adapters.add(adapterImage);
        ratingBars.add(ratingbar);
        editTexts.add(ed_evaluate);
        bindListener(pos, gridView, tv_submit, ratingbar);
    }

    /**
     * Called after a card is removed. Listeners hold the position they were bound with, so each
     * remaining card is bound again with its new index, its star entry is rebuilt and its margins
     * are recomputed. Without this, a card below the removed one would act on the wrong list
     * entries.
     */
    private void refreshLayout() {
        for (int i = 0; i < ll_content.getChildCount(); i++) {
            NoScrollGridView gridView = ViewHolder.get(ll_content.getChildAt(i), R.id.gridView);
            TextView tv_submit = ViewHolder.get(ll_content.getChildAt(i), R.id.tv_submit);
            RatingBar ratingbar = ViewHolder.get(ll_content.getChildAt(i), R.id.ratingbar);

            // The star map is rebuilt from the rating bar's current value, since submitEvaluate
            // cleared it.
            stars.put(i, (int) ratingbar.getStarStep());
            bindListener(i, gridView, tv_submit,ratingbar);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_content.getChildAt(i).getLayoutParams();
            if (i != 0) {
                params.topMargin = DensityUtil.dip2px(this, 5);
            } else {
                params.topMargin = 1;
            }
        }
    }

    private void bindListener(final int pos, NoScrollGridView gridView, TextView textView, RatingBar ratingBar) {
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The float rating is cut down to an int, so a value such as 3.5 is stored as 3.
                stars.put(pos, (int) ratingCount);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the "add image" placeholder opens the picker. Tapping an image does
                // nothing.
                if (1 == adapters.get(pos).getItem(position).type) {
                    currClickPos = pos;
                    ArrayList<String> data = new ArrayList<>();
                    // The placeholder is always the last item, so count - 1 collects only the real
                    // images. For example, 3 images plus the placeholder give 4 items and pass 3
                    // paths as the preselection.
                    if (adapters.get(pos).getCount() > 1) {
                        for (int i = 0; i < adapters.get(pos).getCount() - 1; i++) {
                            data.add(adapters.get(pos).getItem(i).img);
                        }
                    }
                    Bundle bundle = new Bundle();
                    // At most 5 images per card. Request code 0x81 is matched in onActivityResult.
                    bundle.putInt("max_select_count", 5);
                    bundle.putStringArrayList("default_list", data);
                    jump(MultiImageSelectorActivity.class, bundle, 0x81);
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currClickPos = pos;
                // Checks that the item id and the review text are not empty and shows the matching
                // message for each one. On failure nothing is sent.
                if (!VerificationUtil.requiredFieldValidator(EvaluateActivity.this, new String[]{datas.get(pos).getId(), getTextView(editTexts.get(pos))},
                        new String[]{"购物车id不能为空", "请填写评价内容"})) {
                    return;
                }
                // Type 0 items are selected images. Their paths become the files to upload, and
                // the placeholder is skipped.
                ArrayList<File> files = new ArrayList<>();
                for (int i = 0; i < adapters.get(pos).getCount(); i++) {
                    if (adapters.get(pos).getItem(i).type == 0) {
                        files.add(new File(adapters.get(pos).getItem(i).img));
                    }
                }
                // Without images the review is sent at once with an empty image string. With
                // images it goes through upload, then uploadFiles, then submitEvaluate.
                if (VerificationUtil.getSize(files) > 0) {
                    upload(files);
                } else {
                    submitEvaluate(datas.get(currClickPos).getId(), stars.get(currClickPos), getTextView(editTexts.get(currClickPos)), "");
                }
            }
        });
    }

    /**
     * On success, removes the card of the item that was submitted from the layout and from every
     * parallel list.
     * stars is cleared because its keys are positions, and refreshLayout fills it again. The
     * activity finishes once no cards remain.
     */
    private void submitEvaluate(String id, int score, String count, String img_url) {
        // The bean is captured before the request because currClickPos can change if another card
        // is used while the request is pending. The success callback looks the bean up again
        // instead of trusting a stored index.
        final PersonOrderBean.DataBean.ShopBean submitted = datas.get(currClickPos);
        HttpManager.submitEvaluate(id, String.valueOf(score), count, img_url, new CallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<ResponseBean> t) {
                dialog.dismiss();
                ShowToast.showToast("评论成功");
                // A negative index means the bean is no longer in datas, so nothing is removed.
                int pos = datas.indexOf(submitted);
                if (pos < 0) {
                    return;
                }
                ll_content.removeViewAt(pos);
                adapters.remove(pos);
                ratingBars.remove(pos);
                editTexts.remove(pos);
                stars.clear();
                datas.remove(pos);
                if (ll_content.getChildCount() == 0) {
                    finish();
                }
                refreshLayout();
            }

            @Override
            public void onFail(String failMsg) {
                dialog.dismiss();
                ShowToast.showToast(failMsg);
            }
        });
    }

    /**
     * Takes the thumbnail files made by upload, and only runs after upload has shown the dialog.
     */
    private void uploadFiles(ArrayList<File> files) {
        String imei = ((TelephonyManager) getSystemService
                (TELEPHONY_SERVICE)).getDeviceId();
        String url = new BaseConfig().getBaseUrl() + "monitor/account_info.php?act=upload_img";
        // Sends the telephony device id together with the upload URL and files.
        HttpManager.uploadFile(imei, url, files, new CallBackData<UploadPiconeBean>() {
            @Override
            public void onSuccess(ResponseBean<UploadPiconeBean> t) {
                UploadPiconeBean bean = (UploadPiconeBean) t;
                if (VerificationUtil.noEmpty(bean.getData())) {
                    // Joins the returned image URLs with "|", for example three URLs give "a|b|c"
                    // with no trailing separator.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        sb.append(bean.getData().get(i));
                        if (i != bean.getData().size() - 1) {
                            sb.append("|");
                        }
                    }
                    // Once the server holds the images, the local thumbnails are removed in the
                    // background while the review is sent.
                    deleteThumbFile();
                    submitEvaluate(datas.get(currClickPos).getId(), stars.get(currClickPos), getTextView(editTexts.get(currClickPos)), sb.toString());
                } else {
                    dialog.dismiss();
                    ShowToast.showToast("上传失败");
                }
            }

            @Override
            public void onFail(String failMsg) {
                ShowToast.showToast(failMsg);
                dialog.dismiss();
            }
        });
    }

    private ArrayList<File> thumbFiles;

    /**
     * 上传
     *
     * @param files
     */
    private void upload(ArrayList<File> files) {
        // Collects the thumbnails for this submit. It is replaced on each upload, so
        // deleteThumbFile only ever sees the latest batch.
        thumbFiles = new ArrayList<>();
        dialog.setMessage("请稍候...");
        dialog.show();
        Observable.from(files)
                .map(new Func1<File, File>() {
                    @Override
                    public File call(File file) {
                        // Writes a "thumb_" copy next to the source image, overwriting any earlier
                        // one. Runs on the IO scheduler.
                        File file1 = null;
                        try {
                            byte[] bytes = NativeImageLoader.getInstance().getThumbBitmapForFile(file, true);
                            file1 = new File(file.getParent(), "thumb_" + file.getName());
                            if (!file1.exists()) {
                                file1.createNewFile();
                            }
                            FileOutputStream fos = new FileOutputStream(file1);
                            try {
                                fos.write(bytes);

                                fos.flush();
                            } finally {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A file that fails to write is returned as null and skipped in
                            // onNext, so one bad image does not stop the others.
                            file1 = null;
                        }
                        return file1;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        // Runs on the main thread after every file has been handled. Only the
                        // thumbnails that were written successfully are uploaded.
                        uploadFiles(thumbFiles);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ShowToast.showToast("上传错误，请重试");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(File file) {
                        if (file != null) {
                            thumbFiles.add(file);
                        }
                    }
                });
    }

    /**
     * Deletes the thumbnails on an IO thread, without waiting and without reporting the result.
     */
    private void deleteThumbFile() {
        if (VerificationUtil.noEmpty(thumbFiles)) {
            Observable.from(thumbFiles).subscribeOn(Schedulers.io()).subscribe(new Action1<File>() {
                @Override
                public void call(File file) {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 获取图片
        super.onActivityResult(requestCode, resultCode, data);
        // currClickPos must be a valid card index, because a result that arrives after the cards
        // changed, or before any card was tapped, is ignored.
        if (0x81 == requestCode && RESULT_OK == resultCode && data != null && currClickPos >= 0 && currClickPos <= adapters.size() - 1) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (VerificationUtil.noEmpty(list)) {
                // The picker returns the full selection, preselected images included, so the grid
                // is rebuilt from it instead of appended to.
                adapters.get(currClickPos).clearList();
                for (int i = 0; i < list.size(); i++) {
                    adapters.get(currClickPos).add(new AdapterImage.Item(0, list.get(i)));
                }
                // The placeholder is added back only below the 5-image limit. With 5 images the
                // grid has no placeholder, so it cannot open the picker again.
                if (list.size() != 5) {
                    adapters.get(currClickPos).add(new AdapterImage.Item(1, ""));
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
