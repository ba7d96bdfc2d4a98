/*
 * Shows each comment on a document as one text row. The string itself is the row text, and the
 * values 12 and 0xFF333333 are passed to TextRowAdapter.
 */
package com.galnovik.ctutmf.stu.ui.courselearning.adapter;

import android.content.Context;

import com.galnovik.ctutmf.stu.adapter.TextRowAdapter;

/**
 * 文档评论列表，每行一条评论内容
 */
public class WordpptCommentListAdapter extends TextRowAdapter<String> {

    public WordpptCommentListAdapter(Context context) {
        super(context, 12, 0xFF333333);
    }

    @Override
    protected String getText(String item) {
        return item;
    }
}
