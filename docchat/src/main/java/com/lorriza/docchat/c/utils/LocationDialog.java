/*
 * Shows a full-width, centred dialog without a title, built from the location_dialog layout, with
 * an optional toggle image and OK and Cancel buttons. The hintChoose field carries the toggle
 * state between clicks, and OK passes its current value to the callback. Each ShowDialog call
 * builds a new Dialog and stores it in the field.
 */
package com.lorriza.docchat.c.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorriza.docchat.c.R;

public class LocationDialog {

	Context context;
	Dialog dialog;
	boolean hintChoose;

	public LocationDialog(Context context) {
		this.context = context;
		
	}

	/**
	 * hintShow decides whether the choose_loc image is visible, and hintC is the toggle's starting
	 * value.
	 */
	public void ShowDialog(boolean hintShow,boolean hintC,final CallBack callBack) {
		hintChoose=hintC;
		dialog = new Dialog(context, R.style.loading_dialog);

		View addView = LayoutInflater.from(context).inflate(
				R.layout.location_dialog, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(addView);
		dialog.setCanceledOnTouchOutside(true);

		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Setting the width to the screen's pixel width makes the dialog span the full display.
		p.width = context.getResources().getDisplayMetrics().widthPixels;
		dialog.getWindow().setAttributes(p); // 设置生效
		dialog.getWindow().setGravity(Gravity.CENTER);
		final ImageView locImageView=(ImageView) addView.findViewById(R.id.choose_loc);
		if(hintShow)
			locImageView.setVisibility(View.VISIBLE);
		else
			locImageView.setVisibility(View.GONE);
		
		if(hintChoose)
		{
		}

		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cancel:
					if (context==null || dialog == null) {
						return;
					}
					dialog.dismiss();
					break;
				case R.id.ok:
					// The callback may be null, and it runs before the dialog is dismissed.
					if(callBack!=null)
						callBack.callBack(hintChoose);
					if (context==null || dialog == null) {
						return;
					}
					dialog.dismiss();
					break;
				case R.id.choose_loc:
					// A click only flips the flag, and OK reports whatever value it holds at that
					// moment.
					hintChoose=!hintChoose;
					if(hintChoose)
					{
					}
					break;
				default:
					break;
				}
			}
		};
		locImageView.setOnClickListener(listener);
		addView.findViewById(R.id.cancel).setOnClickListener(listener);
		addView.findViewById(R.id.ok).setOnClickListener(listener);

		if (context==null || dialog == null) {
			return;
		}
		dialog.show();
	}
	public interface CallBack
	{
		public void callBack(boolean hincChoose);
	}
}
