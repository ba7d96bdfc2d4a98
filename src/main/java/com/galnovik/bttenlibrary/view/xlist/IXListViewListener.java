/*
 * Declares two no-argument callbacks, onRefresh and onLoadMore, for listeners to implement.
 */
package com.galnovik.bttenlibrary.view.xlist;

public interface IXListViewListener {
	
	void onRefresh();
	void onLoadMore();

}
