/*
 * Adapts three parallel arrays to setting_item_view rows. title gives each label and the row
 * count. The second array either supplies secondary text or, when an entry is SETTING, swaps that
 * text for a SlipButton. positionID becomes each row's item id, which is used to route clicks.
 * Each switch mirrors one shared boolean preference, fetched lazily through MySharedPreferences,
 * so every SETTING row shows and changes the same value.
 */
package com.selvirel.lrdj.view.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.lib.view.SlipButton;
import com.selvirel.lrdj08.teacher.R;

public class SettingAdapter extends BaseAdapter {
    private String[] title;
    private String[] secoundtitle;
    private int[] positionID;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Fetched on first need, in getView or a switch click, then kept for the adapter's life.
     */
    private SharedPreferences preferences = null;

    public SettingAdapter(Context context, String[] title,
                          String[] secoundtitle,int[] positionID) {
        this.context = context;
        this.title = title;
        this.secoundtitle = secoundtitle;
        this.positionID = positionID;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        return title[position];
    }

    /**
     * Returns the caller's id rather than the position: with positionID {7,1,2,6}, row 1 reports
     * id 1, which SettingActivity maps to the password page.
     */
    @Override
    public long getItemId(int position) {
        return (long)positionID[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // A recycled row keeps its child views in its tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            holder = new HolderView();
            convertView = mInflater.inflate(R.layout.setting_item_view, null);

            holder.itemImage = (ImageView) convertView.findViewById(R.id.title_img);
            holder.itemText = (TextView) convertView.findViewById(R.id.title_txt);
            holder.secondtitle_txt = (TextView) convertView.findViewById(R.id.secondtitle_txt);
            holder.slipButton = (SlipButton) convertView.findViewById(R.id.settings_video_play);
            holder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.viewItem_layout);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.itemText.setText(title[position]);

        
        final HolderView finalHolderView = holder;
        // Set again on every bind, replacing a recycled view's listener; it is attached even to
        // rows whose switch is hidden.
        holder.slipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.log("点击开关选项+++++++++++++++++++");
				if (preferences == null) {
		            preferences = MySharedPreferences.getInformationInstance(context);
		        }
		        // The negated current state is stored before the button flips, so the preference
		        // and the switch agree. If the switch is checked, false is committed and the
		        // switch turns off; commit writes synchronously.
		        boolean play_state = finalHolderView.slipButton.isChecked();
		        preferences.edit().putBoolean(Constant.NOWIFI_PLAY_STATE, !play_state).commit();
		        
		        finalHolderView.slipButton.setChecked(play_state ? false:true);
			}
		});

        // Every row needs a non-null second entry; an empty string gives an empty secondary label.
        if (secoundtitle[position].equals("SETTING")) {
        	if (preferences == null) {
                preferences = MySharedPreferences.getInformationInstance(context);
            }
            boolean isplay = preferences.getBoolean(Constant.NOWIFI_PLAY_STATE, false);
            
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(com.selvirel.lrdj.common.R.color.white));
            holder.slipButton.setbackImg(com.selvirel.lrdj.common.R.drawable.slipbutton_on, com.selvirel.lrdj.common.R.drawable.slipbutton_off);
            holder.slipButton.setVisibility(View.VISIBLE);
            holder.secondtitle_txt.setVisibility(View.GONE);
            holder.slipButton.setChecked(isplay);
            
		} else {
			holder.secondtitle_txt.setVisibility(View.VISIBLE);
            holder.slipButton.setVisibility(View.GONE);
			
            holder.secondtitle_txt.setText(secoundtitle[position]);
		}
        
        return convertView;
    }

    public class HolderView {
        private RelativeLayout relativeLayout;
        private ImageView itemImage;
        private TextView itemText;
        private TextView secondtitle_txt;
        private SlipButton slipButton;
    }
}
