/*
 * Shows the prize grid screen: onCreate sets the layout, finds the views, builds a PrizePresenter
 * with this activity as its view and asks it for prizes with a fixed childId parameter. The
 * presenter answers through onSuccess, onFailed or onHttpFailed. On success the grid adapter is
 * created the first time and refreshed afterwards, and the first prize image is shown in the
 * detail image. Tapping a grid cell shows that prize's image in the same detail view.
 */
package com.selvirel.lrdj.view.prize;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.prize.PrizeItem;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.prize.PrizePresenter;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class PrizeListActivity extends UIDetailActivity implements PrizeViewImpl{

    private GridView gridView;
    private Context context;
    private PrizeGridAdapter adapter;
    private PrizePresenter prizePresenter;
    
    private LinearLayout itemDetaillayout;
    private ImageView img;
    private TextView name;
    private TextView describe;
    private Button buy;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.prize);
        MyApplication.getInstance().addActivity(this);
        setPageName("大礼包");
        init();
        // context must be set before the presenter is built, because it is handed to the presenter
        // and later to the adapter and toasts.
        context = this;
        prizePresenter = new PrizePresenter(context, this);
        RequestParams params = new RequestParams();
        params.add("childId", "1");
        prizePresenter.getPrizeP(params);
    }

    private void init(){
    	gridView =(GridView) findViewById(com.selvirel.sharesdk.R.id.gridView);
    	itemDetaillayout =(LinearLayout) findViewById(R.id.itemDetaillayout);
    	img=(ImageView) findViewById(R.id.img);
    	name=(TextView) findViewById(R.id.name);
    	describe=(TextView) findViewById(R.id.describe);
    	buy=(Button) findViewById(R.id.buy);
    	// The tapped item is read back from the grid's own adapter, so it matches whatever list
    	// was last set.
    	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				PrizeItem sel= (PrizeItem) parent.getAdapter().getItem(position);
				sel.getObjTypeImg();
				ImageUtil.Display(img,sel.getObjTypeImg(),
						R.drawable.drawable_transparent,
						R.drawable.drawable_transparent, false,null);
				
			}
		});
    }
    @Override
    public void onSuccess(List<PrizeItem> prizelist) {
        showPage();
        // Only a non-empty list gives a first prize to preview; a null or empty list leaves the
        // detail image untouched.
        if(prizelist!=null && prizelist.size()>0){
        	ImageUtil.Display(img,
					prizelist.get(0).getObjTypeImg(),
					R.drawable.drawable_transparent,
					R.drawable.drawable_transparent, false,null);
        }
        // The first response creates and attaches the adapter; later ones reuse it and just swap
        // its list.
        if (adapter == null) {
            adapter = new PrizeGridAdapter(context, prizelist);
            gridView.setAdapter(adapter);
        } else {
            adapter.setList(prizelist);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(String statusCode, String error) {
        // Only status "-1" shows the no-data state; other failure codes change nothing on screen.
        if (statusCode.equals("-1")) {
            showNoData();
        }
    }
    @Override
    public void onHttpFailed(String msg) {
        ModuleInterface.getInstance().showToast(context, msg, Toast.LENGTH_SHORT);
    }

}
