/*
 * Adapter for a contact list with pinned letter headers, a side index and multi-select. The
 * constructor groups neighbouring rows by first letter into a MySectionIndexer. getView, the side
 * bar and the pinned header all ask that indexer about sections. Checking a row writes the
 * contact's id, name and phone into the caller's list through select(). Contacts whose phone
 * already appears in phoneStr are shown as added and cannot be checked.
 */
package com.selvirel.lrdj.view.peoplemanager.headteacher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvirel.lrdj.lib.view.listsideBar.ContactsInfo;
import com.selvirel.lrdj.lib.view.listsideBar.MySectionIndexer;
import com.selvirel.lrdj.lib.view.listsideBar.PinnedHeaderListView;
import com.selvirel.lrdj.lib.view.listsideBar.beans.Info;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加班主任【从通讯录多选】的列表适配器：按首字母分组（列表须已按字母排序），
 * 勾选的联系人（姓名、手机号）放入 getList()；号码已在 phoneStr（已添加的班主任）中的联系人显示“已添加”，不可勾选。
 * 与 lib.view.listsideBar.SectionAdapter 同构，但选中项带手机号、getList() 直接返回 List<Info>。
 */
public class AddHeadmasterAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, SectionIndexer {

	/**
	 * Row views cached on the recycled row through setTag, so findViewById runs only when a row is
	 * first inflated.
	 */
	private static class Holder {
		TextView catalog, name, phone, added;
		ImageView divider;
		CheckBox checkBox;
	}

	private final Activity context;
	private final LayoutInflater mInflater;
	/**
	 * Must already be sorted by first letter, because sections are built only from neighbouring
	 * rows.
	 */
	private final List<ContactsInfo> mListData;
	/**
	 * The caller's list is stored as is and select() adds and removes entries in place, so the
	 * caller sees changes without calling getList().
	 */
	private final List<Info> list;
	/**
	 * Matched as a substring: a phone counts as added if it appears anywhere inside this text.
	 */
	private final String phoneStr;
	private final MySectionIndexer mIndexer;

	public AddHeadmasterAdapter(Activity context, LayoutInflater inflater, List<ContactsInfo> listData, List<Info> list, String phoneStr) {
		this.context = context;
		this.mInflater = inflater;
		this.mListData = listData == null ? new ArrayList<ContactsInfo>() : listData;
		this.list = list == null ? new ArrayList<Info>() : list;
		this.phoneStr = phoneStr == null ? "" : phoneStr;
		// 相邻同字母为一组
		List<String> sections = new ArrayList<String>();
		List<Integer> counts = new ArrayList<Integer>();
		String current = null;
		for (ContactsInfo info : mListData) {
			String letter = info.getFirstLetter();
			// A new section starts whenever the letter changes, for example A, A, B gives sections
			// A, B with counts 2, 1; unsorted A, B, A would give A, B, A.
			if (current == null || !current.equals(letter)) {
				sections.add(letter);
				counts.add(1);
				current = letter;
			} else {
				counts.set(counts.size() - 1, counts.get(counts.size() - 1) + 1);
			}
		}
		int[] c = new int[counts.size()];
		for (int i = 0; i < c.length; i++) {
			c[i] = counts.get(i);
		}
		mIndexer = new MySectionIndexer(sections.toArray(new String[sections.size()]), c);
	}

	/** 选中的联系人（姓名在 userName，手机号在 phone） */
	public List<Info> getList() {
		return list;
	}

	/** 号码已是本园班主任 */
	private boolean isAdded(ContactsInfo info) {
		// Contacts with no phone are never treated as added.
		return !TextUtils.isEmpty(info.getPhone()) && phoneStr.contains(info.getPhone());
	}

	private void select(ContactsInfo info, boolean checked) {
		info.setIsChecked(checked);
		// Removes every earlier entry with the same id, walking backwards so removals do not shift
		// indexes still to be checked; re-checking a contact never creates duplicates.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getId() == info.getId()) {
				list.remove(i);
			}
		}
		// Unchecking only removes, so the list keeps one entry per checked contact.
		if (checked) {
			Info myInfo = new Info();
			myInfo.setId(info.getId());
			myInfo.setUserName(info.getZh_name());
			myInfo.setPhone(info.getPhone());
			list.add(myInfo);
		}
	}

	@Override
	public int getCount() {
		return mListData.size();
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
			convertView = mInflater.inflate(R.layout.add_headmaster_item, parent, false);
			holder = new Holder();
			holder.catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.name = (TextView) convertView.findViewById(R.id.name_zh);
			holder.phone = (TextView) convertView.findViewById(R.id.name_en);
			holder.added = (TextView) convertView.findViewById(R.id.added_txt);
			holder.divider = (ImageView) convertView.findViewById(R.id.listItem_divider);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ContactsInfo info = mListData.get(position);
		holder.name.setText(info.getZh_name());
		holder.phone.setText(info.getPhone());
		holder.catalog.setText(info.getFirstLetter());
		// The letter heading is shown only on the first row of its section.
		holder.catalog.setVisibility(getPositionForSection(getSectionForPosition(position)) == position ? View.VISIBLE : View.GONE);
		// The divider is hidden on the last row of a group and on the final row, where the heading
		// or the list end already separates items.
		boolean lastOfGroup = position + 1 >= mListData.size()
				|| !TextUtils.equals(info.getFirstLetter(), mListData.get(position + 1).getFirstLetter());
		holder.divider.setVisibility(lastOfGroup ? View.GONE : View.VISIBLE);

		final boolean added = isAdded(info);
		holder.added.setVisibility(added ? View.VISIBLE : View.GONE);
		// Cleared before setChecked so the listener left on a recycled row does not fire select()
		// for the contact that row showed earlier.
		holder.checkBox.setOnCheckedChangeListener(null);
		// Already-added contacts always show unchecked, whatever their stored flag.
		holder.checkBox.setChecked(!added && info.isChecked());
		holder.checkBox.setEnabled(!added);
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				select(info, isChecked);
			}
		});
		// 点整行也可勾选
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!added) {
					// toggle fires the checked-change listener above, so tapping the row goes
					// through the same select() path.
					holder.checkBox.toggle();
				}
			}
		});
		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		return mIndexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return mIndexer.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return mIndexer.getSections();
	}

	// 0: 不显示；1: 显示在顶部；2: 被下一组往上推
	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0 || mListData.isEmpty()) {
			return 0;
		}
		// Gets the start of the next section. For example, with sections starting at rows 0 and 3,
		// row 2 gives next 3 and state 2, so the header is pushed up.
		int next = getPositionForSection(getSectionForPosition(position) + 1);
		// When the indexer returns -1 for the next section, the header stays in state 1.
		if (next != -1 && position == next - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		int section = getSectionForPosition(position);
		// A negative section leaves the header text as it was.
		if (section < 0) {
			return;
		}
		((TextView) header.findViewById(R.id.catalog_section)).setText((String) getSections()[section]);
	}
}
