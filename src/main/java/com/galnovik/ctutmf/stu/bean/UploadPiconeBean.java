package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.List;

/**
 * Picture upload reply: the URLs of the stored files.
 * {"status":"success","msg":"成功","data":["http://…/a.jpg"]}
 */
public class UploadPiconeBean extends ResponseBean {

    private List<String> data;

    @Override
    public List<String> getData() {
        return data;
    }
}
