/*
 * Search page whose delete and done buttons follow the text field's content. The activity is its
 * own TextWatcher and click listener. While the field is empty both buttons are gone and the done
 * button reads the cancel label. Once text is typed both buttons show and the label becomes
 * search.
 */
package com.selvirel.lrdj.view.menu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

/**
 * 搜索
 */
public class SearchActivity extends UIDetailActivity implements TextWatcher {

    private EditText SearchTextedt = null;
    private Button SearchDeletebtn = null;
    private Button SearchDonebtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.menu_search);
        initViews();
        showPage();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        SearchTextedt = (EditText) findViewById(R.id.search_searchcontent_edt);
        SearchDeletebtn = (Button) findViewById(R.id.search_delete_btn);
        SearchDonebtn = (Button) findViewById(R.id.search_done_btn);
        setListener();
    }

    /**
     * 控件状态变化
     */
    private void changViewVisible(int visible) {
        SearchDeletebtn.setVisibility(visible);
        SearchDonebtn.setVisibility(visible);
    }

    /**
     * Called on every text change, so the done label always matches the current field state.
     */
    private void settext(String name) {
        SearchDonebtn.setText(name);
    }

    private void setListener() {
        SearchTextedt.addTextChangedListener(this);
        SearchDeletebtn.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes whitespace-only input count as empty, e.g. three spaces hides both
        // buttons.
        if (s.toString().trim().length() == 0) {
            changViewVisible(View.GONE);
            settext("取消");
        } else {
            changViewVisible(View.VISIBLE);
            settext("搜索");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the delete button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_delete_btn:
                // Clearing the field fires onTextChanged with empty text, which hides both buttons
                // with no extra call here.
                SearchTextedt.setText("");
                break;

            default:
                break;
        }
    }

}
