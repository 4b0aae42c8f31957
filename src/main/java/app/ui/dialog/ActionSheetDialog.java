/*
 * Bottom-anchored action sheet built in code. It has an optional title, a column of text items
 * that each have their own click listener and are separated by 1dp dividers, and a cancel row set
 * apart by a 4dp top margin. Callers get a SheetBuilder from create, which constructs the dialog,
 * applies default cancel text and colours, and forwards each setter and addItem to that one
 * dialog. build then lays out the views, shows the dialog and returns it. Item texts and listeners
 * live in two parallel lists kept the same length by adding to both together.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import framework.core.ActivityContext;
import app.R;
import framework.core.Utils;

import java.util.ArrayList;

public class ActionSheetDialog extends BaseDialog{

	private TextView titleView, cancelView;

	private ArrayList<TextView> textViews;

	/**
	 * Parallel to itemListeners, so index i in each list describes the same row.
	 */
	private ArrayList<String> items;

	private ArrayList<View.OnClickListener> itemListeners;

	private View.OnClickListener cancelListener;

	Context context;

	private LinearLayout layout;
	private String title;
	private String cancelText;
	private int titleColor;
	private int cancelColor, itemColor;
	private int titleSize;
	private int cancelSize, itemSize;
	private int titleHeight;
	private int cancelHeight, itemHeight;
	/**
	 * Pixel offset of the window from the bottom edge, applied in build.
	 */
	private int offsetY;

	/**
	 * These colours override the defaults that init sets in the constructor, for example the title
	 * colour and the item colour.
	 */
	public static SheetBuilder create(ActivityContext helper){
		SheetBuilder builder = new SheetBuilder(helper.getContext());
		builder.setCancelText("取消");
		builder.setTitleColor(Color.parseColor("#000000"));
		builder.setCancelColor(Color.parseColor("#666666"));
		builder.setItemColor(Color.parseColor("#2d2d2d"));
		return builder;
	}

	public ActionSheetDialog(Context context){
		super(context, R.style.MActionSheetDialog);
		init(context);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, at density 1.5,
	 * 1dp gives 1.5 + 0.5 = 2.0, which becomes 2px, and at density 2.625 it gives 3.125, which
	 * becomes 3px.
	 */
	private int dpToPx(float value){
		return (int)(context.getResources().getDisplayMetrics().density * value + 0.5f);
	}

	/**
	 * Each call creates a fresh layout and appends the item views to textViews, so it is meant to
	 * run once, after all items and setters have been applied.
	 */
	private ActionSheetDialog build() {
		layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.parseColor("#00000000"));
		layout.setOrientation(LinearLayout.VERTICAL);

		// A title row is added only for a non-empty title, and its height is titleHeight.
		if(Utils.util().strings().isNotEmpty(title)){
			titleView = new TextView(context);
			titleView.setGravity(Gravity.CENTER);
			titleView.setText(title);
			titleView.setTextColor(titleColor);
			titleView.setTextSize(titleSize);
			titleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_top_up));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
			layout.addView(titleView, params);
		}

		for(int i = 0; i < items.size(); ++ i){
			// When title is non-null, a divider separates it from the first item.
			if(i == 0 && title != null){
				View view = new View(context);
				view.setBackgroundColor(Color.parseColor("#eeeeee"));
				layout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));
			}

			TextView view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setText(items.get(i));
			view.setTextColor(itemColor);
			view.setTextSize(itemSize);
			// With a title, every item except the last gets the middle selector and the last gets
			// the bottom one. Without a title, a single item gets the all-round selector.
			// Otherwise the first gets the top one and the last the bottom one, so three untitled
			// items get top, middle and bottom.
			if(title != null){
				if(i != items.size() - 1)
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layout_white_selector));
				else
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bottom_selector));
			}else{
				if(items.size() == 1)
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_white_selector));
				else if(i == 0)
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_top_selector));
				else if(i != items.size() - 1)
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layout_white_selector));
				else
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bottom_selector));
			}
			// Uses the listener at the same index as the item text.
			view.setOnClickListener(itemListeners.get(i));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
			layout.addView(view, params);
			textViews.add(view);

			// Dividers go only between items and never after the last one, because the cancel row
			// is set apart by its top margin instead.
			if(i != items.size() - 1){
				View divider = new View(context);
				divider.setBackgroundColor(Color.parseColor("#eeeeee"));
				layout.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));
			}
		}

		cancelView = new TextView(context);
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setText(cancelText);
		cancelView.setTextColor(cancelColor);
		cancelView.setTextSize(cancelSize);
		cancelView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_white_selector));
		cancelView.setOnClickListener(cancelListener);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, cancelHeight);
		params.setMargins(0, dpToPx(4), 0, 0);
		layout.addView(cancelView, params);

		// With bottom gravity, y raises the sheet offsetY pixels above the bottom edge of the
		// window.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().getAttributes().y = offsetY;
		show();
				
		// The column is pinned to the bottom of a full-size RelativeLayout, so the sheet spans the
		// full width and sits at the bottom.
		RelativeLayout rLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rLayout.addView(layout, rlp);
		//设置宽度
		setContentView(rLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Back and touches outside both dismiss the sheet.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		return this;
	}

	/**
	 * Runs from the constructor before any setter, so builder calls overwrite these defaults. Text
	 * sizes are in sp, and row heights are converted to pixels here.
	 */
	private void init(Context context)
	{
		this.context = context;
		cancelText = "取消";
		titleColor = Color.parseColor("#aaaaaa");
		cancelColor = Color.parseColor("#666666");
		itemColor = Color.parseColor("#666666");
		titleSize = 14;
		cancelSize = 16;
		itemSize = 16;
		titleHeight = dpToPx(40);
		cancelHeight = dpToPx(40);
		itemHeight = dpToPx(40);
		offsetY = dpToPx(10);

		textViews = new ArrayList<TextView>();
		items = new ArrayList<String>();
		itemListeners = new ArrayList<View.OnClickListener>();
	}

	/**
	 * Private, so items are added only through SheetBuilder.addItem.
	 */
	private void addItem(String itemText, View.OnClickListener listener){
		items.add(itemText);
		itemListeners.add(listener);
	}

	public void setCancelColor(int cancelColor) {
		this.cancelColor = cancelColor;
	}

	public void setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setItemColor(int itemColor) {
		this.itemColor = itemColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/**
	 * Owns one dialog from construction onward, forwards each setter to it and returns itself for
	 * chaining. build returns that same dialog.
	 */
	public static class SheetBuilder {

		ActionSheetDialog sheet;

		public SheetBuilder(Context context){
			sheet = new ActionSheetDialog(context);
		}

		public SheetBuilder setCancelColor(int color){
			sheet.setCancelColor(color);
			return this;
		}

		public SheetBuilder setCancelListener(View.OnClickListener listener){
			sheet.setCancelListener(listener);
			return this;
		}

		public SheetBuilder setCancelText(String text){
			sheet.setCancelText(text);
			return this;
		}

		public SheetBuilder addItem(String itemText, View.OnClickListener listener) {
			sheet.addItem(itemText, listener);
			return this;
		}

		public ActionSheetDialog build(){
			return sheet.build();
		}

		public SheetBuilder setItemColor(int color){
			sheet.setItemColor(color);
			return this;
		}

		public SheetBuilder setTitleColor(int color){
			sheet.setTitleColor(color);
			return this;
		}
	}
}
