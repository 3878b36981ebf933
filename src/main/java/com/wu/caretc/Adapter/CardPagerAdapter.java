/*
 * Backs a ViewPager of car cards built from the car list, with one trailing card that opens
 * AddCarActivity. addCardItem sizes mViews to one slot per car plus one, so getCount includes the
 * add card, and the last index selects the empty layout. instantiateItem inflates each page and
 * records its CardView in mViews for getCardViewAt; destroyItem clears that slot again. The first
 * card inflated fixes the base elevation that sets every card's maximum elevation.
 */
package com.wu.caretc.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wu.caretc.Activities.AddCarActivity;
import com.wu.caretc.Beans.CarsInfoBean;
import com.wu.caretc.R;
import com.wu.caretc.Utils.CarTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息的条目卡片，最后一页为添加车辆的空卡片
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * One slot per page, holding the CardView of an attached page, or null when that page is not
     * attached.
     */
    private List<CardView> mViews;
    private List<CarsInfoBean.RespData> carsInfoData;
    private float mBaseElevation;
    private Context context;
    private TextView editCar;
    /**
     * Static, so the index of the last tapped car card can be read without an adapter reference;
     * only the card click listener writes it.
     */
    public static int carItemPosition=0;

    public CardPagerAdapter(Context context){
        this.context=context;
        mViews = new ArrayList<>();
        carsInfoData=new ArrayList<>();
    }

    public void addCardItem(List<CarsInfoBean.RespData> item){
        // The loop runs size()+1 times: for 3 cars it adds 4 slots, positions 0 to 2 bind cars and
        // position 3 is the add card.
        for (int i = 0; i < item.size()+1 ; i++) {
            mViews.add(null);
        }
        carsInfoData.addAll(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view as the page key, so an identity
        // comparison matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {//没有优化以及使用holder的设计模式。
        final View view;
        // The last slot is the add-car card; it has no car data, so it must not reach
        // carsInfoData.get.
        if (position==mViews.size()-1){
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_empty_car, container, false);
            container.addView(view);
          CardView emptyCardView = (CardView) view.findViewById(R.id.car_empty_card_view);
            // Zero means no card has been inflated yet, so the first card's elevation becomes the
            // base; a base of 2 gives a maximum of 16.
            if (mBaseElevation == 0) {
                mBaseElevation = emptyCardView.getCardElevation();
            }
            emptyCardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
            mViews.set(position, emptyCardView);
            TextView addCar = (TextView) view.findViewById(R.id.add_car_text_view);
            addCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddCarActivity.class);
                    // The context passed in may not be an Activity, and starting an activity from
                    // such a context needs this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });
            return view;
        }else {
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_car_info_card, container, false);

            container.addView(view);//添加卡片布局到ViewPager容器
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carItemPosition=position;
                }
            });
            // Every page built overwrites this field, so it refers only to the most recently
            // instantiated car card.
            editCar = (TextView) view.findViewById(R.id.car_modify);
            editCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddCarActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            bind(carsInfoData.get(position), view);
            CardView cardView = (CardView) view.findViewById(R.id.card_view);//初始化卡片上的控件

            if (mBaseElevation == 0) {
                mBaseElevation = cardView.getCardElevation();
            }

            cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
            System.out.println("mViews.size="+mViews.size());
            // The CardView is stored rather than the returned root view, so getCardViewAt yields
            // the card itself.
            mViews.set(position, cardView);
            return view;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot keeps the list size, so getCount stays the same while getCardViewAt
        // returns null for a removed page.
        mViews.set(position, null);
    }

    private void bind(CarsInfoBean.RespData item, View view) {
        TextView carNumber = (TextView) view.findViewById(R.id.car_number);
        TextView carName = (TextView) view.findViewById(R.id.car_name);
        carNumber.setText(item.getVehicleNo());
        // The vehicle type is shown as the name CarTypeUtils gives for it, not as the raw value.
        carName.setText(CarTypeUtils.getCarNameViaType(item.getVehicleType()));
    }
}
