/*
 * Asks the kindergarten game-theme model for a page of items and turns its asynchronous answer
 * into calls on the view. GameThemeKin hands the request parameters to the model together with an
 * anonymous PresenterImpl, and the model later calls one of its three methods. A non-empty content
 * list goes to onGameThemeSuccess with a parsed total. An empty or missing list, a business error
 * and a transport error each end in a failure method on the view.
 */
package com.selvirel.lrdj.presenter.gametheme.gamethemekindergarten;

import android.content.Context;

import com.selvirel.lrdj.beans.gamestheme.GameThemeItem;
import com.selvirel.lrdj.beans.gamestheme.GameThemeResBean;
import com.selvirel.lrdj.model.gametheme.gamethemekindergarten.GameThemeKinModel;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.ganmethem.GameThemeViewImpI;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class GameThemeKinPresenter extends BasePresenter implements GameThemeKinPresenterImpI{

    private Context context;
    private GameThemeViewImpI gameThemeViewImpI;
    private GameThemeKinModel gameThemeKinModel;


    public GameThemeKinPresenter(Context context,GameThemeViewImpI gameThemeViewImpI){
        this.context=context;
        this.gameThemeViewImpI = gameThemeViewImpI;
        // The model is built here from the same context, so each presenter owns one model for its
        // lifetime.
        gameThemeKinModel = new GameThemeKinModel(context);
    }

    @Override
    public void GameThemeKin(RequestParams requestParams) {
          gameThemeKinModel.GameThemeKin(requestParams, new PresenterImpl() {
              @Override
              public void onSuccess(Object object) {
                  GameThemeResBean gameThemeResBean = (GameThemeResBean)object;
                  // A null or empty content list is not passed on; it is treated as a business
                  // failure with code -1.
                  if(gameThemeResBean.getContent()!=null&&gameThemeResBean.getContent().size()>0){
                      List<GameThemeItem> itemList = gameThemeResBean.getContent();
                      int count = 0;
                      String toalCount = gameThemeResBean.getTotleCount();
                      // The total stays 0 when the server sends null or an empty string. For
                      // example "37" gives 37, while text that is not an integer makes parseInt
                      // throw.
                      if(toalCount!=null&&!"".equals(toalCount)){
                          count = Integer.parseInt(toalCount);
                      }
                      gameThemeViewImpI.onGameThemeSuccess(itemList,count);
                  }else{
                     // Goes through this callback's own onBusinessFailed, so the view sees the
                     // same onGameThemeFailed path as for a server error.
                     onBusinessFailed("-1","数据相应有误");
                  }
              }

              @Override
              public void onBusinessFailed(String responseCode, String responseMsg) {
                  gameThemeViewImpI.onGameThemeFailed(responseCode,responseMsg);
              }

              @Override
              public void onHttpFailure(String failureMsg) {
                  gameThemeViewImpI.onHttpFailed(failureMsg);
              }
          });
    }

}
