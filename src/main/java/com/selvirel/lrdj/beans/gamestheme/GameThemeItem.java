package com.selvirel.lrdj.beans.gamestheme;

import com.selvirel.lrdj.beans.gamedetail.GameDetailResBean;

/**
 * 亲子任务主题列表项：即一个主题，界面读取 themeId、themeName、picPath、overStatus（"1" 为已完成）
 */
public class GameThemeItem extends GameDetailResBean {
}
