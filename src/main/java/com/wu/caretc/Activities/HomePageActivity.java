/*
 * Hosts three fragments in one frame and switches between them with a bottom radio group. Each
 * selection hides every fragment created so far, then adds the chosen one on first use or shows it
 * again. Fragments are kept and reused rather than replaced, so their state survives switching.
 * The class also holds BASE_URL, which the other activities put in front of their request paths.
 */
package com.wu.caretc.Activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wu.caretc.Fragments.CheckVioRegFragment;
import com.wu.caretc.Fragments.HomePageFragment;
import com.wu.caretc.Fragments.MineFragment;
import com.wu.caretc.R;

/**
 * 带有三个fragment的页面：主页面、查询违章与认证、个人中心
 */
public class HomePageActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * This is the android.app FragmentManager, so the three fragments must be platform fragments.
     */
    private FragmentManager fManager;  //Fragment管理类

    /********************************************************
     *                      三个Fragment                    *
     *******************************************************/
    private HomePageFragment homePageFragment;
    private CheckVioRegFragment checkVioRegFragment;
    private MineFragment mineFragment;


    /********************************************************
     *                      底部导航Button                    *
     *******************************************************/
    RadioGroup radioGroup;
    RadioButton radioButton;




    /********************************************************
     *                      服务器地址                       *
     *******************************************************/
    public static String BASE_URL="https://server.example/carworld";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_page_activity);

        fManager = getFragmentManager();
        // After a recreation the framework has already restored the fragments; take them back by tag
        homePageFragment = (HomePageFragment) fManager.findFragmentByTag("homePage");
        checkVioRegFragment = (CheckVioRegFragment) fManager.findFragmentByTag("checkVioReg");
        mineFragment = (MineFragment) fManager.findFragmentByTag("mine");

        /********************************************************
         *                    底部导航选择监听                  *
         ********************************************************/
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        // The listener is attached before setChecked, so checking the home button triggers
        // onCheckedChanged and shows the first fragment. Swapping these steps would leave the
        // frame empty at start.
        radioGroup.setOnCheckedChangeListener(this);
        radioButton = (RadioButton) findViewById(R.id.home_page);
        radioButton.setChecked(true);

    }

    /**
     * Hiding all and then adding or showing one fragment in a single transaction leaves exactly
     * one fragment visible after commit. For example, the first tap on mine hides home, then
     * creates mineFragment and adds it with the tag mine.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //每次切换前先隐藏所有Fragment
        FragmentTransaction fTransaction = fManager.beginTransaction();
        hideAllFragment(fTransaction);
        switch (checkedId) {
            case R.id.home_page:
                //如果此Fragment为空可以真正的去new，然后从Fragment事务中添加
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    // Each tag must match the one passed to findFragmentByTag in onCreate, or a
                    // recreated activity would add a duplicate.
                    fTransaction.add(R.id.frame_layout, homePageFragment, "homePage");
                } else {
                    fTransaction.show(homePageFragment);
                }
                break;
            case R.id.check_violate_regulations:
                //如果此Fragment为空可以真正的去new，然后从Fragment事务中添加
                if (checkVioRegFragment == null) {
                    checkVioRegFragment = new CheckVioRegFragment();
                    fTransaction.add(R.id.frame_layout, checkVioRegFragment, "checkVioReg");
                } else {
                    fTransaction.show(checkVioRegFragment);
                }
                break;
            case R.id.mine:
                //如果此Fragment为空可以真正的去new，然后从Fragment事务中添加
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fTransaction.add(R.id.frame_layout, mineFragment, "mine");
                } else {
                    fTransaction.show(mineFragment);
                }
                break;
        }

        // One commit applies the hides and the add or show together.
        fTransaction.commit();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param  fragmentTransaction fragment事务
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // The null checks skip fragments that have not been created yet.
        if (null != homePageFragment) {
            fragmentTransaction.hide(homePageFragment);
        }
        if (null != checkVioRegFragment) {
            fragmentTransaction.hide(checkVioRegFragment);
        }
        if (null != mineFragment) {
            fragmentTransaction.hide(mineFragment);
        }
    }

}
