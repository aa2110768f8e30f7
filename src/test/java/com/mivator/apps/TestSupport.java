package com.mivator.apps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import listserver.ListServer;

/** Starts the list server stand-in and waits for what the network brings. */
public final class TestSupport {
    /**
     * The path is relative to the working directory, so the tests must run from the folder that
     * holds stubs.
     */
    public static final Path JOBS = Path.of("stubs/listserver/jobs.json");

    /** The list server on the shipped data, with the app's HTTP pointed at it. */
    public static ListServer startListServer() throws IOException {
        // Port 0 takes any free port, and proxyTo points the app at whichever port was given.
        ListServer server = new ListServer(JOBS, 0);
        proxyTo(server.port());
        return server;
    }

    public static void proxyTo(int port) {
        // These are JVM-wide system properties, so they stay in force for later tests until the
        // next call replaces them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until the condition holds: answers arrive on OkHttp's threads. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Fails after 15 seconds instead of hanging when an answer never comes.
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Callbacks posted from OkHttp's threads only run when the looper is idled again.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Rows in the list rv_tuijian under root. */
    public static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.rv_tuijian);
        return list.getAdapter().getItemCount();
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test here instead of returning null for a later NullPointerException.
        throw new AssertionError(type + " not added");
    }
}
