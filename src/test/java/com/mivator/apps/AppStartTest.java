/*
 * Launches the main screen under Robolectric with a local list server that launch starts and stop
 * shuts down around each test. Each test begins only once the home page's list shows six rows.
 * start draws the whole window into a bitmap and writes it out as a PNG. The second test walks the
 * bottom labels: it checks which pages are hidden, that each job page's pager holds two filled
 * lists, and that the last label starts the identity form.
 */
package com.mivator.apps;

import static com.mivator.apps.TestSupport.fragment;
import static com.mivator.apps.TestSupport.rows;
import static com.mivator.apps.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivator.apps.UI.Main.Home.Home2Fragment;
import com.mivator.apps.UI.Main.Home.Home3Fragment;
import com.mivator.apps.UI.Main.Home.HomeFragment;
import com.mivator.apps.UI.Main.Home.ShenFenActivity;
import com.mivator.apps.UI.Main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import listserver.ListServer;

/**
 * The start: the launcher with the list server stand-in behind it. start() is the README's start
 * command and leaves target/home.png, a picture of the first screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private ListServer server;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // Started before the activity, so the first list request finds the server listening.
        server = TestSupport.startListServer();
        // setup runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(activity, HomeFragment.class).getView();
        // The list answers arrive through network callbacks, so the test polls until six rows are
        // bound instead of asserting at once.
        until(() -> rows(home) == 6);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; NATIVE graphics mode lets draw render real pixels
        // into the bitmap.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only checks that bytes were written; the picture's content is not compared.
        assertTrue(file.length() > 0);
    }

    @Test
    public void labelsReachTheirScreensAndEachPagerHasItsOwnLists() throws Exception {
        activity.findViewById(R.id.tv_jianzhi).performClick();
        until(() -> listsFilled(fragment(activity, Home2Fragment.class)));
        activity.findViewById(R.id.tv_tuijian).performClick();
        until(() -> listsFilled(fragment(activity, Home3Fragment.class)));
        // Opening the third page hid the second, yet its lists stay filled, which shows the pages
        // are hidden, not replaced.
        assertTrue(fragment(activity, Home2Fragment.class).isHidden());
        assertTrue(listsFilled(fragment(activity, Home2Fragment.class)));

        activity.findViewById(R.id.tv_home).performClick();
        // Idling the main looper commits the hide and show before isHidden is read.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(fragment(activity, HomeFragment.class).isHidden());
        assertTrue(fragment(activity, Home3Fragment.class).isHidden());

        activity.findViewById(R.id.tv_renzheng).performClick();
        // The identity form is started as an activity, not placed in fl_content, so it is read
        // from the queue of started activities.
        assertEquals(ShenFenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two tabs, 精选 and 推荐, each page a list of six, in this fragment's own pager. */
    private static boolean listsFilled(Fragment page) {
        TabLayout tabs = page.getView().findViewById(R.id.tl_my_article_titles);
        ViewPager pager = page.getView().findViewById(R.id.vp_contents);
        // The tab and adapter counts are asserted; only the list contents are waited for.
        assertEquals(2, tabs.getTabCount());
        assertEquals("精选", tabs.getTabAt(0).getText());
        assertEquals("推荐", tabs.getTabAt(1).getText());
        assertEquals(2, pager.getAdapter().getCount());
        int filled = 0;
        for (Fragment item : page.getChildFragmentManager().getFragments()) {
            // Counts only child fragments whose views sit directly in this pager and show six
            // rows, so pages in another fragment's pager or still loading are skipped; 2 means
            // both tabs are filled.
            if (item.getView() != null && item.getView().getParent() == pager && rows(item.getView()) == 6) {
                filled++;
            }
        }
        return filled == 2;
    }
}
