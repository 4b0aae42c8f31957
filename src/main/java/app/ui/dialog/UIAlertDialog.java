/*
 * Alert dialog that cannot be dismissed by an outside touch or by the back key. It is assembled by
 * AlertBuilder from an inflated layout. The builder collects the title, message, button texts and
 * listeners. create inflates the layout and fills its views, and it hides each button whose text
 * is null along with the related separator line. Each shown button is wired either to its
 * listener, with the matching DialogInterface button constant, or to a plain dismiss. create
 * returns the dialog without showing it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;

public class UIAlertDialog extends Dialog 
{
	public UIAlertDialog(Context context, int theme) {
		super(context, theme);
		this.setCanceledOnTouchOutside(false);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {  
      if (keyCode == KeyEvent.KEYCODE_BACK) {  
        if (event.getAction() == KeyEvent.ACTION_DOWN ) {  
          return true; 
        }  
    } 
    return super.onKeyDown(keyCode, event);  
  } 
	
	public static class AlertBuilder
	{
		private Context context;
		private String title;
		private String cancelText;
		private OnClickListener cancelListener;
		private String confirmText;
		private OnClickListener confirmListener;
		private String neutralText;
		private OnClickListener neutralListener;
		private String message;
		private View customView;
		
		public AlertBuilder(Context context)
		{
			this.context = context;
		}
		
		public AlertBuilder setTitle(String title)
		{
			this.title = title;
			return this;
		}
		
		public AlertBuilder setMessage(String message)
		{
			this.message = message;
			return this;
		}
		
		public AlertBuilder setCancelButton(String cancelText, final OnClickListener listener)
		{
			this.cancelText = cancelText;
			this.cancelListener = listener;
			return this;
		}
		
		public AlertBuilder setConfirmButton(final String confirmText, final OnClickListener listener)
		{
			this.confirmText = confirmText;
			this.confirmListener = listener;
			return this;
		}
		
		/**
		 * Each call inflates a new layout and builds a new dialog from the current builder fields.
		 */
		public UIAlertDialog create()
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final UIAlertDialog dialog = new UIAlertDialog(context, R.style.ui_alert_style);
			View layout = inflater.inflate(R.layout.dialog_uialert, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.title))
					.setText(title);
			((TextView) layout.findViewById(R.id.title)).getPaint().setFakeBoldText(true);
			// When the title is null or blank, the message text is centred.
			if(title==null||title.trim().length()==0)
				((TextView)layout.findViewById(R.id.message)).setGravity(Gravity.CENTER);
			
			// The neutral button and its single_line separator stay visible only when the neutral,
			// confirm and cancel texts are all non-null, and they are hidden otherwise.
			if(this.neutralText==null||this.confirmText==null||this.cancelText==null)
			{
				layout.findViewById(R.id.neutral_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.single_line).setVisibility(View.GONE);
			}else
			{
				((Button)layout.findViewById(R.id.confirm_btn)).setText(confirmText);
				if (neutralListener != null)
					layout.findViewById(R.id.neutral_btn).setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									neutralListener.onClick(dialog,
											DialogInterface.BUTTON_NEUTRAL);
								}
						});
				else
					layout.findViewById(R.id.neutral_btn).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
		});
			}
			
			// A null confirm text hides the confirm button and second_line, and gives the cancel
			// button the single-button background. The cancel branch below mirrors this for a null
			// cancel text.
			if (confirmText != null) {
				((Button)layout.findViewById(R.id.confirm_btn)).setText(confirmText);
				// Without a listener the button only dismisses the dialog. With one, the listener
				// receives BUTTON_POSITIVE, and the dialog stays open unless the listener
				// dismisses it.
				if (confirmListener != null)
					layout.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									confirmListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
						});
				else
					layout.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
		});
			}else
			{
				layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.second_line).setVisibility(View.GONE);
				layout.findViewById(R.id.cancel_btn).setBackgroundResource(R.drawable.uialert_single_button_select);
			}
			
			if (cancelText != null) {
				((Button)layout.findViewById(R.id.cancel_btn)).setText(cancelText);
				// A cancel listener receives BUTTON_NEGATIVE and is likewise responsible for
				// dismissing the dialog.
				if (cancelListener != null)
					layout.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							cancelListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				else
					layout.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			} else
			{
				layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
				layout.findViewById(R.id.second_line).setVisibility(View.GONE);
				layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.uialert_single_button_select);
			}

			// Message text takes precedence. A custom view replaces the contents of messageBox
			// only when message is null, and with neither set, the message view keeps its layout
			// text.
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (customView != null) {
				((RelativeLayout) layout.findViewById(R.id.messageBox))
						.removeAllViews();
				((RelativeLayout) layout.findViewById(R.id.messageBox)).addView(customView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
