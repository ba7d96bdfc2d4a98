/*
 * Holds the comments on a book. Each DataBean gives the commenter's nickname and avatar, the time,
 * a score, the text and a list of picture URLs.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Book comments; score 1-5.
 * {"status":"success","msg":"成功","data":[{"nick_name":"…","head_img":"…","addtime":"…","score":"5",
 *  "content":"…","img_url":["…"]}]}
 */
public class EvaluateBean extends ResponseBean {

    private List<DataBean> data;

    @Override
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String nick_name;
        private String head_img;
        private String addtime;
        /**
         * Text from "1" to "5"; parse it before use, e.g. "5" becomes 5 stars.
         */
        private String score;
        private String content;
        /**
         * Stays null unless filled, so check it before iterating over the pictures.
         */
        private ArrayList<String> img_url;

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<String> getImg_url() {
            return img_url;
        }
    }
}
