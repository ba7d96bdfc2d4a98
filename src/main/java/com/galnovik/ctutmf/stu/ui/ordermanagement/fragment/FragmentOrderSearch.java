/*
 * Base for order-list fragments that reload their list for a search text.
 */
package com.galnovik.ctutmf.stu.ui.ordermanagement.fragment;

import com.galnovik.bttenlibrary.base.FragmentSupport;

public abstract class FragmentOrderSearch extends FragmentSupport {
    /**
     * 搜索
     */
    public abstract void search(String content);
}
