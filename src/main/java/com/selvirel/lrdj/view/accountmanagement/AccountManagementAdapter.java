/*
 * Binds account items to rows showing a photo, a "name(type)" label and a SlipButton switch that
 * is on when the item's loginStatus is "0". Tapping the switch opens a confirm dialog through
 * ModuleInterface; confirming sends request "DJ100020110" with the row's userId and loginStatus
 * "1" to freeze or "0" to open, and only a business success flips the switch. Rows are reused
 * through a HolderView stored as the view's tag, and getView rewrites the holder's position on
 * every bind.
 */
package com.selvirel.lrdj.view.accountmanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.accountmanagement.AccountManagementItem;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.SlipButton;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class AccountManagementAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Held by reference as given; getCount and getItem read it on every call.
     */
    private List<AccountManagementItem> list;

    public AccountManagementAdapter(Context context,
            List<AccountManagementItem> list) {
        super();
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);

    }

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
        // The id is simply the position, so it changes if the list is reordered.
        return position;
    }

    /**
     * Caches a row's child views and the position it currently shows, so findViewById and listener
     * setup happen once per inflated row.
     */
    public class HolderView {
        private ImageView itemImage;
        private TextView itemText;
        private SlipButton slipButton;
        /**
         * Written in getView on each bind and read by the switch's click listener when it is
         * tapped.
         */
        private int position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mInflater.inflate(R.layout.accountmanagement_item,
                    null);
            holderView.itemImage = (ImageView) convertView
                    .findViewById(R.id.title_img);
            holderView.itemText = (TextView) convertView
                    .findViewById(R.id.title_txt);
            holderView.slipButton = (SlipButton) convertView
                    .findViewById(R.id.settings_imagecache_txtswt);
            // Listeners are attached only when a row is first inflated. They read the position
            // stored in the holder, so a recycled row acts on the account it currently shows.
            holderView.slipButton.setbackImg(com.selvirel.lrdj.common.R.drawable.my_switch_on,
                    com.selvirel.lrdj.common.R.drawable.my_switch_off);
            // The change callback is empty; freezing and opening are handled in the click listener
            // below.
            holderView.slipButton.setOnChangedListener("", 
                    new SlipButton.OnChangedListener() {
                        @Override
                        public void OnChanged(String strName,
                                boolean checkState) {

                        }
                    });
            
            holderView.slipButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Captured at tap time so the dialog callbacks act on the item the row showed
                    // when tapped, even if the row is rebound before the user confirms.
                    final int pos = holderView.position;
                    // getView checks the switch for loginStatus "0", so a checked switch offers
                    // freezing and an unchecked one offers opening.
                    if(holderView.slipButton.isChecked())
                    {
                        ModuleInterface.getInstance().showDialog(context, "您是否确定要冻结该账户?", "取消", "确定", new SDKDialogClickListener() {
                            
                            @Override
                            public void rightButtonClick(String falg) {

                                //冻结
                                RequestParams requestParams = new RequestParams();
                                // loginStatus "1" asks the server to freeze this user.
                                requestParams.add("userId", list.get(pos).getUserId());
                                requestParams.add("loginStatus", "1");
                                // Freezing and opening use the same request code; only the
                                // loginStatus value differs.
                                HttpUtils.getInstance().requestDataParams(context, "DJ100020110", requestParams, new HttpModleImpI() {
                                    
                                    @Override
                                    public void onHttpFailure(String msg) {
                                        ModuleInterface.getInstance().showToast(context, msg, 0);
                                    }
                                    
                                    @Override
                                    public void onBusinessSuccess(Object obj) {
                                        ModuleInterface.getInstance().showToast(context, "尊敬的用户您好!您已经成功冻结该账户", 0);
                                        // The switch is turned off only after the server reports
                                        // success; on either failure below it keeps its current
                                        // state.
                                        holderView.slipButton.setChecked(false);
                                    }
                                    
                                    @Override
                                    public void onBusinessFailed(String retCode, String retMsg) {
                                        ModuleInterface.getInstance().showToast(context, "尊敬的用户您好!您冻结该账户失败，原因:" + retMsg, 0);
                                    }
                                });
                                
                            }
                            
                            @Override
                            public void leftButtonClick(String falg) {
                                
                                
                            }
                        }, "");
                        
                    }else{
                        ModuleInterface.getInstance().showDialog(context, "您是否确定要开启该账户?", "取消", "确定", new SDKDialogClickListener() {
                            
                            @Override
                            public void rightButtonClick(String falg) {
                                //开启
                                RequestParams requestParams = new RequestParams();
                                // loginStatus "0" asks the server to open this user, the same
                                // value getView treats as checked.
                                requestParams.add("userId", list.get(pos).getUserId());
                                requestParams.add("loginStatus", "0");
                                HttpUtils.getInstance().requestDataParams(context, "DJ100020110", requestParams, new HttpModleImpI() {
                                    
                                    @Override
                                    public void onHttpFailure(String msg) {
                                        ModuleInterface.getInstance().showToast(context, msg, 0);
                                    }
                                    
                                    @Override
                                    public void onBusinessSuccess(Object obj) {
                                        ModuleInterface.getInstance().showToast(context, "尊敬的用户您好!您已经成功开启该账户", 0);
                                        // Turned on to match the now open account, as getView
                                        // would show it for loginStatus "0".
                                        holderView.slipButton.setChecked(true);
                                    }
                                    
                                    @Override
                                    public void onBusinessFailed(String retCode, String retMsg) {
                                        ModuleInterface.getInstance().showToast(context, "尊敬的用户您好!您开启该账户失败，原因:" + retMsg, 0);
                                    }
                                });
                            }
                            
                            @Override
                            public void leftButtonClick(String falg) {
                                
                            }
                        }, "");
                        
                    }
                    
                }
            });
            // The holder travels with the view, so a recycled convertView skips inflation and
            // listener setup.
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so the holder always points at the item being
        // bound here.
        holderView.position = position;
        // Any exception while binding, such as a null loginStatus reaching equals, is logged and
        // skipped, leaving the remaining fields of the row as they were.
        try {
            ImageUtil.Display_Rounded_(
                    holderView.itemImage,
                    list.get(position).getUserPhoto(),
                    R.drawable.drawable_transparent,
                    R.drawable.drawable_transparent, 80, false, null);
            // A name "Ann" with parent type "Mother" is shown as "Ann(Mother)".
            holderView.itemText.setText(list.get(position).getRealName() + "("
                    + list.get(position).getParentType() + ")");
            boolean checked = false;
            // Only the exact string "0" turns the switch on; "1" or any other value leaves it off.
            if (list.get(position).getLoginStatus().equals("0")) {
                checked = true;
            }
            holderView.slipButton.setChecked(checked);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
