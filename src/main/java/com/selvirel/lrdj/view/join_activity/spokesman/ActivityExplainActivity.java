/*
 * Shows an activity's title and description from the ActivityItemBean passed under the "bean_obj"
 * extra, and offers two ways onward. The sample link opens ActivityDemoTabActivity and the
 * title-bar button opens PostEditActivity. Both pages receive the same bean under the same key.
 */
package com.selvirel.lrdj.view.join_activity.spokesman;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.demo.ActivityDemoTabActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.posteidtactivity.PostEditActivity;
import com.selvirel.lrdj08.teacher.R;

/**
 * 活动说明页
 */

public class ActivityExplainActivity extends UIDetailActivity {
    private TextView title;
    private TextView content;
    private TextView toSample;
    private ActivityItemBean bean;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewItem(R.layout.activity_explain);
        MyApplication.getInstance().addActivity(this);
        context = this;
        // getExtras() must be non-null here or this throws. A missing "bean_obj" entry leaves bean
        // null, which init() tolerates, and the null is then forwarded as is to the next pages.
        bean=(ActivityItemBean)getIntent().getExtras().getSerializable("bean_obj");
        setPageName("活动说明");
        init();
        showPage();
    }

    private void init() {
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        toSample = (TextView) findViewById(R.id.toSample);
        toSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSample(bean);
            }
        });
        // The inherited title-bar share button is reused as the join button; clearing its
        // background leaves only the text showing.
        titleShareBtn.setText("参加活动");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);
        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join(bean);
            }
        });
        // Each text view keeps its layout default when the bean or the field is null.
        if (bean!=null){
            if (bean.getActTitle()!=null){
                title.setText(bean.getActTitle());
            }
            if (bean.getActivityContent4()!=null){
                content.setText(bean.getActivityContent4());
            }
        }
    }

    /**
     * The key must stay "bean_obj", since ActivityDemoTabActivity.getImgData reads the bean back
     * under it.
     */
    private void toSample(ActivityItemBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean_obj", bean);
        PageUtils.getInstance().startActivity(context, ActivityDemoTabActivity.class, bundle);
    }

    private void join(ActivityItemBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean_obj", bean);
        PageUtils.getInstance().startActivity(context, PostEditActivity.class, bundle);
    }
}
