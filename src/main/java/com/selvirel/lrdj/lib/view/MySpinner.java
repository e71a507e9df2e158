/*
 * A TextView that works as a drop-down picker. setAdapter loads the display strings and a parallel
 * code array, shows the first string and makes the view clickable. A click opens an AlertDialog
 * that lists the strings with radio buttons. The inner adapter and the outer view share
 * selectedText and the adapter's selectedItemId, and rows update both when they are drawn or
 * tapped, so getCurrentText and getCurrentCode read the index chosen last. setAdapter must run
 * before those getters and before any click, since they read mAdapter.
 */
package com.selvirel.lrdj.lib.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;

import java.util.ArrayList;

public class MySpinner extends TextView {

	private Context mContext;
	private AlertDialog alertDialog = null;
	private ArrayAdapter<String> mAdapter = null;
	private ArrayList<String> allamounts;
	private String selectedText = null;
	/**
	 * Indexed in parallel with the display strings, so it needs an entry for each selectable
	 * position; while null, getCurrentCode returns null.
	 */
	private String[] code = null;

	public MySpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public MySpinner(Context context) {
		super(context);
		mContext = context;
	}

	private void setItemText(String text) {
		this.setText(text);
	}

	public String getCurrentCode() {
		if (code != null) {
			return code[mAdapter.selectedItemId];
		} else {
			return null;
		}
	}

	public String getCurrentText() {
		if (allamounts == null) {
			return null;
		}
		// The index stays 0 until a row is drawn as matching or is tapped.
		final int i = mAdapter.selectedItemId;
		return allamounts.get(i);

	}

	public void setAdapter(String[] amounts, String[] code) {
		this.code = code;
		allamounts = new ArrayList<String>();
		for (int i = 0; i < amounts.length; i++) {
			allamounts.add(amounts[i]);
		}
		// amounts must hold at least one entry; the first entry becomes the initial selection and
		// the shown text.
		selectedText = amounts[0];
		setItemText(selectedText);
		mAdapter = new ArrayAdapter<String>(mContext, allamounts);
		setOnClickListener(mOnClickListener);
	}

	public int getSelectedItemId() {
		// Returns 0 both before any adapter exists and when the first row is selected.
		if (mAdapter != null) {
			return mAdapter.getSelectedId();
		} else {
			return 0;
		}
	}

	public void showListDialog() {
		// The dialog is built once and reused on later clicks.
		if (alertDialog == null) {
			alertDialog = new AlertDialog.Builder(mContext).create();
		}
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// The layout is put on the dialog's window after show(), replacing the content the
		// AlertDialog installs when shown; each time, the list is bound again to the same adapter.
		window.setContentView(R.layout.spinner_list);
		ListView listView = (ListView) window.findViewById(R.id.spinnerList);
		listView.setAdapter(mAdapter);
	}

	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			TextView textView = (TextView) view;
			if (textView != null) {
				// The view's current text becomes the value the rows compare against when the list
				// is drawn.
				selectedText = textView.getText().toString();
				showListDialog();
			}
		}
	};

	public class ArrayAdapter<T> extends BaseAdapter {
		private int selectedItemId = 0;
		private ArrayList<String> list;
		private LayoutInflater mInflater;

		public ArrayAdapter(Context context, ArrayList<String> array) {
			mInflater = LayoutInflater.from(context);
			list = array;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public String getItem(int position) {
			return list.get(position).toString();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int getSelectedId() {
			return selectedItemId;
		}

		public void setSelectedId(int selectedId) {
			selectedItemId = selectedId;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View itemView;
			if (convertView == null) {
				itemView = mInflater.inflate(R.layout.spinner_item, null);
			} else {
				itemView = convertView;
			}
			TextView tv = (TextView) itemView.findViewById(R.id.spinnerItem_text);
			tv.setText(list.get(position));

			RadioButton radioBtn = (RadioButton) itemView.findViewById(R.id.spinner_radioBtn);
			radioBtn.setChecked(false);
			// A row whose text equals selectedText is checked and its position recorded. With
			// duplicates, e.g. "A","B","A" and "A" selected, both "A" rows are checked and
			// selectedItemId ends at whichever was drawn last.
			if (selectedText.equals(tv.getText().toString())) {
				radioBtn.setChecked(true);
				selectedItemId = position;
			}

			// Both the row and its radio button call setSelectedData, so tapping either commits
			// the choice.
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setSelectedData(itemView, position);
				}
			});
			radioBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setSelectedData(itemView, position);
				}
			});

			// Position 0 takes the top background even in a one-item list, so a single row never
			// gets the bottom style.
			if (position == 0) {
				itemView.setBackgroundResource(R.drawable.lst_top_selector);
			} else if (position == getCount() - 1) {
				itemView.setBackgroundResource(R.drawable.lst_bottom_selector);
			} else {
				itemView.setBackgroundResource(R.drawable.lst_middle_selector);
			}
			return itemView;
		}

		/**
		 * Copies the tapped row's text onto the spinner, makes it the new comparison text, closes
		 * the dialog and stores the index the getters read.
		 */
		private void setSelectedData(View v, int position) {
			TextView tv = (TextView) v.findViewById(R.id.spinnerItem_text);
			setItemText(tv.getText().toString());
			selectedText = tv.getText().toString();
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			selectedItemId = position;
		}
	}
}
