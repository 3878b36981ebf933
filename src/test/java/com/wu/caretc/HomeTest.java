/*
 * Exercises the home activity: its bottom tabs swap which fragment is shown, a recreated activity
 * keeps one fragment per opened tab, and the news entry leads to a detail screen whose share
 * dialog sits at the bottom at full display width with five targets. Each check uses isShown, so a
 * view inside a hidden fragment counts as not shown.
 */
package com.wu.caretc;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wu.caretc.Activities.HomePageActivity;
import com.wu.caretc.Activities.InfoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {
    @Test
    public void launcherShowsHomeAndTabsSwitchFragments() {
        HomePageActivity home = launch(HomePageActivity.class);
        assertTrue(home.findViewById(R.id.news_entry).isShown());

        // Each tab click hides the previous tab's content and shows its own; switching back home
        // must hide the mine tab again.
        click(home, R.id.check_violate_regulations);
        assertFalse(home.findViewById(R.id.news_entry).isShown());
        assertTrue(home.findViewById(R.id.check_violate_records).isShown());

        click(home, R.id.mine);
        assertFalse(home.findViewById(R.id.check_violate_records).isShown());
        assertTrue(home.findViewById(R.id.login_register).isShown());

        click(home, R.id.home_page);
        assertTrue(home.findViewById(R.id.news_entry).isShown());
        assertFalse(home.findViewById(R.id.login_register).isShown());
    }

    @Test
    public void recreatedHomeKeepsOneFragmentPerTab() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        click(controller.get(), R.id.mine);
        // Two children are expected after the home and mine tabs were opened; recreation must not
        // add copies of either, and mine stays the visible one.
        controller.recreate();
        idle();
        HomePageActivity home = controller.get();
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.frame_layout)).getChildCount());
        assertTrue(home.findViewById(R.id.login_register).isShown());
        assertFalse(home.findViewById(R.id.news_entry).isShown());
    }

    @Test
    public void newsDetailSharesToFiveTargetsAndCancelCloses() throws Exception {
        HomePageActivity home = launch(HomePageActivity.class);
        click(home, R.id.news_entry);
        InfoDetailActivity detail = (InfoDetailActivity) follow(home);

        click(detail, R.id.share_imageview);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        // The dialog window width must equal the display width in pixels, so it spans the screen.
        assertEquals(detail.getWindowManager().getDefaultDisplay().getWidth(), dialog.getWindow().getAttributes().width);
        GridView grid = (GridView) dialog.findViewById(R.id.gv_share);
        assertEquals(5, grid.getAdapter().getCount());
        String[] names = {"微信", "朋友圈", "QQ", "新浪微博", "短信"};
        // Each row is built with a null convert view and must carry its title in this order and a
        // non-null icon.
        for (int i = 0; i < 5; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
            assertNotNull(((ImageView) item.findViewById(R.id.iv_icon)).getDrawable());
        }

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
