/*
 * Lists the children of one roll call, each row with a name, present and absent radio buttons, and
 * a call button. Rows edit the AttendanceCallItemBean objects in the list directly, setting the
 * morning or afternoon flag according to isAm. getData later turns those flags into the text sent
 * on save. The call button dials a parent or opens a chooser of parent numbers.
 */
package com.selvirel.lrdj.view.attendances.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.attendances.teacher.AttendanceCallItemBean;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj08.teacher.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceCallAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Holds only the row bound in the latest getView call; each row keeps its own holder in its
     * view tag.
     */
    private ViewHolder holder = null;
    private boolean isAm;
    private List<AttendanceCallItemBean> list;

    public void setList(List<AttendanceCallItemBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Maps each childId to its flag for the current half-day and returns the map's text with =
     * turned into :, so two children with flags 0 and 1 give a string like {a:0, b:1}. Order
     * follows the HashMap, not the list; a repeated childId keeps the last flag, and a null flag
     * prints as null.
     */
    public String getData() {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < list.size(); i++) {
            if (isAm) {
                map.put(list.get(i).getChildId(), list.get(i).getComeAmFlag());
            } else {
                map.put(list.get(i).getChildId(), list.get(i).getComePmFlag());
            }
        }
        return map.toString().replace("=", ":");
    }

    private final LayoutInflater mInflater;

    public AttendanceCallAdapter(Context c, List<AttendanceCallItemBean> list, boolean isAm) {
        context = c;
        this.list = list;
        this.isAm = isAm;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // Recycled row views reuse the holder in their tag, so findViewById runs only when a row
        // view is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_call_list_item, null);
            holder.name_txt = (TextView) convertView
                    .findViewById(R.id.name_txt);
            holder.call_img = (ImageView) convertView
                    .findViewById(R.id.call_img);
            holder.comeCheckBox = (RadioButton) convertView.findViewById(R.id.comeCheckBox);
            holder.leaveCheckBox = (RadioButton) convertView.findViewById(R.id.leaveCheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AttendanceCallItemBean attendanceCallItemBean = list.get(i);
        holder.name_txt.setText(attendanceCallItemBean.getChildName());
        if (isAm) {
            // "0" means present and "1" means absent; any other value clears both buttons.
            if ("0".equals(attendanceCallItemBean.getComeAmFlag())) {
                holder.comeCheckBox.setChecked(true);
                holder.leaveCheckBox.setChecked(false);
            } else if ("1".equals(attendanceCallItemBean.getComeAmFlag())) {
                holder.comeCheckBox.setChecked(false);
                holder.leaveCheckBox.setChecked(true);
            } else {
                holder.comeCheckBox.setChecked(false);
                holder.leaveCheckBox.setChecked(false);
            }
        } else {
            if ("0".equals(attendanceCallItemBean.getComePmFlag())) {
                holder.comeCheckBox.setChecked(true);
                holder.leaveCheckBox.setChecked(false);
            } else if ("1".equals(attendanceCallItemBean.getComePmFlag())) {
                holder.comeCheckBox.setChecked(false);
                holder.leaveCheckBox.setChecked(true);
            } else {
                holder.comeCheckBox.setChecked(false);
                holder.leaveCheckBox.setChecked(false);
            }
        }
        // Listeners are set again on every bind so that a recycled row writes to its new position
        // i, not to the one it first showed.
        holder.comeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that leaves this button checked stores 0 for present, and the other
                // radio stores 1 for absent; unchecking is not recorded.
                if (((RadioButton) view).isChecked()) {
                    if (isAm) {
                        list.get(i).setComeAmFlag("0");
                    } else {
                        list.get(i).setComePmFlag("0");
                    }
                }
            }
        });
        holder.leaveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((RadioButton) view).isChecked()) {
                    if (isAm) {
                        list.get(i).setComeAmFlag("1");
                    } else {
                        list.get(i).setComePmFlag("1");
                    }
                }
            }
        });
        holder.call_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(i).getParentsInfo() != null && !list.get(i).getParentsInfo().isEmpty()) {
                    // With two or more parent entries a chooser appears; with exactly one, the
                    // first mobile is dialled directly.
                    if (list.get(i).getParentsInfo().size() > 1) {
                        PhoneListDilog.getInstance().showDialog(context, list.get(i).getParentsInfo());
                    } else {
                        SystemService.call(context, list.get(i).getParentsInfo().get(0).getMobile());
                    }
                } else {
                    ModuleInterface.getInstance().showToast(context, "无手机号码", Toast.LENGTH_SHORT);
                }
            }
        });
        return convertView;
    }

    public final class ViewHolder {
        public ImageView img, call_img;
        public TextView name_txt;
        public RadioButton comeCheckBox, leaveCheckBox;
    }
}
