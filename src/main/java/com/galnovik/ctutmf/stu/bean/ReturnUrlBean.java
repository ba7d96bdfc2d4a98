/*
 * Declares nothing of its own, so it carries only the fields that ResponseBean defines.
 */
package com.galnovik.ctutmf.stu.bean;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

public class ReturnUrlBean extends ResponseBean {
}
