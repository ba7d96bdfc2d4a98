package com.galnovik.ctutmf.stu.ui.teachcenter;

/**
 *教材中心--tab栏选择接口，点击后没选中状态选中，选中状态非选中
 */
public interface ViewBaseAction {

	/**
	 * 筛选框隐藏
	 */
	public void hide();

	/**
	 * 筛选框显示
	 */
	public void show();

}
