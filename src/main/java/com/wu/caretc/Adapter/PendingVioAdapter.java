package com.wu.caretc.Adapter;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wu.caretc.Activities.CheckVioRecordsActivity;
import com.wu.caretc.Beans.WZJF_Bean;
import com.wu.caretc.R;
import com.wu.caretc.base.BaseApplication;
import com.wu.caretc.base.Base_Z_Adapter;

import java.util.HashMap;

/**
 * Binds pending-violation rows, with a checkbox on each processable row, and reports selection
 * totals to a Handler. isSelected is a static map from position to checked state; initDate fills
 * it and getView reads it, so initDate must run after the data is loaded and before the first row
 * is drawn, and sethandler must be called before the first tap. On each user check change the
 * listener walks all positions and sends a what=2 message with the order number of each checked
 * processable row. It then sends what=1 with forfeit plus service fee, and what=3 with the service
 * fee alone.
 */
public class PendingVioAdapter extends Base_Z_Adapter {
	/**
	 * Static, so the activity can read or replace it through the accessors; a position missing
	 * from it makes setChecked unbox null and throw.
	 */
	public static HashMap<Integer, Boolean> isSelected;// 用来控制CheckBox的选中状况
	WZJF_Bean.ReturnValueBean item;
	HashMap<Integer, HashMap<String, Object>> state = new HashMap<Integer, HashMap<String, Object>>();
	Handler  handler;
	/**
	 * Running totals, used only inside one listener call and reset to zero after the messages are
	 * sent.
	 */
	int sum=0;
	double sum2=0.00;
	int ins;
	String ddd;
	public void initDate(){
		isSelected = new HashMap<Integer, Boolean>();
		// 遍历map集合，设置所有的checkBox都为未选中
		for (int i = 0; i < mDataList.size(); i++) {
			// Every position starts unchecked; keys are list indexes, so the map must be rebuilt
			// when the data list changes size.
			isSelected.put(i, false);
		}
	}
	public void sethandler(Handler handler){
		this.handler=handler;
	}
	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// 先判断是否需要新建item布局，否则复用convertView
		if (convertView == null) {
			convertView = LayoutInflater.from(BaseApplication.getInstance())
					.inflate(R.layout.tab_item_1_xx, null);
			holder = new Holder();

			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.vioLocation = (TextView) convertView.findViewById(R.id.t1);
			holder.vioBehavior = (TextView) convertView.findViewById(R.id.t2);
			holder.deductionPoint = (TextView) convertView.findViewById(R.id.t3);
			holder.handleable = (TextView) convertView.findViewById(R.id.t4);
			holder.serviceFee = (TextView) convertView.findViewById(R.id.fwf);
			holder.fine = (TextView) convertView.findViewById(R.id.fk);
			holder.check_box1 = (CheckBox) convertView.findViewById(R.id.check_box1);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.image_view1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		item = (WZJF_Bean.ReturnValueBean) getItem(position);
		holder.time.setText(item.getViolationTime());
		holder.vioLocation.setText(item.getViolationAddr());
		holder.vioBehavior.setText(item.getViolationDesc());
		holder.deductionPoint.setText("扣分"+item.getScores());
		holder.fine.setText("罚款"+item.getForfeit());
		holder.serviceFee.setText("服务费"+item.getServiceCost());

		// A can-process value of "0" hides the checkbox (GONE) and shows the image and the
		// cannot-process text instead.
		if(item.getCanProcess().equals("0")){
			holder.handleable.setText("不可以处理");
			holder.handleable.setVisibility(View.VISIBLE);
			holder.check_box1.setVisibility(View.GONE);
			holder.imageView1.setVisibility(View.VISIBLE);
		}else{
			holder.check_box1.setVisibility(View.VISIBLE);
			holder.imageView1.setVisibility(View.GONE);
			holder.handleable.setVisibility(View.INVISIBLE);
		}
		// The checked state is bound with no listener, so binding a row (also after select-all
		// or clearing it) does not resend the totals; only a user's tap does.
		holder.check_box1.setOnCheckedChangeListener(null);
		holder.check_box1.setChecked(isSelected.get(position));
		holder.check_box1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isSelected.put(position, true);
							Log.e("7878", "" + sum);
						} else {
							isSelected.put(position
									, false);
							// Unchecking any row clears the activity's select-all flag.
							CheckVioRecordsActivity.isquan=false;
						}
						for (int i = 0; i < mDataList.size(); i++) {
							Boolean ino=isSelected.get(i);
							if(ino){
								Log.e("888", "" + i);
								WZJF_Bean.ReturnValueBean items = (WZJF_Bean.ReturnValueBean) getItem(i);
								// A what=2 message with the order number is sent for each checked
								// processable row on every change, so the receiver sees repeats; the
								// pay button rebuilds the order list from the checked rows.
								if(!items.getCanProcess().equals("0")){
									String id=items.getViolationPayOrderNo();
									Message message=new Message();
									message.what=2;
									message.obj=id;
									handler.sendMessage(message);
								}
								String forfeit = items.getForfeit();
								String serviceFee = items.getServiceCost();
								// Totals count every checked row, processable or not. Forfeit is
								// parsed as an int, so a value such as "200.5" throws, while the
								// service fee may have decimals.
								sum2+= Double.parseDouble(serviceFee);
								int forfeitAmount = Integer.parseInt(forfeit);
								sum = sum + forfeitAmount;
							}
						}
						Log.e("7878", "总共" + sum);
						Log.e("7878", "服务费一共" + sum2);
						Message message=new Message();
						message.what=1;
						// For two checked rows with forfeits "200" and "100" and fees "10.5" and
						// "5", sum is 300 and sum2 is 15.5, so this sends "315.5" and the what=3
						// message sends "15.5".
						message.obj=String.valueOf(sum+sum2);
						handler.sendMessage(message);
						// Both totals are fields, so clearing them here keeps the next change from
						// adding onto this one.
						sum=0;
						Message mm=new Message();
						mm.what=3;
						mm.obj=String.valueOf(sum2);
						handler.sendMessage(mm);
						sum2=0.00;
					}
				});

		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		PendingVioAdapter.isSelected = isSelected;
	}

	public class Holder {
		TextView time;
		TextView vioLocation;
		TextView vioBehavior;
		TextView deductionPoint;
		TextView handleable;
		TextView serviceFee;
		TextView fine;
		CheckBox check_box1;
		ImageView imageView1;
	}
}
