package com.wu.caretc.Adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wu.caretc.Beans.WZJF_Bean;
import com.wu.caretc.R;
import com.wu.caretc.base.BaseApplication;
import com.wu.caretc.base.Base_Z_Adapter;

/**
 * Fills the rows of a violation history list from WZJF_Bean.ReturnValueBean items returned by
 * getItem. A Holder stored as the row view's tag caches the child views, so a recycled row skips
 * the lookups. Each call rewrites every text field and the visibility of the handle-state label,
 * because a reused view still carries the previous row's values.
 */
public class HistoryVioAdapter extends Base_Z_Adapter {
	/**
	 * Holds the row bound last; each getView call overwrites it.
	 */
	WZJF_Bean.ReturnValueBean item;
	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout parameters are not resolved
			// against the list.
			convertView = LayoutInflater.from(BaseApplication.getInstance())
					.inflate(R.layout.history_vio_item, null);
			holder = new Holder();

			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.handleable = (TextView) convertView
					.findViewById(R.id.handle_state);
			holder.vioLocation= (TextView) convertView.findViewById(R.id.vio_location);
			holder.vioBehavior = (TextView) convertView.findViewById(R.id.vio_behavior);
			holder.deductionPoint = (TextView) convertView.findViewById(R.id.deduction_point);
			holder.fine = (TextView) convertView.findViewById(R.id.fine);
			holder.serviceFee = (TextView) convertView.findViewById(R.id.service_fee);
			holder.serviceFeeLinearLayout= (LinearLayout) convertView.findViewById(R.id.service_fee_linearlayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		// getItem's result is cast, so the data list must hold ReturnValueBean entries.
		item = (WZJF_Bean.ReturnValueBean) getItem(position);
		// Row text is written only when the order status is not "2". Otherwise the text is cleared,
		// so a reused view shows what a new one does. A null status throws.
		if (!item.getOrderStatus().equals("2")){
			holder.time.setText(item.getViolationTime());
			holder.vioLocation.setText(item.getViolationAddr());
			holder.vioBehavior.setText(item.getViolationDesc());
			holder.deductionPoint.setText(item.getScores());
			holder.fine.setText(item.getForfeit());
			holder.serviceFee.setText(item.getServiceCost());
		} else {
			holder.time.setText("");
			holder.vioLocation.setText("");
			holder.vioBehavior.setText("");
			holder.deductionPoint.setText("");
			holder.fine.setText("");
			holder.serviceFee.setText("");
		}


		// A can-process value of "0" shows the label; any other value makes it INVISIBLE, which
		// keeps its space in the row. A null value throws.
		if(item.getCanProcess().equals("0")){
			holder.handleable.setVisibility(View.VISIBLE);
		}else{
			holder.handleable.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
	public class Holder {
		TextView time;
		TextView handleable;
		TextView vioLocation;
		TextView vioBehavior;
		TextView deductionPoint;//扣分
		TextView fine;//罚款
		TextView serviceFee;//服务费
		LinearLayout serviceFeeLinearLayout;
	}

}
