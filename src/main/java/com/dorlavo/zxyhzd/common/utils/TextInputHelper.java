/*
 * Enables or disables one main view based on the text in a set of watched TextViews. addViews
 * registers this object as a TextWatcher on each view and runs a check at once. Each later edit
 * reruns afterTextChanged. The main view is disabled when any watched field is blank, when a
 * phone-prompt field holds a number that fails the check, or when the main view's own text is the
 * unsupported-bank-card message. Otherwise it is enabled. removeViews detaches the listener and
 * drops the list.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本输入助手.
 * 
 */
public class TextInputHelper implements TextWatcher {

	private boolean isAlpha;

	/**
	 * View whose enabled state is driven. afterTextChanged casts it to TextView, so it must be
	 * one.
	 */
	private View mMainView;

	/**
	 * Watched fields. Null until the first addViews and again after removeViews; afterTextChanged
	 * treats null as nothing to check.
	 */
	private List<TextView> mViewSet;

	public TextInputHelper(View v) {
		this(v, true);
	}

	public TextInputHelper(View v, final boolean alpha) {
		if (v == null) {
			throw new IllegalArgumentException("The view is empty");
		}

		this.mMainView = v;
		this.isAlpha = alpha;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// empty
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// empty
	}

	public void addViews(TextView... views) {
		if (views == null) {
			return;
		}

		if (mViewSet == null) {
			mViewSet = new ArrayList<TextView>(views.length - 1);
		}
		
		for (TextView mView : views) {
			mView.addTextChangedListener(this);
			mViewSet.add(mView);
		}

		// The null argument is harmless, because afterTextChanged ignores it and rereads every
		// watched view, so the main view's state matches the fields right away.
		this.afterTextChanged(null);
	}

	public void removeViews() {
		if (mViewSet == null) {
			return;
		}
		for (TextView mView : mViewSet) {
			mView.removeTextChangedListener(this);
		}
		mViewSet.clear();
		// Nulling the list makes any pending afterTextChanged call return without touching the
		// main view.
		mViewSet = null;
	}

	/**
	 * 设置主视图是否可以点击.
	 */
	public void setEnabled(boolean enable) {
		// Returns early when the state already matches, so repeated checks on each keystroke don't
		// reset the view.
		if (enable == mMainView.isEnabled()) {
			return;
		}

		if (enable) {
			mMainView.setEnabled(true);
		} else {
			mMainView.setEnabled(false);
		}
	}

	@Override
	public synchronized void afterTextChanged(final Editable s) {
		if (mViewSet == null) {
			return;
		}

		// Stops at the first failing field. A phone field passes only if its trimmed text is at
		// least 11 chars and starts with "1": "13800000000" passes, "2380000000" fails.
		for (TextView mView : mViewSet) {
			if ("".equals(mView.getText().toString().trim())) {
				setEnabled(false);
				return;
			} else if (mView.getHint() != null
					&& mView.getHint().toString().contains("请输入手机号")
					&& (mView.getText().toString().trim().length() < 11 || !mView
							.getText().toString().trim().startsWith("1"))) {
				setEnabled(false);
				return;
			}
		}
		// Checked after the fields, so a main view showing this message stays disabled even when
		// every field is valid.
		if(("暂不支持该银行卡").equals(((TextView)mMainView).getText().toString().trim())){
			setEnabled(false);
			return;
		}

			// Reached only when every field passed and the main view's text is not the
			// unsupported-card message.
			setEnabled(true);

	}
}
