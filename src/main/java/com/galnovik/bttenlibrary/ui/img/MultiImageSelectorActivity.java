/*
 * Picks images from the device. It scans the public Pictures and DCIM directories recursively for
 * files with known image suffixes, shows them newest first in a grid, optionally behind a camera
 * tile, and returns the chosen absolute paths in the select_result extra. In single mode a tap
 * returns at once. In multi mode taps toggle paths in resultList up to maxCount, and the commit
 * button returns. A camera shot is written to a new MediaStore entry, copied into the app's own
 * Pictures directory, and that copy's path is added and returned at once.
 */
package com.galnovik.bttenlibrary.ui.img;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnovik.bttenlibrary.R;
import com.galnovik.bttenlibrary.base.ActivitySupport;
import com.galnovik.bttenlibrary.base.adapter.BtAdapter;
import com.galnovik.bttenlibrary.util.ShowToast;
import com.galnovik.bttenlibrary.util.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 图片选择：列出外部存储图片目录（Pictures、DCIM）中的图片。
 * 参数：show_camera、max_select_count、select_count_mode（0 单选，1 多选）、default_list；
 * 结果：select_result（ArrayList&lt;String&gt; 图片路径）
 */
public class MultiImageSelectorActivity extends ActivitySupport {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Identifies the camera request in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 0x64;
    /**
     * Matched against the lowercased file name, so "IMG.JPG" matches ".jpg".
     */
    private static final String[] IMAGE_SUFFIX = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private TextView mis_back;
    private TextView mis_commit;
    private GridView mis_grid;
    private ImageAdapter adapter;

    private boolean showCamera;
    private int maxCount;
    private int mode;
    /**
     * The current selection of absolute paths. The grid checkboxes, the commit label and the
     * returned intent all read this same list.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * The MediaStore entry the camera writes to. It is saved with instance state because this
     * activity can be recreated while the camera app is in front.
     */
    private Uri cameraUri;

    @Override
    protected int getLayoutResId() {
        return R.layout.mis_activity_selector;
    }

    @Override
    protected void initView() {
        mis_back = findView(R.id.mis_back);
        mis_commit = findView(R.id.mis_commit);
        mis_grid = findView(R.id.mis_grid);
    }

    @Override
    protected void initListener() {
        mis_back.setOnClickListener(this);
        mis_commit.setOnClickListener(this);
        mis_grid.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults: camera tile shown, up to 9 images, multi mode.
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> defaultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths are kept only in multi mode, and they are not checked against maxCount
        // or against the scanned files.
        if (mode == MODE_MULTI && defaultList != null) {
            resultList.addAll(defaultList);
        }
        // The commit button is shown only in multi mode, because single mode returns on the first
        // tap.
        mis_commit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        updateCommit();

        adapter = new ImageAdapter(this);
        adapter.addList(loadImages(), false);
        mis_grid.setAdapter(adapter);
    }

