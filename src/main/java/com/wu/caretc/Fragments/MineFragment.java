/*
 * Shows the account tab. Six menu rows share a listener that only shows a placeholder toast, and
 * the login link, arrow and order entry share a listener that dispatches on view id. When
 * StatesUtils reports a logged-in state, onCreateView replaces the login prompt with the logged-in
 * panel and shows the stored phone number with its middle digits masked.
 */
package com.wu.caretc.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wu.caretc.Activities.LoginActivity;
import com.wu.caretc.R;
import com.wu.caretc.Utils.StatesUtils;

public class MineFragment extends Fragment {
    TextView loginOrRegister, my_order;
    TextView loggedInNick, loggedInPhone;
    LinearLayout ln1, ln2, ln3, ln4, ln5, ln6, loggedInLinearLayout;
    ImageView loggedInArrow;

    /**
     * Only the login link starts an activity; the arrow and the order entry show the same
     * placeholder toast as onClickListener2.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_register:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                case R.id.logged_in_arrow:
                    Toast.makeText(getActivity(), "功能开发中", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.my_order:
                    Toast.makeText(getActivity(), "功能开发中", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Shared by ln1 to ln6 and ignores which row was tapped.
     */
    View.OnClickListener onClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getActivity(), "功能开发中", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment, container, false);

        ln1 = (LinearLayout) view.findViewById(R.id.ln1);
        ln2 = (LinearLayout) view.findViewById(R.id.ln2);
        ln3 = (LinearLayout) view.findViewById(R.id.ln3);
        ln4 = (LinearLayout) view.findViewById(R.id.ln4);
        ln5 = (LinearLayout) view.findViewById(R.id.ln5);
        ln6 = (LinearLayout) view.findViewById(R.id.ln6);
        loggedInArrow = (ImageView) view.findViewById(R.id.logged_in_arrow);
        loggedInLinearLayout = (LinearLayout) view.findViewById(R.id.logged_in_linearlayout);
        ln1.setOnClickListener(onClickListener2);
        ln2.setOnClickListener(onClickListener2);
        ln3.setOnClickListener(onClickListener2);
        ln4.setOnClickListener(onClickListener2);
        ln5.setOnClickListener(onClickListener2);
        ln6.setOnClickListener(onClickListener2);

        my_order = (TextView) view.findViewById(R.id.my_order);
        loginOrRegister = (TextView) view.findViewById(R.id.login_register);
        loggedInNick = (TextView) view.findViewById(R.id.logged_in_nick);
        loggedInPhone = (TextView) view.findViewById(R.id.logged_in_phone);
        loginOrRegister.setOnClickListener(onClickListener);
        loggedInArrow.setOnClickListener(onClickListener);
        my_order.setOnClickListener(onClickListener);

        // Login state is read only here, so logging in while this view exists changes nothing
        // until onCreateView runs again.
        if (StatesUtils.getLoginState(getActivity().getApplicationContext())) {
            setLoggedInInfo();
        }

        return view;
    }


    /**
     * Requires the views from onCreateView to be bound; it changes visibility and the phone text
     * only.
     */
    private void setLoggedInInfo() {
        loginOrRegister.setVisibility(View.GONE);
        loggedInLinearLayout.setVisibility(View.VISIBLE);
        loggedInPhone.setText(hidePhoneNumber(StatesUtils.getPhoneNumber(getActivity().getApplicationContext())));
    }

    public String hidePhoneNumber(String num) {
        // num must not be null, because equals is called on it. An empty string returns a fixed
        // masked literal instead of running the regex.
        if (num.equals("")) {
            return "155****3456";
        }
        // The regex masks the middle four digits of any run of eleven digits, e.g. "13812345678"
        // becomes "138****5678". A string without such a run is returned unchanged.
        String str = num.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return str;
    }

}
