/*
 * Lets a user edit a recipe entry's memo text and its pictures, then sends the change to the
 * server. The entry arrives as a serializable intent extra. Its server pictures and any newly
 * picked local pictures are shown together in one grid, and deleting an item updates whichever
 * backing list it came from. Sending first uploads local pictures when there are any, and only
 * submits the update with the combined file ids once the upload reports success. Presenter
 * callbacks post numbered messages to a handler, which closes the progress dialog, shows the
 * outcome and, on confirmed success, finishes with result code 1.
 */
package com.selvirel.lrdj.view.recipe.update;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.recipe.RecipeImgItemBean;
import com.selvirel.lrdj.beans.recipe.RecipeItemBean;
import com.selvirel.lrdj.beans.upload.UploadItemBean;
import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.MyGridView;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenter;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenterImpl;
import com.selvirel.lrdj.presenter.recipe.update.UpdateRecipePresenter;
import com.selvirel.lrdj.presenter.recipe.update.UpdateRecipePresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.upload.UploadViewImpl;
import com.selvirel.lrdj.view.publicview.PicGridAdapter;
import com.selvirel.lrdj.view.releasedynamical.PicListener;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class UpdateRecipeActivity extends UIDetailActivity implements UpdateRecipeViewImpl,UploadViewImpl {

    /**
     * Extras key under which the caller puts the RecipeItemBean to edit; init expects the starting
     * intent to carry extras holding this key.
     */
    public static final String UPDATE_RECIPE_DATA = "UPDATE_RECIPE_DATA";

    private UpdateRecipePresenterImpl updateRecipePresenter;
    private UploadPresenterImpl uploadPresenter;

    private ImageButton cameraIBtn;

    private RecipeItemBean recipeItemBean;

    private MyGridView imgsGridView;
    private EditText contentEdt;

    private PicGridAdapter adapter;
    /**
     * Paths of the server pictures currently shown, in grid order; its size is the boundary
     * between server and local items in the grid.
     */
    private ArrayList<String> bundleList = new ArrayList<>();
    /**
     * What the grid displays: bundleList followed by localList, rebuilt after each picture
     * selection.
     */
    private ArrayList<String> selectedPictureList = new ArrayList<>();
    //上传图片
    private ArrayList<String> localList = new ArrayList<>();

    /**
     * Items returned by the last successful upload; their ids follow the server ids in getPicIds.
     */
    private List<UploadItemBean> uploadRetList;
    /**
     * Server file entries from the edited recipe, including ones with id "0" that are kept out of
     * the grid but still contribute to getPicIds.
     */
    private List<RecipeImgItemBean> serverList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.update_recipe);

        MyApplication.getInstance().addActivity(this);

        setPageName("食谱修改");

        showPage();

        init();
    }

    private void init(){

        recipeItemBean = (RecipeItemBean)this.getIntent().getExtras().getSerializable(UPDATE_RECIPE_DATA);
        contentEdt = (EditText)findViewById(R.id.contentEdt);

        imgsGridView = (MyGridView)findViewById(R.id.imgsGridView);

        cameraIBtn = (ImageButton)findViewById(R.id.cameraIBtn);
        cameraIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Caps the picker at nine pictures minus those already from the server, e.g. 3
                // server pictures allow 6 picks; local picks are not subtracted because a new
                // selection replaces them.
                bundle.putInt("intent_max_num", 9 - bundleList.size());
                PageUtils.getInstance().startActivityForResult(UpdateRecipeActivity.this, SelectPictureActivity.class, bundle, 0);
            }
        });

        imgsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        //修改传过来的数据
        if(recipeItemBean != null){

            contentEdt.setText(recipeItemBean.getFoodMemo());

            if(recipeItemBean.getFileList() != null && recipeItemBean.getFileList().size() > 0){

                serverList = recipeItemBean.getFileList();
                for (RecipeImgItemBean bean : recipeItemBean.getFileList()) {
                    // Entries with file id "0" are not shown, so bundleList can be shorter than
                    // serverList; removePicture accounts for this when mapping a grid position
                    // back.
                    if(!bean.getFileId().equals("0"))
                        bundleList.add(bean.getFilePath());
                }

                selectedPictureList.addAll(bundleList);

                // The adapter is created here only when the recipe already has pictures; otherwise
                // onActivityResult creates it on the first selection.
                adapter = new PicGridAdapter(UpdateRecipeActivity.this, selectedPictureList, new PicListener() {
                    @Override
                    public void onDelete(int position) {
                        // Removes the picture at this grid position from the server or local list.
                        removePicture(position);

                    }
                });
                imgsGridView.setAdapter(adapter);

            }

        }

        leftTitleBtn.setText("取消");
        leftTitleBtn.setBackgroundResource(0);

        // The share button acts as the send button.
        titleShareBtn.setText("发送");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);

        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs regardless of resultCode; a returned intent with a missing or empty list leaves the
        // grid unchanged.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // The new selection replaces earlier local picks rather than adding to them.
                    localList = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                    if (localList != null && localList.size() > 0) {

                        // A fresh list is built so the grid shows server pictures first, then the
                        // local ones, matching the position split used in removePicture.
                        selectedPictureList = new ArrayList<>();
                        if(bundleList.size() > 0){
                            selectedPictureList.addAll(bundleList);
                        }
                        selectedPictureList.addAll(localList);

                        if (adapter == null) {
                            adapter = new PicGridAdapter(UpdateRecipeActivity.this, selectedPictureList, new PicListener() {
                                @Override
                                public void onDelete(int position) {
                                    removePicture(position);

                                }
                            });
                            imgsGridView.setAdapter(adapter);
                        } else {
                            adapter.setList(selectedPictureList);
                        }
                    }
                    break;
            }
        }
    }

    private void onCommit(){

        // Blank or whitespace-only text stops here, before any dialog or network call.
        if(contentEdt.getText().toString().trim().equals("")){
            ModuleInterface.getInstance().showToast(this, "请输入食谱内容", Toast.LENGTH_SHORT);
            return;
        }

        // The dialog stays up until the handler receives a success or failure message; an upload
        // success keeps it open while the update runs.
        ModuleInterface.getInstance().showProgressDialog(this,null);

        // With local pictures the update is deferred: the upload success callback stores the
        // returned ids and posts message 3, which calls update.
        if(localList != null && localList.size() > 0){
            upload(localList);
        }else{
            update(contentEdt.getText().toString().trim(),getPicIds());
        }

    }

    //获取文件id  先服务器返回的id，再加上上传返回的id
    private String getPicIds(){

        // Every id gets a trailing comma, e.g. server ids 12 and 15 plus uploaded 30 give
        // "12,15,30,"; with no pictures at all the result is empty.
        String ret = "";
        if(serverList != null && serverList.size() > 0){
            for (RecipeImgItemBean bean : serverList) {
                ret += bean.getFileId() + ",";
            }
        }

        if(uploadRetList != null && uploadRetList.size() > 0){
            for (UploadItemBean bean : uploadRetList) {
                ret += bean.getFileId() + ",";
            }
        }

        return ret;

    }

    // Grid holds the shown server pictures first, then the new local picks.
    private void removePicture(int position){
        selectedPictureList.remove(position);
        adapter.setList(selectedPictureList);
        // Server items occupy positions below bundleList.size(), so this branch handles a server
        // picture and the else branch a local one.
        if(position < bundleList.size()){
            bundleList.remove(position);
            // Counts only shown server entries to find the one at this position, e.g. ids [0,7,9]
            // show 7 and 9; deleting position 1 skips id 0, counts 7 as 0 and 9 as 1, and removes
            // 9.
            int shown = -1;
            for (int i = 0; serverList != null && i < serverList.size(); i++) {
                if(!serverList.get(i).getFileId().equals("0") && ++shown == position){
                    serverList.remove(i);
                    break;
                }
            }
        }else if(localList != null && position - bundleList.size() < localList.size()){
            // The local index is the grid position minus the number of server pictures, e.g.
            // position 4 with 3 server pictures removes localList[1].
            localList.remove(position - bundleList.size());
        }
    }

    private void update(String content,String pics){

        // Created on the first send and reused on later attempts.
        if(updateRecipePresenter == null){
            updateRecipePresenter = new UpdateRecipePresenter(this,this);
        }

        RequestParams params = new RequestParams();
        // Id and date come from the original entry, so only the memo and file ids change.
        params.add("detailId",recipeItemBean.getDetailId());
        params.add("foodDate",recipeItemBean.getFoodDate());
        params.add("foodMemo",content);
        params.add("fileIds",pics);

        updateRecipePresenter.updateRecippe(params);
    }

    private void upload(ArrayList<String> list){

        // Created on the first upload and reused on later attempts.
        if(uploadPresenter == null){
            uploadPresenter = new UploadPresenter(this,this);
        }

        uploadPresenter.upload(list);

    }

    /**
     * Presenter callbacks post here so the dialogs and the follow-up update run on the main
     * thread, where this handler is created. Codes: 0 means update succeeded, 1 update failed, 2
     * upload failed, 3 upload succeeded.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 0:
                    ModuleInterface.getInstance().dismissProgressDialog();
                    ModuleInterface.getInstance().showDialog(UpdateRecipeActivity.this, "修改成功", "", "确定", new SDKDialogClickListener() {
                        @Override
                        public void rightButtonClick(String falg) {
                            // Result code 1 tells the calling screen that the entry was changed.
                            UpdateRecipeActivity.this.setResult(1,null);
                            UpdateRecipeActivity.this.finish();
                        }

                        @Override
                        public void leftButtonClick(String falg) {

                        }
                    }, "");
                    break;
                case 1:
                    ModuleInterface.getInstance().dismissProgressDialog();
                    ModuleInterface.getInstance().showDialog(UpdateRecipeActivity.this, "修改失败，请重试", "", "确定", new SDKDialogClickListener() {
                        @Override
                        public void rightButtonClick(String falg) {

                        }

                        @Override
                        public void leftButtonClick(String falg) {

                        }
                    }, "");
                    break;
                case 2:
                    ModuleInterface.getInstance().dismissProgressDialog();
                    ModuleInterface.getInstance().showDialog(UpdateRecipeActivity.this, "文件上传失败，请重新上传", "", "确定",new SDKDialogClickListener() {
                        @Override
                        public void rightButtonClick(String falg) {

                        }

                        @Override
                        public void leftButtonClick(String falg) {

                        }
                    }, "");
                    break;
                case 3:
                    // Reads the text again at this point, so edits made during the upload are
                    // sent.
                    update(contentEdt.getText().toString().trim(),getPicIds());
                    break;
            }
        }

    };

    @Override
    public void onUpdateSuccess() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void oUpdateFailed(String retCode, String retMsg) {
        handler.sendEmptyMessage(1);
    }

    /**
     * This overload does nothing; the flow continues from the overload that receives the response.
     */
    @Override
    public void onUploadSuccess() {
    }

    @Override
    public void onUploadSuccess(UploadResBean uploadResBean) {
        // Stored before posting so that getPicIds, called from the handler, sees the new ids.
        uploadRetList = uploadResBean.getContent();
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onUploadFailed(String retCode, String retMsg) {
        handler.sendEmptyMessage(2);
    }
}
