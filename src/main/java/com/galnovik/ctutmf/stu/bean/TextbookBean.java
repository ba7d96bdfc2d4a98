package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * Textbook summary (getSummary); no field of it is read.
 */
public class TextbookBean extends ResponseBean {
}
