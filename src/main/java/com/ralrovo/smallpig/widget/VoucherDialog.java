/*
 * Shows the activity_voucher layout as a dialog sized to the full screen, which only its cancel
 * image closes.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralrovo.smallpig.R;

import gao.ghqlibrary.helpers.MeasureHelper;
import gao.ghqlibrary.widget.BaseDialog;

public class VoucherDialog extends BaseDialog {
	
	ImageView mCancelImage;

	public VoucherDialog(Context context, int theme) {
		super(context, theme);
	}

	public VoucherDialog(Context context) {
		super(context);
	}
	
	/**
	 * Width and height both use the screen size, so the dialog covers the whole display.
	 */
	@Override
	public int getHeight() {
		return MeasureHelper.getScreenHeight();
	}
	
	@Override
	public int getWidth() {
		return MeasureHelper.getScreenWidth();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_voucher;
	}
	
	@Override
	public void init() {
		super.init();
		// The layout must contain an ImageView with id cancel, or this cast and the listener setup
		// fail.
		mCancelImage = (ImageView) mView.findViewById(R.id.cancel);
		mCancelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
}
