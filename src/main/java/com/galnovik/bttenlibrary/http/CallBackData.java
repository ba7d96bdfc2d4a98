package com.galnovik.bttenlibrary.http;

import com.galnovik.bttenlibrary.base.bean.ResponseBean;

/**
 * 数据回调接口
 *
 */
public interface CallBackData<T> {

	/**
	 * 失败回调
	 * 
	 * @param error
	 *            错误信息
	 */
	void onFail(String error);

	/**
	 * 成功回调
	 * 
	 * @param object
	 *            对象信息
	 */
	void onSuccess(ResponseBean<T> object);

}
