/*
 * Robolectric tests drive MainActivity's three home pages, the job list screen and the info, web
 * and details screens, checking which screen each tap starts and with which extras. Before each
 * test a ListServer serves the shipped job file, and TestSupport.proxyTo points the app's HTTP at
 * it through the proxy system properties. Tests that call serve or use a closed port repoint those
 * properties, and the next @Before points them back. Lists arrive on the HTTP client's threads, so
 * tests wait with until, which idles the main looper until a row count or a toast appears. Each
 * tap's result is read as the shadow activity's next started intent.
 */
package com.mivator.apps;

import static com.mivator.apps.TestSupport.fragment;
import static com.mivator.apps.TestSupport.rows;
import static com.mivator.apps.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivator.apps.NetWork.respond.InfoData;
import com.mivator.apps.UI.Main.Home.DetailsActivity;
import com.mivator.apps.UI.Main.Home.Home2Fragment;
import com.mivator.apps.UI.Main.Home.Home3Fragment;
import com.mivator.apps.UI.Main.Home.HomeFragment;
import com.mivator.apps.UI.Main.Home.JianZhiActivity;
import com.mivator.apps.UI.Main.Home.WebActivity;
import com.mivator.apps.UI.Main.MainActivity;
import com.mivator.apps.UI.Main.Publication.InfoActivity;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import listserver.ListServer;

