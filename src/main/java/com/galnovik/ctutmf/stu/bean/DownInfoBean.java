/*
 * Describes one download both as a greenDAO entity and as a Parcelable. DownInfoBeanDao stores the
 * fields in a row, and the Parcel code copies the same fields to pass between components. The
 * database assigns the id on insert. status and progress are plain ints that the caller updates
 * through setters.
 */
package com.galnovik.ctutmf.stu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 下载记录（greenDAO实体），status：0 未下载 1 连接中 2 连接失败 3 下载中 4 暂停 5 失败 6 完成
 */
@Entity
public class DownInfoBean implements Parcelable {

    /**
     * A boxed Long, so null means the bean is not stored yet; DownInfoBeanDao sets it from the row
     * id after insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /** 资源id */
    private String rid;
    private String title;
    private String img;
    /** 文件名（不含扩展名） */
    private String name;
    /** 下载地址，同一地址只保存一条 */
    private String url;
    /** 文件扩展名，如 mp4、doc、pdf */
    private String type;
    /** 已下载/总大小的显示文字 */
    private String downloadPerSize;
    /**
     * Stored as an int, so every row has a value, 0 by default.
     */
    private int status;
    /** 0-100 */
    private int progress;

    /**
     * Takes all ten fields in the same order as the table columns, e.g. to build an entity from
     * stored values.
     */
    public DownInfoBean(Long id, String rid, String title, String img, String name, String url,
                        String type, String downloadPerSize, int status, int progress) {
        this.id = id;
        this.rid = rid;
        this.title = title;
        this.img = img;
        this.name = name;
        this.url = url;
        this.type = type;
        this.downloadPerSize = downloadPerSize;
        this.status = status;
        this.progress = progress;
    }

    /**
     * DownInfoBeanDao.readEntity needs this constructor: it creates an empty bean and fills it
     * through setters.
     */
    public DownInfoBean() {
    }

    protected DownInfoBean(Parcel in) {
        // readValue pairs with writeValue below and keeps a null id as null, which reading a
        // primitive long could not do.
        id = (Long) in.readValue(Long.class.getClassLoader());
        rid = in.readString();
        title = in.readString();
        img = in.readString();
        name = in.readString();
        url = in.readString();
        type = in.readString();
        downloadPerSize = in.readString();
        // status and progress follow the eight nullable values; this order must match
        // writeToParcel exactly.
        status = in.readInt();
        progress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so an id that is still null survives the
        // trip.
        dest.writeValue(id);
        dest.writeString(rid);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(downloadPerSize);
        dest.writeInt(status);
        dest.writeInt(progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The runtime looks up this field by name to rebuild a DownInfoBean from a Parcel.
     */
    public static final Creator<DownInfoBean> CREATOR = new Creator<DownInfoBean>() {
        @Override
        public DownInfoBean createFromParcel(Parcel in) {
            return new DownInfoBean(in);
        }

        @Override
        public DownInfoBean[] newArray(int size) {
            return new DownInfoBean[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // No clamping happens here; values outside 0-100 are kept as given.
        this.progress = progress;
    }
}
