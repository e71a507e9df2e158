/*
 * Backs a contact ListView with alphabetical group headers, a pinned header and a section index,
 * and lets each row either place calls and messages or be ticked into a selection. The constructor
 * walks the list once to count runs of equal first letters. It then fills parallel arrays of
 * section names and run lengths, which feed a MySectionIndexer. getView, the pinned-header methods
 * and the SectionIndexer methods all map positions to sections through that indexer. Ticked rows
 * are tracked three ways that must stay in step: the row's isChecked flag, the comma-terminated
 * selectChildId string and the Info list returned by getList.
 */
package com.selvirel.lrdj.lib.view.listsideBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;
import com.selvirel.lrdj.lib.tools.ClickUtils;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.lib.view.listsideBar.beans.Info;
import com.selvirel.lrdj.lib.view.listsideBar.beans.InfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionAdapter extends BaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter,
		SectionIndexer {

    /**
     * View cache stored as the row's tag, so recycled rows skip the findViewById lookups.
     */
    public class Holder{
        TextView catalog, zh_name, en_name;
        ImageView divider;
        ImageButton call,message;
        LinearLayout nationalFlag_layout;
        ImageView nationalFlag;
        CheckBox checkBox;
    }	
    private final Map<String,View> currentViewSections = new HashMap<String,View>();
    private final List<ContactsInfo> mListData;
    protected LayoutInflater mInflater;
    /**
     * Number of consecutive first-letter runs; mSections and mCounts hold each run's letter and
     * row count at the same index.
     */
    private int mSectionCounts = 0;
    private String[] mSections;
    private int[] mCounts;
    private final MySectionIndexer mIndexer;
    private int viewTypeCount ;
    private Context context;
    private ContactsInfo info;
    //选择的联系人id
    private String selectChildId = "";
    /**
     * Selected rows as Info objects; the constructor substitutes an empty list for null, so add
     * and remove never run on null.
     */
    private List<Info> list;
    /**
     * "1" puts rows in selection mode with a check box; any other value shows the call and message
     * buttons. It must not be null, because getView calls equals on it.
     */
    private String flag;
    /**
     * updateTotalCount must run before the indexer is built, because it fills mSections and
     * mCounts.
     */
    public SectionAdapter(Context con,LayoutInflater inflater, List<ContactsInfo> listData,List<Info> list,String flag) {
        mInflater = inflater;
        mListData = listData;
        updateTotalCount();
        this.context = con;
        this.list = list;
        if(this.list == null){
        	this.list = new ArrayList<Info>();
        }
        this.flag = flag;
        mIndexer = new MySectionIndexer(mSections,mCounts);        
    }

    private void updateTotalCount() {//初始化分组标签
        String currentSection = null;
        // getViewTypeCount returns this same field, which is still 0 inside the constructor, so
        // viewTypeCount ends up as 1.
        viewTypeCount = getViewTypeCount() + 1;
        // A new section is counted each time the letter differs from the previous row, so the list
        // must already be grouped by first letter, as PinyinComparator order gives; a letter split
        // into two runs would be counted twice.
        for (ContactsInfo info : mListData) {
            if (!isTheSame(currentSection, info.getFirstLetter())) {
                mSectionCounts++;
                currentSection = info.getFirstLetter();
            }
        }
        fillSections();
    }

    /**
     * Fills the run arrays in one pass. index counts rows since the current run began, but it is
     * not reset after row 0, so the first run's length is read as index-1. Trace A,A,B: at row 2
     * index is 3, so mCounts[0]=2; then the last row opens run B alone and gets 1, giving [2,1].
     * For A,B,B the final row falls into the else branch with index 1, so mCounts[1]=2. An empty
     * list leaves both arrays empty.
     */
    private void fillSections() {
        mSections = new String[mSectionCounts];
        mCounts = new int[mSectionCounts];
        String currentSection;
        String previousSection = null;
        int totalCount = mListData.size();
        int index = 0;
        int sectionIndex = 0; 
        for (int i=0;i<totalCount;i++) {
            index++;
            currentSection = mListData.get(i).getFirstLetter();
            if (!isTheSame(previousSection, currentSection)) {//说明这个字符串开始一个新的section.
                previousSection = currentSection;
                mSections[sectionIndex] = currentSection;
                if(sectionIndex==1){ //第一个分组特殊
                	mCounts[sectionIndex-1] = (index-1);
                }else if(sectionIndex != 0){ 
                	mCounts[sectionIndex-1] = index;
                } 
                if(i!=0)index=0;
                sectionIndex++;
                if(i==(totalCount-1)){
                	mCounts[sectionIndex-1] = 1; //最后一个分组只有一条
                }
            } else {
            	// The last run is only closed here, after the loop has moved past its last item; a
            	// single-item last run never reaches this branch and is closed in the branch above.
            	if(i==(totalCount-1)){
            		mCounts[sectionIndex-1] = (index+1); //将最后一个索引下面的分组条数加一
            	}
            }
        }
    }

    /**
     * Null-aware equality, so a null first letter forms its own section label without throwing.
     */
    private boolean isTheSame(String previousSection, String newSection) {
        if (previousSection == null) {
            return (newSection == null);
        } else
            return previousSection.equals(newSection);
    }
    
    protected void setSectionText(String section, View sectionView) {
        TextView sectionHeader = (TextView) sectionView.findViewById(R.id.tv_catalog);
        sectionHeader.setText(section);
    }
    
    /**
     * Keeps one header view per section name; put replaces any view stored earlier for that
     * section.
     */
    protected synchronized void replaceSectionViewsInMaps(String section,View theView) {
        if (currentViewSections.containsKey(theView)) {
            currentViewSections.remove(theView);
        }
        currentViewSections.put(section,theView);
    }
    
    /**
     * Wraps the selection list in a new InfoList on each call.
     */
    public InfoList getList(){
    	InfoList list1 = new InfoList();
    	list1.setList(list);
    	return list1;
    }
    
    /**
     * Performs the same selection update as the check box listener in getView, for callers that
     * handle the row click themselves; any exception is printed and the update stops there.
     */
    public void onItemClick(int position,boolean checked) {
		try {
			String userID = mListData.get(position).getUserId();
			Info myInfo = new Info();
			myInfo.setId(mListData.get(position).getId());
			myInfo.setUserId(mListData.get(position).getUserId());
			myInfo.setChildId(mListData.get(position).getChildId());
			myInfo.setUserName(mListData.get(position).getZh_name());
			if(checked){
				// IDs are stored as "id,", so the contains check looks for the ID with its
				// trailing comma.
				if(!selectChildId.contains(mListData.get(position).getUserId()+",")){
					selectChildId = selectChildId+userID+",";
					list.add(myInfo);
				}
				mListData.get(position).setIsChecked(true);
			}else{
				mListData.get(position).setIsChecked(false);
				// The leading comma makes every entry ",id," for the replace: with "12,34," and ID
				// 12, ",12,34," becomes ",34," and substring(1) leaves "34,".
				selectChildId = ("," + selectChildId).replace("," + userID + ",", ",").substring(1);
				// Drops the Info entries whose id matches this row's id.
				for(int i=0;i<list.size();i++){
					if(list.get(i).getId() == mListData.get(position).getId()){
						list.remove(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    
    @Override
    public int getCount() {
        return mListData.size();
    }
    
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }


    @Override
    public ContactsInfo getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.list_side_bar_item, null);
			holder.catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.zh_name = (TextView) convertView.findViewById(R.id.name_zh);
			holder.en_name = (TextView) convertView.findViewById(R.id.name_en);
			holder.divider = (ImageView) convertView.findViewById(R.id.listItem_divider);
			holder.nationalFlag_layout = (LinearLayout)convertView.findViewById(R.id.nationalFlag_layout);
			holder.nationalFlag=(ImageView)convertView.findViewById(R.id.nationalFlag);
			holder.call=(ImageButton)convertView.findViewById(R.id.call);
			holder.message=(ImageButton)convertView.findViewById(R.id.message);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			// The mode is applied only when a row is inflated; flag does not change after
			// construction, so recycled rows keep the right buttons.
			if (flag.equals("1")) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.call.setVisibility(View.GONE);
				holder.message.setVisibility(View.GONE);
			}else{
				holder.checkBox.setVisibility(View.GONE);
				holder.call.setVisibility(View.VISIBLE);
				holder.message.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		}else {
			holder = (Holder)convertView.getTag();
		}
		
		// Listeners are replaced on every bind, so they use this call's position rather than the
		// position a recycled row was first built for.
		holder.call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!ClickUtils.isFastClick()) {
					SystemService.call(context,mListData.get(position).getPhone());
				}
			}
		});
		
		holder.message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!ClickUtils.isFastClick()) {
					SystemService.message(context,mListData.get(position).getPhone(),"");
				}
			}
		});
		
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					String userID = mListData.get(position).getUserId();
					Info myInfo = new Info();
					myInfo.setId(mListData.get(position).getId());
					myInfo.setUserId(mListData.get(position).getUserId());
					myInfo.setChildId(mListData.get(position).getChildId());
					myInfo.setUserName(mListData.get(position).getZh_name());
					if(isChecked){
						if(!selectChildId.contains(mListData.get(position).getUserId()+",")){
							selectChildId = selectChildId+userID+",";
							list.add(myInfo);
						}
						mListData.get(position).setIsChecked(true);
					}else{
						mListData.get(position).setIsChecked(false);
						selectChildId = ("," + selectChildId).replace("," + userID + ",", ",").substring(1);
						for(int i=0;i<list.size();i++){
							if(list.get(i).getId() == mListData.get(position).getId()){
								list.remove(i);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyLog.log("选中框异常+++++++++++++++++++++++++");
				}
			}
		});

		// Rows with no image URL hide the flag but still bind their own text and header.
		info = mListData.get(position);
		if (info != null && info.getImgUrl() != null) {
			String url=info.getImgUrl();
			holder.nationalFlag_layout.setVisibility(View.VISIBLE);
			ImageUtil.Display_Rounded_(holder.nationalFlag, url, R.drawable.touxiang,R.drawable.touxiang, 360, true, null);
		} else {
			holder.nationalFlag_layout.setVisibility(View.GONE);
		}
		if (info != null) {
			
			holder.zh_name.setText(info.getZh_name()+"("+info.getParentType()+")");
			holder.en_name.setText(info.getPhone());
			if (holder.catalog != null) {
				holder.catalog.setText(info.getFirstLetter());
			}
			int section = getSectionForPosition(position);
			// The header is shown on the first row of each section, as reported by the indexer,
			// and always on row 0.
			if (getPositionForSection(section) == position || position == 0) {
				holder.catalog.setVisibility(View.VISIBLE);
			} else {
				holder.catalog.setVisibility(View.GONE);
			}
			// The divider is hidden on the last row of a group; the check needs a next row, so it
			// is skipped for the final position.
			if (position + 1 < mListData.size()){
				String nextCatalog = mListData.get(position + 1).getFirstLetter();
				if (info != null && info.getFirstLetter() != null && info.getFirstLetter().equals(nextCatalog)) {
					holder.divider.setVisibility(View.VISIBLE);
				}else{//去掉组的分割线
					holder.divider.setVisibility(View.GONE);
				}
			}
		}
		// The new listener is already attached, so setChecked fires it when a recycled box's state
		// differs. That re-runs the selection update from this row's own isChecked, and the
		// contains check keeps the ID from being added twice.
		if(mListData.get(position).isChecked()){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		return mIndexer == null ? -1 : mIndexer.getPositionForSection(section);
	}
	@Override
	public int getSectionForPosition(int position) {
		return mIndexer == null ? -1 : mIndexer.getSectionForPosition(position);
	}
	@Override
	public Object[] getSections() {
		return mIndexer == null ? new String[] { "" } : mIndexer.getSections();
	}
	// 0: header hidden, 1: header visible, 2: header pushed up by the next section
	@Override
	public int getPinnedHeaderState(int position) {
		if (mIndexer == null || position < 0) {
			return 0;
		}
		int realPosition = position;
		int section = getSectionForPosition(realPosition);
		// Returns state 2 only for the last row before the next section's first row. For example,
		// with sections starting at 0 and 3, row 2 returns 2. When the indexer gives -1 for the
		// next section, the state stays 1.
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}
	
	@Override
	public void configurePinnedHeader(View header, int position) {
		int realPosition = position;
		int section = getSectionForPosition(realPosition);
		// The header text is the section name at the index of the section that holds position.
		String title = (String) mIndexer.getSections()[section];
		((TextView)header.findViewById(R.id.catalog_section)).setText(title);
	}

}
