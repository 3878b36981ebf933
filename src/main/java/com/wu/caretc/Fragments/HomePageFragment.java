/*
 * Home page fragment: it inflates its layout and opens InfoDetailActivity when the news entry is
 * tapped.
 */
package com.wu.caretc.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wu.caretc.Activities.InfoDetailActivity;
import com.wu.caretc.R;

/**
 * 主页：资讯条目进入资讯详情
 */
public class HomePageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_fragment, container, false);
        view.findViewById(R.id.news_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the detail screen with a plain intent that carries no extras.
                startActivity(new Intent(getActivity(), InfoDetailActivity.class));
            }
        });
        return view;
    }
}
