/*
 * Shows the principal's invitation history and starts new WeChat or QQ invites. Tapping a platform
 * opens GenerateInvitationCodeViewActivity with a TYPE extra. Every onResume reloads the history
 * through InviteHistoryPresenter, and this activity receives the result as its
 * InviteHistoryViewImpl. HistoryAdapter draws each record by its status string. The remind button
 * of a registered-but-not-opened row sends a message through SendMessagePresenter. A successful
 * remind reloads the history, so the row's sent flag and button state come from the new response
 * rather than being set locally.
 */
package com.selvirel.lrdj.view.invitefriends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.invitefriends.InviteHistoryItemBean;
import com.selvirel.lrdj.beans.invitefriends.InviteHistoryResBean;
import com.selvirel.lrdj.lib.tools.DefaultData;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj.presenter.invitefriends.InviteHistoryPresenter;
import com.selvirel.lrdj.presenter.invitefriends.InviteHistoryPresenterImpl;
import com.selvirel.lrdj.presenter.invitefriends.SendMessagePresenter;
import com.selvirel.lrdj.presenter.invitefriends.SendMessagePresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友（园长）：微信、QQ 邀请（生成邀请码页），以及邀请记录；已注册未开通的可以提醒开通。
 */
public class InviteFriendsActivityView extends UIDetailActivity implements InviteHistoryViewImpl, SendMessageViewImpl {

    /**
     * Holds the activity itself; it is used for toasts, navigation and inflating list rows.
     */
    private Context context;
    private TextView noHistoryTxt;
    private HistoryAdapter adapter;
    /**
     * Both presenters are created once in onCreate and receive this activity as both context and
     * view.
     */
    private InviteHistoryPresenterImpl inviteHistoryPresenter;
    private SendMessagePresenterImpl sendMessagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.invite_friends);
        setPageName("邀请好友");
        MyApplication.getInstance().addActivity(this);
        context = this;
        findViewById(R.id.wechatLayout).setOnClickListener(this);
        findViewById(R.id.qqLayout).setOnClickListener(this);
        noHistoryTxt = (TextView) findViewById(R.id.noHistoryTxt);
        // The adapter starts with an empty list, so the list view can be bound before any history
        // has loaded.
        adapter = new HistoryAdapter();
        ((MyListView) findViewById(R.id.historyList)).setAdapter(adapter);
        inviteHistoryPresenter = new InviteHistoryPresenter(this, this);
        sendMessagePresenter = new SendMessagePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从生成邀请码页回来时邀请记录可能多了一条
        inviteHistoryPresenter.inviteHistory(new RequestParams());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // TYPE is "WeChat" or "QQ", set by the clicked layout; any other id returns after
        // super.onClick without navigating.
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.wechatLayout) {
            bundle.putString("TYPE", "WeChat");
        } else if (v.getId() == R.id.qqLayout) {
            bundle.putString("TYPE", "QQ");
        } else {
            return;
        }
        PageUtils.getInstance().startActivity(context, GenerateInvitationCodeViewActivity.class, bundle);
    }

    @Override
    public void onGetInviteHistorySuccess(InviteHistoryResBean inviteHistoryResBean) {
        // showPage is called on both success and failure, so the page becomes visible either way.
        showPage();
        List<InviteHistoryItemBean> list = inviteHistoryResBean == null ? null : inviteHistoryResBean.getContent();
        // A null response or null content becomes an empty list, so getCount never sees null and
        // the no-history text shows instead.
        adapter.list = list == null ? new ArrayList<InviteHistoryItemBean>() : list;
        adapter.notifyDataSetChanged();
        noHistoryTxt.setVisibility(adapter.list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetInviteHistoryFailed(String repCodes, String desc) {
        showPage();
        // Only the server's description is toasted; the list already on screen stays as it was.
        ModuleInterface.getInstance().showToast(context, desc, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSendMessageSuccess() {
        ModuleInterface.getInstance().showToast(context, "已提醒对方开通幼儿园", Toast.LENGTH_SHORT);
        // Reloads instead of editing the row, so the remind button reads its sent state from the
        // server response.
        inviteHistoryPresenter.inviteHistory(new RequestParams());
    }

    @Override
    public void onSendMessageFailed(String repCodes, String desc) {
        ModuleInterface.getInstance().showToast(context, desc, Toast.LENGTH_SHORT);
    }

    /** 提醒已注册的园长开通幼儿园 */
    private void remind(String targetUid) {
        // The request carries only the target user's id, under targetUid.
        RequestParams params = new RequestParams();
        params.add("targetUid", targetUid);
        sendMessagePresenter.sendMessage(params);
    }

    /**
     * Uses the outer context and calls the outer remind, so it is an inner class rather than a
     * static one.
     */
    private class HistoryAdapter extends BaseAdapter {
        List<InviteHistoryItemBean> list = new ArrayList<InviteHistoryItemBean>();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.invite_friends_item, parent, false);
            }
            final InviteHistoryItemBean item = list.get(position);
            // The platform name is looked up in DefaultData.getInviteType() by receiverPlatform;
            // with no match, the row reads as invite-code registration.
            String platform = DefaultData.getInviteType().get(item.getReceiverPlatform());
            ((TextView) convertView.findViewById(R.id.platformTxt)).setText(platform == null ? "邀请码注册" : platform + "邀请");
            ((TextView) convertView.findViewById(R.id.timeTxt)).setText(
                    "1".equals(item.getStatus()) || "2".equals(item.getStatus()) ? item.getJoinTime() : item.getCtime());
            // Status "1" and "2" show the join time, and any other status shows the creation time;
            // "2" means applied to open a school, "1" means registered without a kindergarten, and
            // anything else is an open invite code with its expiry.
            String state;
            if ("2".equals(item.getStatus())) {
                state = item.getMobile() + " 已申请开通 " + item.getSchoolName();
            } else if ("1".equals(item.getStatus())) {
                state = item.getMobile() + " 已注册，未开通幼儿园";
            } else {
                state = "邀请码 " + item.getInvcode() + "，有效期至 " + item.getExpireTime();
            }
            ((TextView) convertView.findViewById(R.id.stateTxt)).setText(state);
            Button remindBtn = (Button) convertView.findViewById(R.id.remindBtn);
            // The button shows only for status "1"; once sended is "1", it stays visible but
            // disabled and reads as already reminded.
            boolean canRemind = "1".equals(item.getStatus());
            remindBtn.setVisibility(canRemind ? View.VISIBLE : View.GONE);
            remindBtn.setEnabled(!"1".equals(item.getSended()));
            remindBtn.setText("1".equals(item.getSended()) ? "已提醒" : "提醒开通");
            // A new listener is set on every bind because rows are reused; the final item captured
            // here is this position's record.
            remindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remind(item.getTargetUid());
                }
            });
            return convertView;
        }
    }
}
