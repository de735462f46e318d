/*
 * Full-screen popup over a translucent dark backdrop that offers photo actions: take a photo, pick
 * from the gallery and, depending on the mode, remove the current picture. Each action button
 * calls the matching Listener method and then dismisses the popup. Taps on the backdrop or on
 * cancel only dismiss it. The mode is read once, in the constructor, so changing the mode later
 * has no effect on the buttons.
 */
package com.quatatra.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cynotec.R;

public class PhotoActionPopup extends PopupWindow {

	public static final int MODE_NO_PHOTO = 0;
	public static final int MODE_PHOTO_ALLOW_PRIMARY = 3;
	private Listener mListener;
	private Context mContext;
	private int mode;

	public PhotoActionPopup(Context context, Listener listener, final int mode) {
		super(context);
		mListener = listener;
		mContext = context;
		this.mode = mode;
		View v = LayoutInflater.from(mContext).inflate(R.layout.photo_pop, null);
		// The inflated root fills the whole window, so a tap anywhere outside the inner panel
		// reaches this listener and closes the popup.
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// An empty listener makes the panel clickable, so taps inside it are consumed here instead
		// of reaching the root and dismissing the popup.
		v.findViewById(R.id.bottom).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
		v.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	dismiss();
            }
        });
		// Only MODE_NO_PHOTO hides the remove button; any other value, not just
		// MODE_PHOTO_ALLOW_PRIMARY, shows it and wires it to the listener.
		if(mode == MODE_NO_PHOTO)
			v.findViewById(R.id.remove).setVisibility(View.GONE);
		else
			v.findViewById(R.id.remove).setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // The listener runs before dismiss(), so it is called while the popup is still
	                // showing; mListener is used without a null check.
	                mListener.onRemovePictureChosen();
	                dismiss();
	            }
	        });
		v.findViewById(R.id.camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onTakePhotoChosen();
                dismiss();
            }
        });
		v.findViewById(R.id.gallery).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onPickFromGalleryChosen();
				dismiss();
			}
		});
		setContentView(v);
		// Configure window
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key events such as back while it is showing.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// ARGB 0xb0000000 is black with alpha 0xb0 (176 of 255, about 69% opaque), which dims
		// whatever lies behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
	}

	/**
	 * Called whenever an action is selected from the popup.
	 */
	public interface Listener {

		void onRemovePictureChosen();

		void onTakePhotoChosen();

		void onPickFromGalleryChosen();
	}

}
