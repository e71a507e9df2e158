/*
 * Lists device images newest first in a grid and returns the user's choice to the caller with
 * RESULT_OK. onCreate reads the limit, loads every path at once from MediaStore, then connects an
 * inline adapter that draws a check mark for each path in the selected list. With a limit of 1, a
 * tap ends the activity at once with a String. Otherwise taps toggle selection up to the limit,
 * and the button returns the ArrayList.
 */
package com.selvirel.lrdj.view.publicfunction;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;

/**
 * 选择图片：从相册中选取至多 intent_max_num 张（默认 9 张）。只选一张时点击即返回图片路径（String），
 * 否则按确定返回路径列表（ArrayList），结果放在 intent_selected_picture 中
 */
public class SelectPictureActivity extends UIDetailActivity {

    /**
     * All image paths in query order; loaded once, before the adapter exists.
     */
    private final ArrayList<String> pictures = new ArrayList<String>();
    /**
     * Selected paths in tap order; never longer than maxNum.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private int maxNum;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.select_picture);
        setPageName("选择图片");
        // A missing extra means a limit of 9.
        maxNum = getIntent().getIntExtra("intent_max_num", 9);
        // The query runs on the calling thread inside onCreate, so a large gallery delays the
        // first screen.
        loadPictures();

        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.select_picture_grid_item, parent, false);
                }
                ImageLoader.getInstance().displayImage("file://" + pictures.get(position),
                        (ImageView) convertView.findViewById(R.id.imageView));
                convertView.findViewById(R.id.checkedImageView).setVisibility(
                        selected.contains(pictures.get(position)) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = pictures.get(position);
                // Single-pick mode skips the selection list and returns the tapped path as a
                // String extra.
                if (maxNum == 1) {
                    finishWith(new Intent().putExtra("intent_selected_picture", path));
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxNum) {
                    selected.add(path);
                } else {
                    ModuleInterface.getInstance().showToast(SelectPictureActivity.this,
                            "最多选择" + maxNum + "张图片", Toast.LENGTH_SHORT);
                }
                // Redraws the grid so check marks match the selection after any tap.
                adapter.notifyDataSetChanged();
            }
        });
        Button selectBtn = (Button) findViewById(R.id.btn_select);
        // The button is used only in multi-pick mode.
        selectBtn.setVisibility(maxNum == 1 ? View.GONE : View.VISIBLE);
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the list even when nothing is selected, so the caller may get an empty
                // ArrayList.
                finishWith(new Intent().putExtra("intent_selected_picture", selected));
            }
        });
        // An empty result, including a null cursor, shows the no-data page instead of the grid.
        if (pictures.isEmpty()) {
            showNoData("相册中没有图片", 0);
        } else {
            showPage();
        }
    }

    /** 相册中的图片，最新的在前 */
    private void loadPictures() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves pictures empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            pictures.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void finishWith(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }
}
