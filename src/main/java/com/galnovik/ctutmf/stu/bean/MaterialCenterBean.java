package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * Teaching material list rows (AdapterMaterial); no field is read yet.
 */
public class MaterialCenterBean extends ResponseBean {

    public static class DataBean {
    }
}
