/*
 * Binds car info cards in a RecyclerView from a list of car data held by reference, one card per
 * entry. Each card shows the vehicle number and the raw vehicle type value, without the
 * CarTypeUtils name lookup the pager uses.
 */
package com.wu.caretc.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wu.caretc.Beans.CarsInfoBean;
import com.wu.caretc.R;

import java.util.List;

public class RecyclerViewadapter extends RecyclerView.Adapter {
    private List<CarsInfoBean.RespData> carInfoItems;

    public RecyclerViewadapter(List<CarsInfoBean.RespData> carInfoItems) {
        this.carInfoItems = carInfoItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent but not attached, because RecyclerView attaches
        // it itself.
        viewHoler holder = new viewHoler(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_info_card, parent, false));
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((viewHoler) holder).carNumber.setText(carInfoItems.get(position).getVehicleNo());
        ((viewHoler) holder).carName.setText(carInfoItems.get(position).getVehicleType());
    }

    @Override
    public int getItemCount() {
        return carInfoItems.size();
    }

    /**
     * Looks up the two text views once per created view, so binding only sets text.
     */
    class viewHoler extends RecyclerView.ViewHolder {
        TextView carNumber;
        TextView carName;

        public viewHoler(View itemView) {
            super(itemView);
            carNumber= (TextView) itemView.findViewById(R.id.car_number);
            carName= (TextView) itemView.findViewById(R.id.car_name);
        }
    }
}
