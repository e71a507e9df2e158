/*
 * Orders ContactsInfo objects by their first-letter string using String.compareTo; any other
 * object type fails the cast.
 */
package com.selvirel.lrdj.lib.view.listsideBar;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Object>{

	@Override
	public int compare(Object obj1, Object obj2) {
		String str1 = ((ContactsInfo)obj1).getFirstLetter();
		String str2 = ((ContactsInfo)obj2).getFirstLetter();
		return str1.compareTo(str2);
	}

}
