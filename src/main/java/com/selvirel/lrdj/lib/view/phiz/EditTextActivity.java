/*
 * Implements a chat-style input screen where text and emoticon images are typed into an EditText
 * and echoed into a TextView. Choosing a grid item turns a drawable resource id into an HTML img
 * tag, and imageGetter parses that id back into a sized Drawable. On OK, the edit content goes to
 * HTML and back through Html.fromHtml, so the images survive into showText.
 */
package com.selvirel.lrdj.lib.view.phiz;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;

public class EditTextActivity extends Activity implements View.OnClickListener{

	private Button okBtn, backBtn;
	private TextView insetBtn;
	private GridView mGridview;
	private EditText edit;
	private TextView showText;

	private myEditText medit;

	private Editable.Factory mEditableFactory = Editable.Factory.getInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editimage);
		// The adapter must exist before findView runs, because findView hands it to the grid.
		mAdapter = new imageAdapter(this);
		findView();
	}

	private imageAdapter mAdapter;
	private void findView() {

		showText = (TextView) findViewById(R.id.show_text);
		insetBtn = (TextView) findViewById(R.id.inset_Btn);
		insetBtn.setOnClickListener(this);

		edit = (EditText) findViewById(R.id.edit);

		okBtn = (Button) findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(this);

		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);

		medit = (myEditText) findViewById(R.id.edit01);
		medit.setText("sssss");
		medit.insertIcon(R.drawable.smile);
		// The grid starts hidden and is shown only by the insert button.
		medit.setVisibility(View.GONE);

		mGridview = (GridView) findViewById(R.id.start_grid);
		mGridview.setAdapter(mAdapter);
		mGridview.setOnItemClickListener(listener);
		mGridview.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.inset_Btn) {
			mGridview.setVisibility(View.VISIBLE);
		} else if (id == R.id.ok_btn) {

			Log.v("edit==", edit.getText().toString());
			// Copies the edit content into a new Editable, so the HTML conversion works on a
			// snapshot rather than on the live field.
			Editable t = mEditableFactory.newEditable(edit.getText());

			// Strips literal paragraph tags before re-parsing; messages are then kept apart by the
			// explicit newline appended below.
			String chatStr = Html.toHtml(t).replace("<p>", "").replace("</p>", "");
			Log.v("chatStr==", chatStr);

			CharSequence cs = Html.fromHtml(chatStr, imageGetter, null);
			showText.append(cs);
			showText.append("\n");
			edit.setText("");
		} else if (id == R.id.back_btn) {
			finish();
		}
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The array value is used as a drawable resource id; writing it as the img src lets
			// imageGetter turn the text back into an int.
			int clickedImageId = imageAdapter.express[position];
			mGridview.setVisibility(View.GONE);
			CharSequence cs = Html.fromHtml("<img src='" + clickedImageId
					+ "'/>", imageGetter, null);
			edit.append(cs);
		}
	};

	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			// Every src must be a decimal int string, or parseInt throws.
			int id = Integer.parseInt(source);
			Drawable d = getResources().getDrawable(id);
			// Bounds are set to the drawable's own size, because a Drawable with empty bounds
			// draws nothing inside the text.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	};

}
