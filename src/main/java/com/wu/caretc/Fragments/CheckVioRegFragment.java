/*
 * Shows the logged-in user's vehicles as swipeable cards, or an empty-state panel when there are
 * none. onCreateView inflates the layout and binds views and listeners through findViewsByID. When
 * the user is logged in, it posts the user number to the vehicle-info endpoint. The asynchronous
 * callback stores the list in carInfoItem and builds a CardPagerAdapter with a scaling
 * ShadowTransformer. carInfoItem is the state shared with the click handler, which later hands it
 * to the records screen. Other helpers load a fixed sample list, copy cached single-car figures
 * from StatesUtils into the non-empty panel, or send the same request over HttpURLConnection on a
 * worker thread and log the reply.
 */
package com.wu.caretc.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wu.caretc.API.OKHTTP;
import com.wu.caretc.Activities.AddCarActivity;
import com.wu.caretc.Activities.CheckVioRecordsActivity;
import com.wu.caretc.Activities.HomePageActivity;
import com.wu.caretc.Activities.MessageNotifyActivity;
import com.wu.caretc.Adapter.CardPagerAdapter;
import com.wu.caretc.Beans.CarsInfoBean;
import com.wu.caretc.R;
import com.wu.caretc.ShadowTransformer;
import com.wu.caretc.Utils.LogUtil;
import com.wu.caretc.Utils.Okhttp;
import com.wu.caretc.Utils.StatesUtils;
import com.wu.caretc.citypicker.utils.JSONUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckVioRegFragment extends Fragment {
    RelativeLayout carEmpty, carNotEmpty;
    TextView addCar, addCarTextView, showSavedCarNumber, messageNotify, carVioCount, carFine, carDeductPoint;
    LinearLayout checkVioRecords;
    private CardPagerAdapter cardPagerAdapter;
    private ShadowTransformer cardShaowTransformer;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    /**
     * Null until the network callback or showFakeCarsInfo assigns it, so the records screen can
     * receive null if the user taps before a successful response.
     */
    List<CarsInfoBean.RespData> carInfoItem;

    /**
     * One listener is shared by every clickable view bound in findViewsByID, and it dispatches on
     * the view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check_violate_records:
                    // The records screen opens only for a logged-in user; otherwise a short toast
                    // is shown and nothing else happens.
                    boolean loginState = StatesUtils.getLoginState(getActivity().getApplicationContext());
                    if (loginState) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("ifFromFragment", true);
                        // The cast succeeds only if the list object returned by the JSON parser
                        // implements Serializable; a null list passes through as a null extra.
                        bundle.putSerializable("carInfoItem", (Serializable) carInfoItem);
                        intent.setClass(getActivity(), CheckVioRecordsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "请登陆", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Both add-car views fall through to the same case, so either one opens
                // AddCarActivity.
                case R.id.add_car:
                case R.id.add_car_text_view:
                    startActivity(new Intent(getActivity(), AddCarActivity.class));
                    break;
                case R.id.message_notify:
                    startActivity(new Intent(getActivity(), MessageNotifyActivity.class));
                    break;
            }
        }
    };


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.check_vio_reg_fragment, container, false);
        findViewsByID(view);

        // Login state decides whether any request is made at all; a logged-out user goes straight
        // to the empty-state panel.
        if (StatesUtils.getLoginState(getActivity().getApplication())) {
            String userNumber = StatesUtils.getUserNumber(getActivity().getApplication());
            //get cars info
            String GET_CAR_INFOMATION_URL = "/mchtVehicle/getVehicleInfByMchtNo";

            Map<String, String> parameterMap = new HashMap<>();
            parameterMap.put("mchtNo", userNumber);
            // The request is asynchronous, so the callbacks run after this method has already
            // returned the view; they rely on findViewsByID having set viewPager and carEmpty
            // beforehand.
            OKHTTP.useOkHttpPost(HomePageActivity.BASE_URL + GET_CAR_INFOMATION_URL, parameterMap, new Okhttp.Objectcallback() {
                @Override
                public void onSuccess(String t) {
                    LogUtil.e("onSuccess", t);

                    // Only respCode "00000" takes the card path; any other code shows the server's
                    // respMsg in a long toast and falls back to the empty state.
                    CarsInfoBean carsInfoBean = JSONUtils.parseJSON(t, CarsInfoBean.class);
                    if (carsInfoBean.getRespCode().equals("00000")) {
                        carInfoItem = carsInfoBean.getRespData();
                        // Only a null respData counts as "no cars"; an empty but non-null list
                        // takes the else branch and shows a pager with no cards.
                        if (carInfoItem == null) {
                            viewPager.setVisibility(View.GONE);
                            carEmpty.setVisibility(View.VISIBLE);
                        } else {
                            // The empty panel is hidden only when it is not already GONE, so a
                            // repeat response does not toggle it again.
                            if (carEmpty.getVisibility() != View.GONE) {
                                carEmpty.setVisibility(View.GONE);
                            }

                            viewPager.setVisibility(View.VISIBLE);
                            // A fresh adapter is built on every successful response, so the pager
                            // always reflects the latest list rather than appending to an old one.
                            // The inflater's context stays valid after the fragment is detached.
                            cardPagerAdapter = new CardPagerAdapter(inflater.getContext().getApplicationContext());
                            cardPagerAdapter.addCardItem(carInfoItem);
                            viewPager.setAdapter(cardPagerAdapter);

                            // The transformer is given both the pager and the adapter, so it must
                            // be rebuilt whenever the adapter is replaced, as done here.
                            cardShaowTransformer = new ShadowTransformer(viewPager, cardPagerAdapter);
                            cardShaowTransformer.enableScaling(true);
                            viewPager.setPageTransformer(false, cardShaowTransformer);

                            // ViewPager.setPageMargin takes pixels, so the gap between cards is 90
                            // pixels and will look different across screen densities.
                            viewPager.setPageMargin(90);//设置卡片之间的距离
                        }
                    } else {
                        viewPager.setVisibility(View.GONE);
                        carEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(inflater.getContext().getApplicationContext(), carsInfoBean.getRespMsg(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(int faildCode, String failedString) {
                    viewPager.setVisibility(View.GONE);
                    carEmpty.setVisibility(View.VISIBLE);
                }
            });
        } else {
            viewPager.setVisibility(View.GONE);
            carEmpty.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Parses a fixed three-vehicle JSON literal and builds the pager in the same way as the
     * success path. It does not change carEmpty's visibility, and it needs viewPager to be bound
     * and the fragment to be attached, since it calls getActivity().
     */
    private void showFakeCarsInfo() {
        String string = "{\n" +
                "    \"respCode\": \"00000\",\n" +
                "    \"respData\": [\n" +
                "        {\n" +
                "            \"engineNo\": \"126637\",\n" +
                "            \"vehicleIdentifyNo\": \"026624\",\n" +
                "            \"vehicleNo\": \"粤BL855Q\",\n" +
                "            \"vehicleType\": \"02\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"engineNo\": \"55B30A\",\n" +
                "            \"vehicleIdentifyNo\": \"264011\",\n" +
                "            \"vehicleNo\": \"粤B0P8L9\",\n" +
                "            \"vehicleType\": \"02\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"engineNo\": \"35i175\",\n" +
                "            \"vehicleIdentifyNo\": \"C04885\",\n" +
                "            \"vehicleNo\": \"粤SB1N70\",\n" +
                "            \"vehicleType\": \"02\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"respMsg\": \"查询成功\"\n" +
                "}";


        // The literal uses the same respCode/respData/respMsg shape as the server reply, so it
        // passes through the same CarsInfoBean parsing.
        CarsInfoBean carsInfoBean = JSONUtils.parseJSON(string, CarsInfoBean.class);

        carInfoItem = carsInfoBean.getRespData();
        cardPagerAdapter = new CardPagerAdapter(getActivity().getApplicationContext());
        cardPagerAdapter.addCardItem(carInfoItem);
        viewPager.setAdapter(cardPagerAdapter);

        cardShaowTransformer = new ShadowTransformer(viewPager, cardPagerAdapter);
        cardShaowTransformer.enableScaling(true);
        viewPager.setPageTransformer(false, cardShaowTransformer);

        viewPager.setPageMargin(90);//设置卡片之间的距离
    }

    /**
     * Must run before any listener fires or visibility change is made, because every other method
     * dereferences these fields without null checks.
     */
    private void findViewsByID(View view) {
        addCar = (TextView) view.findViewById(R.id.add_car);
        addCarTextView = (TextView) view.findViewById(R.id.add_car_text_view);
        showSavedCarNumber = (TextView) view.findViewById(R.id.car_number);
        checkVioRecords = (LinearLayout) view.findViewById(R.id.check_violate_records);
        messageNotify = (TextView) view.findViewById(R.id.message_notify);
        carVioCount = (TextView) view.findViewById(R.id.vio_count);
        carFine = (TextView) view.findViewById(R.id.money);
        carDeductPoint = (TextView) view.findViewById(R.id.point);
        carEmpty = (RelativeLayout) view.findViewById(R.id.car_empty_relativelayout);
        carNotEmpty = (RelativeLayout) view.findViewById(R.id.car_not_empty);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        checkVioRecords.setOnClickListener(onClickListener);
        addCar.setOnClickListener(onClickListener);
        addCarTextView.setOnClickListener(onClickListener);
        messageNotify.setOnClickListener(onClickListener);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the single-car panel from values cached in StatesUtils rather than from the network.
     * When the saved car name is empty, both panels keep their current visibility.
     */
    private void syncCarRecords() {
        String savedCarNumber = StatesUtils.getCarName(getActivity().getApplicationContext());
        if (!savedCarNumber.equals("")) {
            carEmpty.setVisibility(View.GONE);
            carNotEmpty.setVisibility(View.VISIBLE);
            showSavedCarNumber.setText(savedCarNumber);
            // The violation count, fine and deducted points are all read from the same cache as
            // the car name, so they show whatever was last saved together with it.
            carVioCount.setText(StatesUtils.getCarVioNumber(getActivity().getApplicationContext()));
            carFine.setText(StatesUtils.getCarFine(getActivity().getApplicationContext()));
            carDeductPoint.setText(StatesUtils.getCarDeductPoint(getActivity().getApplicationContext()));
        }
    }

    //urlconnection.
    public void requestViaUrlConnection() {
        // The connection runs on a new thread because Android rejects network I/O on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String GET_CAR_INFOMATION_URL = "/mchtVehicle/getVehicleInfByMchtNo";

                    HttpURLConnection conn = (HttpURLConnection) new URL(HomePageActivity.BASE_URL + GET_CAR_INFOMATION_URL).openConnection();
                    conn.setRequestMethod("POST");
                    // Read and connect timeouts are each 15000 ms, so a stalled server blocks this
                    // thread for up to 15 seconds per phase.
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setDoOutput(true);// 允许写入请求体
                    conn.setDoInput(true);// 设置从服务器读取数据
                    conn.setUseCaches(false);

                    String userNumber = StatesUtils.getUserNumber(getActivity().getApplication());
                    // The body is a single form field, mchtNo=<encoded user number>, and it has
                    // the same parameter name as the OkHttp request in onCreateView.
                    String data = "mchtNo" + "=" + URLEncoder.encode(userNumber, "iso-8859-1");
                    //发送的数据
                    OutputStream out = conn.getOutputStream();
                    // URL encoding leaves only ASCII characters, so the default charset used by
                    // getBytes does not change the bytes sent.
                    out.write(data.getBytes());
                    out.flush();
                    // Only an HTTP 200 response is read; any other status skips reading the body.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream message = new ByteArrayOutputStream();

                        byte[] buffer = new byte[1024];
                        int len;
                        // The response is copied in chunks of up to 1024 bytes until read returns
                        // -1 at end of stream.
                        while ((len = is.read(buffer)) != -1) {
                            message.write(buffer, 0, len);
                        }

                        is.close();
                        message.close();
                        // The bytes are decoded with the platform default charset, and the text is
                        // only written to the log.
                        String msg = new String(message.toByteArray());
                        Log.i("msg", "msg==" + msg);

                    }

                } catch (Exception e) {
                }
            }
        }).start();
    }
}
