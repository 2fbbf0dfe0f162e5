/*
 * Binds VoucherBean items to list rows showing a type icon, voucher name, expiry text and voucher
 * number. Rows reuse their views through a ViewHolder kept in the row's tag, and setViewData
 * writes every field of the row each time, so nothing from a recycled row's earlier item stays on
 * screen.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.data.VoucherBean;
import com.ellator.exclusive.movie.util.DateUtil;

import java.util.List;

/**我的兑换券列表*/
public class MyVouchersListAdapter extends BaseAdapter{
	
	private List<VoucherBean> vouchers;
	private Activity theAct;
	private LayoutInflater layoutInflater;
	
	public MyVouchersListAdapter(Activity theAct,List<VoucherBean> vouchers) {
		this.vouchers = vouchers;
		this.theAct=theAct;
		layoutInflater = LayoutInflater.from(this.theAct);
	}
	
	@Override
	public int getCount() {
		return vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return vouchers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Only a null convertView is inflated; any reused view is assumed to carry the ViewHolder
		// set here.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.act_my_film_ticket_list_item, null);
			holder = new ViewHolder();
			holder.title=(TextView)convertView.findViewById(R.id.title_id);
			holder.timetx=(TextView) convertView.findViewById(R.id.timetx);	
			holder.left_iconBt=(Button)convertView.findViewById(R.id.left_pic);//图标
			holder.ticketNo=(TextView) convertView.findViewById(R.id.ticket_no);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
		// 绑定数据
		setViewData(holder, vouchers.get(position));
		return convertView;
		}

	private void setViewData(ViewHolder holder, VoucherBean voucherBean) {
		
		// Type 0 is treated as 1, so 0, 1 and any unknown type all show the same icon; 2, 3 and 4
		// each get their own.
		switch (voucherBean.voucherType == 0?1:voucherBean.voucherType) {
		case 1:
			holder.left_iconBt.setBackgroundResource(R.drawable.ticket_logo_piao);
			break;
		case 2:
			holder.left_iconBt.setBackgroundResource(R.drawable.ticket_logo_dui);
			break;
		case 3:
			holder.left_iconBt.setBackgroundResource(R.drawable.ticket_logo_quan);
			break;
		case 4:
			holder.left_iconBt.setBackgroundResource(R.drawable.ticket_logo_dai);
			break;
		default:
			holder.left_iconBt.setBackgroundResource(R.drawable.ticket_logo_piao);
			break;
		}

		holder.title.setText(voucherBean.voucherName);

		// endTiem is read with a year-month-day pattern and shown with hours and minutes added; an
		// empty result from DateUtil.formatTime shows the unknown-deadline text instead.
		String showTime = DateUtil.formatTime("yyyy年MM月dd日",
				voucherBean.endTiem, "yyyy年MM月dd日 HH:mm");
		if (!"".equals(showTime)) {
			holder.timetx.setText("有效期至：" + showTime);
		} else {
			holder.timetx.setText("截止时间：未知");
		}
		holder.ticketNo.setText("凭证号：："+voucherBean.voucherId);
	}
	
	static class ViewHolder {
		public TextView title;
		public TextView timetx;
		public TextView ticketNo;
		public Button left_iconBt;
	}
}