/** The home pages, the job lists and the pages that they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * A fresh server for each test, bound to a free port because it is created with port 0.
     */
    private ListServer server;

    @Before
    public void startServer() throws Exception {
        // Starting the server also sets the proxy properties, so every request the screens send
        // reaches this server until a test repoints them.
        server = TestSupport.startListServer();
    }

    @After
    public void stopServer() {
        // This stops only the ListServer; servers made by serve are stopped inside the tests that
        // create them.
        server.stop();
    }

    @Test
    public void homeTilesOpenTheirScreensAndARowOpensItsJob() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(activity, HomeFragment.class).getView();
        // Waits until the recommended list on the first home page holds six rows, which fill in
        // after the server's answer is handled on the main looper.
        until(() -> rows(home) == 6);
        int[] tiles = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4};
        // Tile i opens WebActivity with i as the int extra "title". WebActivity maps that index to
        // its title and page, so index 3 gives 周末兼职 in webShowsThePageOfItsIndex.
        for (int i = 0; i < 4; i++) {
            Intent web = click(activity, home, tiles[i]);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(i, web.getIntExtra("title", -1));
        }
        // Each click takes the next started intent, so an assertion right after its click keeps
        // taps and intents paired.
        Intent details = click(activity, home, R.id.ll_1_home);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("https://shop.example/wap/search/category", details.getStringExtra("url"));
        assertEquals("推荐", click(activity, home, R.id.ll_2_home).getStringExtra("title"));
        assertEquals("收藏", click(activity, home, R.id.ll_3_home).getStringExtra("title"));
        assertOpensItsJob(activity, home.findViewById(R.id.rv_tuijian), 2);
    }

    @Test
    public void home2AndHome3TilesAndRowsOpenTheirScreens() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tiles = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_1_home, R.id.ll_2_home, R.id.ll_3_home};
        String[] titles = {"高薪兼职", "优先上岗", "热门兼职", "周末兼职", "边玩边赚", "高薪就业", "精品推荐"};
        int[] labels = {R.id.tv_jianzhi, R.id.tv_tuijian};
        for (int page = 0; page < 2; page++) {
            // The labels switch to Home2 and then Home3. Idling runs the fragment transaction, so
            // fragment() finds the page rather than failing with "not added".
            activity.findViewById(labels[page]).performClick();
            shadowOf(activity.getMainLooper()).idle();
            Fragment home = page == 0 ? fragment(activity, Home2Fragment.class) : fragment(activity, Home3Fragment.class);
            for (int i = 0; i < tiles.length; i++) {
                Intent intent = click(activity, home.getView(), tiles[i]);
                // Home3's first four tiles open the web pages.
                boolean web = page == 1 && i < 4;
                // For example, page 1 with i = 2 expects WebActivity with index 2, while page 0
                // with i = 2 expects JianZhiActivity titled 热门兼职.
                assertEquals((web ? WebActivity.class : JianZhiActivity.class).getName(), intent.getComponent().getClassName());
                if (web) {
                    assertEquals(i, intent.getIntExtra("title", -1));
                } else {
                    assertEquals(titles[i], intent.getStringExtra("title"));
                }
            }
            // The list is looked up in the first child fragment that the page added.
            RecyclerView list = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_tuijian);
            until(() -> list.getAdapter().getItemCount() == 6);
            assertOpensItsJob(activity, list, 0);
        }
    }

    @Test
    public void jianZhiShowsTheFirstSixInTheServersOrder() throws Exception {
        JianZhiActivity activity = Robolectric.buildActivity(JianZhiActivity.class,
                new Intent().putExtra("title", "推荐")).setup().get();
        assertEquals("推荐", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View root = activity.getWindow().getDecorView();
        until(() -> rows(root) == 6);
        RecyclerView list = activity.findViewById(R.id.rv_tuijian);
        // Reads the same file that ListServer wraps, so row i must show entry i's job name. This
        // checks that the screen keeps the server's order.
        InfoData.DjListDTO[] jobs = new Gson().fromJson(Files.readString(TestSupport.JOBS), InfoData.DjListDTO[].class);
        for (int i = 0; i < 6; i++) {
            // A fresh holder is created and bound for each position, so rows that were not laid
            // out are checked too.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            assertEquals(jobs[i].getJobname(), ((TextView) row.itemView.findViewById(R.id.tv_jobname)).getText().toString());
        }
        assertOpensItsJob(activity, list, 1);
        // The back arrow must finish the screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreachableOrFailingListShowsTheFailure() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening.
        // Requests through the proxy then fail to connect, and the toast must mention an
        // exception.
        try (ServerSocket closed = new ServerSocket(0)) {
            TestSupport.proxyTo(closed.getLocalPort());
        }
        assertListsShowTheFailure("Exception");
        // A bare 500 with no body. serve repoints the proxy, and the toast must carry the status
        // code.
        HttpServer failing = serve(exchange -> exchange.sendResponseHeaders(500, -1));
        assertListsShowTheFailure("500");
        failing.stop(0);
    }

    private static void assertListsShowTheFailure(String text) throws Exception {
        // Resetting before each screen makes the wait see only that screen's toast and not one
        // left from earlier.
        ShadowToast.reset();
        Robolectric.buildActivity(JianZhiActivity.class, new Intent().putExtra("title", "推荐")).setup();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(text));
        ShadowToast.reset();
        // The home pages load lists too, so they must report the same failure.
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(text));
    }

    @Test
    public void listsArrivingAfterTheHomePagesClosedAreDropped() throws Exception {
        // Collects exceptions thrown uncaught on any thread, such as a late callback touching
        // destroyed views, so the test can assert there were none.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        CompletableFuture<Void> closed = new CompletableFuture<>();
        AtomicInteger answered = new AtomicInteger();
        // Every answer blocks until the pages are destroyed, so all lists arrive after the screens
        // have closed.
        HttpServer late = serve(exchange -> {
            closed.join();
            byte[] body = "{\"djList\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            answered.incrementAndGet();
        });
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening both other pages makes them send their requests before the activity is torn
        // down.
        for (int label : new int[]{R.id.tv_jianzhi, R.id.tv_tuijian}) {
            home.get().findViewById(label).performClick();
            shadowOf(home.get().getMainLooper()).idle();
        }
        home.pause().stop().destroy();
        closed.complete(null);
        // Five is the number of answers the test expects from the requests the pages sent.
        until(() -> answered.get() == 5);
        // Gives the callbacks on the client's threads time to run, and to crash, before crashes is
        // read.
        Thread.sleep(500);
        late.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(List.of(), crashes);
    }

    /** A server on this machine, with the app's HTTP pointed at it. */
    private static HttpServer serve(HttpHandler handler) throws Exception {
        // Port 0 on loopback picks a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every exchange is closed after the handler, even when the handler sent headers with no
        // body, as the 500 case does.
        server.createContext("/", exchange -> {
            handler.handle(exchange);
            exchange.close();
        });
        server.start();
        TestSupport.proxyTo(server.getAddress().getPort());
        return server;
    }

    @Test
    public void infoShowsTheJobItWasSent() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, new Intent()
                .putExtra("name", "超市理货员").putExtra("money", "20元/时").putExtra("address", "莫干山路120号")
                .putExtra("text", "大型超市").putExtra("nike_name", "热门兼职")).setup().get();
        // View ids and the expected texts are parallel arrays matching the extras above.
        int[] views = {R.id.tv_name, R.id.tv_money, R.id.tv_address, R.id.tv_text, R.id.tv_nike_name};
        String[] texts = {"超市理货员", "20元/时", "莫干山路120号", "大型超市", "热门兼职"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(texts[i], ((TextView) activity.findViewById(views[i])).getText().toString());
        }
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webShowsThePageOfItsIndex() {
        // The int extra 3 selects both the title and the URL checked below.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("title", 3)).setup().get();
        assertEquals("周末兼职", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web);
        assertEquals("https://jobs.example/web/weekend", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsLoadsItsPageAndOpensTheGuideLinkInANewScreen() {
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, new Intent()
                .putExtra("title", "精选").putExtra("url", "https://shop.example/wap/search/category")).setup().get();
        assertEquals("精选", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web);
        assertEquals("https://shop.example/wap/search/category", shadowOf(web).getLastLoadedUrl());

        // Returning true means the client handled the link itself. A guide image link starts a new
        // DetailsActivity on the nearby-spots page instead of the tapped URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://guide.example/IntelligentGuide/Imginfo?id=7"));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://guide.example/AppIntelligentGuide/NearbyScenicSpot", guide.getStringExtra("url"));
        // Other links return false and load in the same WebView, as the last loaded URL shows.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/wap/item/3"));
        assertEquals("https://shop.example/wap/item/3", shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static Intent click(Activity activity, View root, int id) {
        root.findViewById(id).performClick();
        // Returns null when the tap started nothing, so callers fail on getComponent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Tapping row position opens InfoActivity with the job shown in that row. */
    private static void assertOpensItsJob(Activity activity, RecyclerView list, int position) {
        // The position must already be laid out, or findViewHolderForAdapterPosition returns null.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        // The extras are compared with the row's own text, so any data file works as long as row
        // and intent agree.
        assertEquals(((TextView) row.findViewById(R.id.tv_jobname)).getText().toString(), info.getStringExtra("name"));
        assertEquals(((TextView) row.findViewById(R.id.tv_money)).getText().toString(), info.getStringExtra("money"));
        assertEquals(((TextView) row.findViewById(R.id.tv_address)).getText().toString(), info.getStringExtra("address"));
    }
}