    /** 图片目录中的全部图片，按修改时间从新到旧 */
    private List<String> loadImages() {
        List<File> files = new ArrayList<>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Comparing f2 to f1 sorts newer timestamps first, and Long.compareTo avoids the
                // overflow that subtracting could cause.
                return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private void collectImages(File dir, List<File> out) {
        // listFiles gives null for a missing or unreadable directory, and such directories are
        // skipped.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Recurses into subdirectories at any depth.
                collectImages(child, out);
            } else if (isImage(child.getName())) {
                out.add(child);
            }
        }
    }

    private boolean isImage(String name) {
        String lower = name.toLowerCase();
        for (String suffix : IMAGE_SUFFIX) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private void updateCommit() {
        // Example: 3 selected with a maximum of 9 shows the done text followed by "(3/9)". The
        // button is disabled while nothing is selected.
        mis_commit.setText(getString(R.string.mis_done) + "(" + resultList.size() + "/" + maxCount + ")");
        mis_commit.setEnabled(!resultList.isEmpty());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mis_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.mis_commit) {
            returnResult();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The camera tile sits at position 0 only when showCamera is set, which shifts every image
        // one place; getImage undoes that shift.
        if (adapter.isCamera(position)) {
            openCamera();
            return;
        }
        String path = adapter.getImage(position);
        if (mode == MODE_SINGLE) {
            resultList.clear();
            resultList.add(path);
            // In single mode the tap replaces any earlier selection and returns immediately.
            returnResult();
        } else if (resultList.contains(path)) {
            // A selected image can always be deselected, even at the limit, because the limit only
            // blocks adding.
            resultList.remove(path);
        } else if (resultList.size() >= maxCount) {
            ShowToast.showToast(this, "最多只能选择" + maxCount + "张图片");
        } else {
            resultList.add(path);
        }
        // Refreshes the count label and the checkboxes to match resultList.
        updateCommit();
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        // In multi mode the camera is blocked when the selection is full, since the photo would be
        // added on top of it.
        if (mode == MODE_MULTI && resultList.size() >= maxCount) {
            ShowToast.showToast(this, "最多只能选择" + maxCount + "张图片");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles the capture intent, a toast is shown and no MediaStore entry is
        // created.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ShowToast.showToast(this, "没有可用的相机");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The entry is created before launch so the camera writes into it through EXTRA_OUTPUT. If
        // the capture does not succeed, onActivityResult deletes it.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("camera_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, and camera results that arrive with no pending URI.
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            try {
                // 拍摄的图片复制到应用目录，返回其路径
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "IMG_" + System.currentTimeMillis() + ".jpg");
                // openInputStream may return null, and copy turns that into an IOException so the
                // toast path handles it.
                copy(getContentResolver().openInputStream(cameraUri), file);
                // In single mode the photo replaces the selection. In multi mode it is appended,
                // and openCamera has already checked that there is room.
                if (mode == MODE_SINGLE) {
                    resultList.clear();
                }
                resultList.add(file.getAbsolutePath());
                returnResult();
            } catch (IOException e) {
                ShowToast.showToast(this, "保存照片失败");
            }
        } else {
            // A capture that did not return RESULT_OK leaves an unused entry from openCamera, so
            // it is deleted.
            getContentResolver().delete(cameraUri, null, null);
        }
        // Cleared on every path, so a later result cannot reuse the same URI.
        cameraUri = null;
    }

    private void copy(InputStream in, File target) throws IOException {
        if (in == null) {
            throw new IOException("no image");
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Both streams are closed even when reading or writing fails.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        // Puts resultList itself into the result.
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Inner adapter that reads the activity's showCamera, mode and resultList directly, so
     * notifyDataSetChanged after a selection change redraws the checkboxes.
     */
    private class ImageAdapter extends BtAdapter<String> {

        ImageAdapter(Context context) {
            super(context);
        }

        boolean isCamera(int position) {
            return showCamera && position == 0;
        }

        String getImage(int position) {
            // Undoes the camera offset: with the camera shown, grid position 3 is list index 2.
            return getItem(showCamera ? position - 1 : position);
        }

        @Override
        public int getCount() {
            return super.getCount() + (showCamera ? 1 : 0);
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let camera tiles and image cells be recycled separately, which is why
            // getItemViewType returns only 0 or 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isCamera(position) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isCamera(position)) {
                // Reusing convertView is safe here because the list hands back only a view of the
                // same type.
                return convertView != null ? convertView : mInflater.inflate(R.layout.mis_item_camera, parent, false);
            }
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mis_item_image, parent, false);
            }
            ImageView image = ViewHolder.get(convertView, R.id.mis_image);
            CheckBox check = ViewHolder.get(convertView, R.id.mis_check);
            String path = getImage(position);
            // The checkbox is hidden in single mode.
            check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
            check.setChecked(resultList.contains(path));
            // Loads from the file path with a center crop so the image fills the cell.
            Glide.with(context).load(new File(path)).centerCrop().into(image);
            return convertView;
        }
    }
}
