/*
 * Shows the 共育成长 tab: a banner image that opens a web page, and a grid of tiles whose labels,
 * icons, descriptions and colors depend on AppConfig.appType. onCreate calls initData, which picks
 * four parallel arrays for the app type and copies them into lists. It then calls init, which
 * hands those lists to a GrowUpGridViewAdapter and wires the click listeners. A tile click reads
 * that tile's drawable id back from the adapter and switches on it to choose the screen to open
 * and the extras to send.
 */
package com.selvirel.lrdj.view.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvirel.lrdj.base.BaseTabActivity;
import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.view.Illustrated.IllustratedActivity;
import com.selvirel.lrdj.view.education.EducationThemActivity;
import com.selvirel.lrdj.view.ganmethem.GameThemeActivity;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.lessonplan.LessonplanActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GrowUpActivity extends BaseTabActivity{
	
	/**
	 * Holds this activity so the anonymous click listeners can pass it as the Context when
	 * starting screens.
	 */
	private Context context;

	private GridView habitsGridView = null;
	private GrowUpGridViewAdapter habitsAdapter = null;

	private GridView schoolGridView = null;
	private GrowUpGridViewAdapter schoolAdapter = null;
	
	private ImageView imageView = null;

	/**
	 * Filled by initData together with habitsDes, habitsIcon and color; index i of each array
	 * describes the same tile.
	 */
	private String[] habitsName;
	private String[] habitsDes;
	private List<String> habitsNameList;
	private List<String> habitsDesList;
	private Integer[] habitsIcon;
	private List<Integer> habitsIconList;
	private Integer[] color;
	private List<Integer> habitsColor;

	private String[] schoolName;
	private List<String> schoolNameList;
	private Integer[] schoolIcon;
	private List<Integer> schoolIconList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.grow_up, com.selvirel.lrdj.common.R.color.dy_fenggexian);
		MyApplication.getInstance().addActivity(this);
		this.context = this;
		// initData must run first, because init builds the adapter from the lists that initData
		// creates, and those fields are null until then.
		initData();
		init();

	}

	private void initData() {

		// Each branch sets all four arrays with three entries. "100" and "010" differ only in the
		// first tile's color, while "001" uses 育儿学堂 and 亲子任务 icons and texts for the first two
		// tiles.
		if (AppConfig.appType.equals("100")) {
			//共育成长
			habitsName = new String[]{"示范课","优质教案","优秀绘本"};
			habitsIcon = new Integer[]{R.drawable.growup_yuerxuetang,R.drawable.growup_youzhijiaoan,R.drawable.growup_huibengushi};
			color = new Integer[]{com.selvirel.lrdj.common.R.color.taolun,com.selvirel.lrdj.common.R.color.youzhi,com.selvirel.lrdj.common.R.color.youxiu};
			habitsDes = new String[]{"教育2~6岁孩子的热点知识","帮助老师学习和撰写教案","激发幼儿阅读兴趣，让孩子喜欢表达"};
		} else if (AppConfig.appType.equals("010")) {
			//共育成长
				habitsName = new String[]{"示范课","优质教案","优秀绘本"};
				habitsIcon = new Integer[]{R.drawable.growup_yuerxuetang,R.drawable.growup_youzhijiaoan,R.drawable.growup_huibengushi};
				color = new Integer[]{com.selvirel.lrdj.common.R.color.redian,com.selvirel.lrdj.common.R.color.youzhi,com.selvirel.lrdj.common.R.color.youxiu};
				habitsDes = new String[]{"教育2~6岁孩子的热点知识","帮助老师学习和撰写教案","激发幼儿阅读兴趣，让孩子喜欢表达"};
		} else if (AppConfig.appType.equals("001")) {
			//共育成长
			habitsName = new String[]{"育儿学堂","亲子任务","优秀绘本"};
			habitsIcon = new Integer[]{R.drawable.growup_yuerxuetang_jz,R.drawable.growup_qinzirenwu,R.drawable.growup_huibengushi};
			color = new Integer[]{com.selvirel.lrdj.common.R.color.taolun,com.selvirel.lrdj.common.R.color.qingzi,com.selvirel.lrdj.common.R.color.youxiu};
			habitsDes = new String[]{"教育2~6岁孩子的热点知识","不同年龄段孩子的闯关游戏","激发幼儿阅读兴趣，让孩子喜欢表达"};
		}



		// new ArrayList copies the array contents into resizable lists, and these lists, not the
		// arrays, are what the adapter receives.
		habitsNameList = new ArrayList<String>(Arrays.asList(habitsName));
		habitsIconList = new ArrayList<Integer>(Arrays.asList(habitsIcon));
		habitsDesList = new ArrayList<String>(Arrays.asList(habitsDes));
		habitsColor = new ArrayList<Integer>(Arrays.asList(color));

	}
	
	private void init(){

		// The banner image opens KindergartenWebView with a BannerImageItem built on the spot
		// rather than loaded from data.
		imageView = (ImageView) findViewById(R.id.dynamicImg);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BannerImageItem item = new BannerImageItem();
				item.setActionType("0");
				item.setTitle("蓝天公益行动");
				// The page URL comes from the map returned by Urls.getUrlByCode, looked up by its
				// code and cast to String.
				item.setBusinessURL((String) Urls.getUrlByCode().get("YSTZ1001005"));
				Bundle bundle = new Bundle();
				// The item reaches KindergartenWebView as a Serializable extra under the key
				// bean_obj.
				bundle.putSerializable("bean_obj", item);
				PageUtils.getInstance().startActivity(context, KindergartenWebView.class,
						bundle);
			}
		});
		habitsGridView = (GridView) findViewById(R.id.habitsGridView);
		relativeLayout_title.setBackgroundColor(getResources().getColor(com.selvirel.lrdj.common.R.color.title_bar_bg));
		setPageName("共育成长");
		// Argument order matters: icons, names, descriptions, colors, all sharing one index.
		habitsAdapter = new GrowUpGridViewAdapter(GrowUpActivity.this, habitsIconList, habitsNameList,habitsDesList,habitsColor);
		habitsGridView.setAdapter(habitsAdapter);
		habitsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's getItem returns the tile's icon drawable id, so pos is a resource
				// id, not a grid index, and the switch routes on which icon was tapped. Example:
				// the first tile under appType "001" is growup_yuerxuetang_jz, which opens
				// EducationThemActivity with biztype "1^2" and pagename 育儿学堂.
				int pos = (Integer) parent.getAdapter().getItem(position);
				String webTitle = "";
				// Nothing happens for this tap unless isEnable accepts the drawable id.
				if (isEnable(pos)){
					switch (pos){

						case R.drawable.growup_zhuanjiajiangzuo://专家讲座
							String biztype_zhuanjia = "7";
							webTitle = "专家讲座";
							Bundle bundle_zhuanjia = new Bundle();
							bundle_zhuanjia.putString("biztype",biztype_zhuanjia);
							bundle_zhuanjia.putString("pagename",webTitle);
							ModuleInterface.getInstance().startActivity(context, EducationThemActivity.class,
									bundle_zhuanjia);
							break;
						case R.drawable.growup_rediantaolun://热点讨论
						// Three icons share this branch, and the title again follows appType: 示范课
						// for "100" and "010", 育儿学堂 for "001".
						case R.drawable.growup_yuerxuetang://育儿学堂
						case R.drawable.growup_yuerxuetang_jz://育儿学堂
							String biztype_redian = "1^2";
							if (AppConfig.appType.equals("100")) {
								webTitle = "示范课";
							} else if (AppConfig.appType.equals("010")) {
								webTitle = "示范课";
							} else if (AppConfig.appType.equals("001")) {
								webTitle = "育儿学堂";
							}
							Bundle bundle_redian = new Bundle();
							bundle_redian.putString("biztype",biztype_redian);
							bundle_redian.putString("pagename",webTitle);
							ModuleInterface.getInstance().startActivity(context, EducationThemActivity.class,
									bundle_redian);
							break;
							
						case R.drawable.growup_yuerbaoku://育儿宝库
							String biztype_yuer = "1";
							webTitle = "育儿宝库";;
							Bundle bundle_yuer = new Bundle();
							bundle_yuer.putString("biztype",biztype_yuer);
							bundle_yuer.putString("pagename",webTitle);
							ModuleInterface.getInstance().startActivity(context, EducationThemActivity.class,
									bundle_yuer);
							break;
							
						// Opens the game theme screen with no extras.
						case R.drawable.growup_qinzirenwu://亲子任务
							ModuleInterface.getInstance().startActivity(context,
									GameThemeActivity.class, null);
							break;
							
						// Sends only pagename, with no biztype, unlike the EducationThemActivity
						// branches.
						case R.drawable.growup_youzhijiaoan://优质教案
							webTitle = "优质教案";
							Bundle bundle_lessonplan = new Bundle();
							bundle_lessonplan.putString("pagename",webTitle);
							ModuleInterface.getInstance().startActivity(context, LessonplanActivity.class,
									bundle_lessonplan);
							break;
							
						case R.drawable.growup_jingdianerge://经典儿歌
							// Shows a not-yet-available notice instead of opening a screen.
							ModuleInterface.getInstance().showToast(context,"暂未开通，敬请期待……",0);
							break;
							
						// Both picture-book icons open IllustratedActivity with no extras;
						// growup_huibengushi is the third tile in every initData branch.
						case R.drawable.growup_huibengushi://绘本故事
						case R.drawable.growup_youxiuhuiben://优秀绘本
							ModuleInterface.getInstance().startActivity(context, IllustratedActivity.class, null);
							break;

						// Ids with no matching case are ignored.
						default:
							break;

					}
				}
			}
		});

		
	}
}
