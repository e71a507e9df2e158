/*
 * Builds a row of equal-width tabs from caller-supplied texts and dropdown views, and shows one
 * tab's panel at a time in a single PopupWindow anchored below the row. setValue fills three
 * parallel lists indexed by tab position: the labels, the wrapped panels and the original content
 * views. Opening a tab swaps its panel into the popup, colours that tab, and calls show() on
 * content that is a ViewBaseAction. Every way of closing ends in dismiss, whose onDismiss calls
 * hide() and resets the colours and mSelectPosition. The page routes the back key to onPressBack.
 */
package com.selvirel.lrdj.view.lessonplan.menu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选标签栏：一排标签，点击某个标签在下方弹出它的下拉面板（ViewLeft / ViewMiddle 等），
 * 再点一次或点面板下方的阴影收起。面板实现 ViewBaseAction 时，弹出 / 收起分别调用 show() / hide()。
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    /**
     * Colour of an idle tab; COLOR_SELECTED marks the open tab and the chosen row in
     * TextListAdapter.
     */
    private static final int COLOR_TEXT = 0xff333333;      // yahei
    private static final int COLOR_SELECTED = 0xff4caf50;  // green
    private static final int COLOR_DIVIDER = 0xffe5e5e5;
    /**
     * Half-transparent black drawn below the open panel's content.
     */
    private static final int COLOR_SHADOW = 0x80000000;

    /**
     * mTabs, mPanels and mViews always have equal length and share the tab index.
     */
    private final ArrayList<TextView> mTabs = new ArrayList<TextView>();
    private final ArrayList<View> mPanels = new ArrayList<View>();   // 每个标签的面板（阴影 + 内容）
    private final ArrayList<View> mViews = new ArrayList<View>();    // 调用者给的下拉内容
    /**
     * Created on the first showPanel and reused for every tab afterwards.
     */
    private PopupWindow mPopupWindow;
    private FrameLayout mPopupContent;
    /**
     * Index of the tab whose panel is open, or -1 when none is open.
     */
    private int mSelectPosition = -1;

    public ExpandTabView(Context context) {
        super(context);
        init();
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置标签文字、对应的下拉内容和各自的最大高度（px）
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray, int[] maxHeights) {
        // Closing first lets onDismiss call hide() on the old content while mViews still holds it;
        // clearing first would skip that call.
        closePopup();
        removeAllViews();
        mTabs.clear();
        mPanels.clear();
        mViews.clear();
        Context context = getContext();
        // Dividers are 1dp wide and 20dp high, and at least one pixel wide: density 2.0 gives 2x40
        // px, and density 0.75 gives 1x15 px.
        float density = getResources().getDisplayMetrics().density;
        // Texts or views beyond the length of the shorter list are dropped.
        int count = Math.min(textArray.size(), viewArray.size());
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(COLOR_DIVIDER);
                LayoutParams dlp = new LayoutParams(Math.max(1, (int) density), (int) (20 * density));
                addView(divider, dlp);
            }
            TextView tab = new TextView(context);
            tab.setText(textArray.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(COLOR_TEXT);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Zero width with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);

            View view = viewArray.get(i);
            mViews.add(view);
            // A missing or too-short maxHeights gives 0, which createPanel treats as wrap content.
            mPanels.add(createPanel(context, view, maxHeights != null && i < maxHeights.length ? maxHeights[i] : 0));
        }
    }

    /** 面板：内容在上（限高），其余为半透明阴影，点阴影收起 */
    private View createPanel(Context context, View view, int maxHeight) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        // A view can have only one parent, so content already placed elsewhere is detached before
        // it is added to the panel.
        ViewGroup oldParent = (ViewGroup) view.getParent();
        if (oldParent != null) {
            oldParent.removeView(view);
        }
        int height = maxHeight > 0 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        panel.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        View shadow = new View(context);
        shadow.setBackgroundColor(COLOR_SHADOW);
        shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });
        // Weight 1 with zero height makes the shadow take all the popup height left below the
        // content.
        panel.addView(shadow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return panel;
    }

    private void onTabClick(int position) {
        // Clicking the open tab again closes it; any other tab opens or switches.
        if (mPopupWindow != null && mPopupWindow.isShowing() && mSelectPosition == position) {
            closePopup();
            return;
        }
        showPanel(position);
    }

    private void showPanel(int position) {
        // Created once; its FrameLayout holds whichever panel is current.
        if (mPopupWindow == null) {
            mPopupContent = new FrameLayout(getContext());
            mPopupWindow = new PopupWindow(mPopupContent, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // 不抢焦点：返回键仍交给页面，由 onPressBack 收起
            mPopupWindow.setFocusable(false);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setOnDismissListener(this);
        }
        // Switching tabs keeps the popup showing, so onDismiss will not run; the old content's
        // hide() is called here instead.
        if (mSelectPosition >= 0 && mSelectPosition != position) {
            hideView(mSelectPosition);
        }
        mSelectPosition = position;
        // Clearing the frame first removes the previous panel, so each panel has a single parent
        // when it is added.
        mPopupContent.removeAllViews();
        mPopupContent.addView(mPanels.get(position), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(i == position ? COLOR_SELECTED : COLOR_TEXT);
        }
        View view = mViews.get(position);
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).show();
        }
        // Only the first open calls showAsDropDown; later tab switches just swap the content.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(this, 0, 0);
        }
    }

    private void hideView(int position) {
        // Out-of-range positions are ignored, including -1 when nothing is open.
        if (position >= 0 && position < mViews.size()) {
            View view = mViews.get(position);
            if (view instanceof ViewBaseAction) {
                ((ViewBaseAction) view).hide();
            }
        }
    }

    private void closePopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss(); // onDismiss 里复位标签
        }
    }

    @Override
    public void onDismiss() {
        hideView(mSelectPosition);
        mSelectPosition = -1;
        for (TextView tab : mTabs) {
            tab.setTextColor(COLOR_TEXT);
        }
    }

    /**
     * 收起展开的下拉面板（没有展开时什么也不做）
     */
    public void onSelectedButton() {
        closePopup();
    }

    /**
     * 返回键：有展开的面板时收起并返回 true，否则返回 false
     */
    public boolean onPressBack() {
        // Calls dismiss directly; onDismiss still resets the tabs.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    /** 第 position 个标签的文字 */
    public String getTitle(int position) {
        // Returns an empty string for a position that has no tab.
        if (position >= 0 && position < mTabs.size()) {
            return mTabs.get(position).getText().toString();
        }
        return "";
    }

    /** 设置第 position 个标签的文字 */
    public void setTitle(String title, int position) {
        if (position >= 0 && position < mTabs.size()) {
            mTabs.get(position).setText(title);
        }
    }

    /**
     * ViewLeft / ViewMiddle 共用的单行文字列表适配器（expand_tab_view_item 布局），选中行文字变绿
     */
    static class TextListAdapter extends BaseAdapter {
        private final Context mContext;
        private List<String> mTitles;
        private List<Boolean> mShowIcons;
        /**
         * A single row index, or -1 for none; setSelected redraws so that only that row is green.
         */
        private int mSelected = -1;

        TextListAdapter(Context context, List<String> titles, List<Boolean> showIcons) {
            mContext = context;
            setData(titles, showIcons);
        }

        void setData(List<String> titles, List<Boolean> showIcons) {
            // Null titles become an empty list; showIcons may be null or shorter than titles.
            mTitles = titles == null ? new ArrayList<String>() : titles;
            mShowIcons = showIcons;
            notifyDataSetChanged();
        }

        void setSelected(int position) {
            mSelected = position;
            notifyDataSetChanged();
        }

        int getSelected() {
            return mSelected;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public String getItem(int position) {
            return mTitles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_tab_view_item, parent, false);
            }
            TextView text = (TextView) convertView.findViewById(R.id.expand_tab_view_item_text);
            ImageView icon = (ImageView) convertView.findViewById(R.id.expand_tab_view_item_icon);
            text.setText(mTitles.get(position));
            boolean selected = position == mSelected;
            text.setTextColor(selected ? COLOR_SELECTED : COLOR_TEXT);
            // A missing flag hides the icon: with two flags, row 3 shows no icon.
            boolean showIcon = mShowIcons != null && position < mShowIcons.size() && mShowIcons.get(position);
            icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
