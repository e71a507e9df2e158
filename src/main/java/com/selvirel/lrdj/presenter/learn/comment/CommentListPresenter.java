/*
 * Loads a comment list through the model and reports to the same view interface the check-list
 * screen uses, through its comment callbacks. The anonymous PresenterImpl passed to
 * getCommentListM sends a list with rows to onCommentListSuccess together with the parsed total.
 * Empty data, conversion errors and business errors are mapped to onCommentListFailed, and
 * transport errors go to onHttpFailed.
 */
package com.selvirel.lrdj.presenter.learn.comment;

import android.content.Context;

import com.selvirel.lrdj.beans.learn.comment.CommentListResBean;
import com.selvirel.lrdj.model.learn.comment.CommentListModel;
import com.selvirel.lrdj.model.learn.comment.CommentListModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.learn.check.SelectcheckViewImpI;
import com.loopj.android.http.RequestParams;

public class CommentListPresenter extends BasePresenter implements CommentListPresenterImpI {

    private Context context = null;
    private SelectcheckViewImpI selectcheckViewImpI = null;
    private CommentListModelImpI commentListModelImpI = null;

    public CommentListPresenter(Context context, SelectcheckViewImpI selectcheckViewImpI) {
        this.context = context;
        this.selectcheckViewImpI = selectcheckViewImpI;
        // The model is created per presenter from the context passed in.
        commentListModelImpI = new CommentListModel(context);
    }

    @Override
    public void getCommentListP(RequestParams params) {
        commentListModelImpI.getCommentListM(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    CommentListResBean commentListResBean = (CommentListResBean) obj;
                    // A null bean or zero rows counts as failure "-1". A null content list throws
                    // and is caught below.
                    if (commentListResBean != null && commentListResBean.getContent().size() > 0) {
                        int count=0;
                        String total=commentListResBean.getTotleCount();
                        // Count stays 0 when the total is null or empty, so "12" becomes 12 and ""
                        // becomes 0.
                        if(total!=null && !"".equals(total)){
                            count=Integer.parseInt(commentListResBean.getTotleCount());
                        }
                        selectcheckViewImpI.onCommentListSuccess(commentListResBean.getContent(),count);
                    } else {
                        selectcheckViewImpI.onCommentListFailed("-1", "返回数据为空");
                    }
                }catch (Exception e){
                    // Catching Exception keeps a bad cast or a non-numeric total such as "1.5"
                    // from propagating out of the callback, and reports it as code "-1".
                    selectcheckViewImpI.onCommentListFailed("-1", "Page转换异常");

                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                selectcheckViewImpI.onCommentListFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                selectcheckViewImpI.onHttpFailed(msg);
            }
        });
    }


}
