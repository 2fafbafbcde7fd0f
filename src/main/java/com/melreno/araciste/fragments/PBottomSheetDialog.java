/*
 * Base for dialogs that sit as a sheet at the bottom of the screen. In onCreate it inflates the
 * subclass's layout, makes the window full width, content height, bottom-aligned and transparent,
 * and binds the subclass's ButterKnife fields to that view. It then applies the subclass's
 * cancelable choice.
 */
package com.melreno.araciste.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;

public abstract class PBottomSheetDialog extends Dialog {
	
	private Context context;

	public PBottomSheetDialog(Context context) {
		super(context,R.style.MaterialDialogSheet);
		this.context = context;
	}

	/**
	 * Unlike the public constructor, this one does not apply the MaterialDialogSheet style.
	 */
	protected PBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context=context;
	}

	/**
	 * The cast requires the dialog to have been built with a BaseActivity context; any other
	 * context throws ClassCastException here.
	 */
	public BaseActivity getActivity(){
		return (BaseActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		View view= View.inflate(getContext(),   getLayoutId(), null);

		getWindow().setGravity(Gravity.BOTTOM);



		setContentView(view);

		// Binding runs after setContentView, so the subclass's annotated fields and click handlers
		// refer to the inflated layout.
		ButterKnife.bind(this, view);

		setCancelable(isCancelable());
		setCanceledOnTouchOutside(true);

	}



	public abstract int getLayoutId();
	public abstract boolean isCancelable();





}
