package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * last_return 1: this is the order's last return, so the freight is refunded too.
 * {"status":"success","msg":"成功","data":{"last_return":1}}
 */
public class ReturnFreightBean extends ResponseBean {

    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int last_return;

        public int getLast_return() {
            return last_return;
        }
    }
}
