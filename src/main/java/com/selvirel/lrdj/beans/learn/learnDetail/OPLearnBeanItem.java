package com.selvirel.lrdj.beans.learn.learnDetail;

import com.selvirel.lrdj.beans.learn.check.CheckListItem;

/**
 * 表现记录中的评价项（与提交时的评价项同形：optId、optName、optValue）
 */
public class OPLearnBeanItem extends CheckListItem {
}
