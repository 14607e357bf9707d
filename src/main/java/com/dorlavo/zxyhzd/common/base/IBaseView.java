/*
 * Contract for views that show or close a loading dialog and show toasts.
 */
package com.dorlavo.zxyhzd.common.base;

public interface IBaseView {

	/**
	 * 展示加载对话框
	 */
	void showLoadingDialog();

	/**
	 * 关闭加载对话框
	 */
	void closeLoadingDialog();

	void showToast(String msg);

}
