// The start command of the app with the stand-in for the app's backend server: starts the
// stand-in on 127.0.0.1, points the app's address setting at it, and under Robolectric creates
// the manifest's application class and launches its launcher activity, then prints what the
// first screen shows. Run: mvn -B -q test-compile exec:exec@start-app
package com.wellelin.backend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellelin.property.R;
import com.wellelin.property.utils.GlideUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's launcher activity under Robolectric and prints its first screen. main sends
 * stderr into a buffer while JUnitCore runs Launch, then prints that buffer and the failure traces
 * only when the run failed, and exits with 1 or 0. Launch waits for banner urls, read by
 * reflection from GlideUtils' static viewOfImg map, then selects each ViewPager tab, waits for its
 * RecyclerView to hold items, and prints every row as the visible non-empty TextView texts of a
 * freshly created and bound holder. waitFor returns silently when its time runs out, so the 300 ms
 * wait on a false condition always sleeps it out.
 */
public final class AppHost {

    public static void main(String[] args) {
        // the libraries' warnings are shown only if the start fails
        PrintStream err = System.err;
        ByteArrayOutputStream warnings = new ByteArrayOutputStream();
        System.setErr(new PrintStream(warnings, true));
        Result result = new JUnitCore().run(Launch.class);
        System.setErr(err);
        if (!result.wasSuccessful()) {
            err.print(warnings);
            for (Failure f : result.getFailures()) {
                err.println(f.getTrace());
            }
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs in Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            StubServer backend = StubServer.shared();
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
            controller.windowFocusChanged(true);
            Activity home = controller.get();
            System.out.println("backend stand-in: " + backend.url());
            System.out.println("app: " + app.getClass().getName() + ", launcher: " + launcher.getName());

            waitFor(() -> !shownImageUrls().isEmpty());
            System.out.println("city: " + ((TextView) home.findViewById(R.id.textCity)).getText());
            System.out.println("banner images: " + shownImageUrls());

            ViewPager tabs = home.findViewById(R.id.mContentViewPager);
            for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
                tabs.setCurrentItem(i);
                Fragment page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(i);
                waitFor(() -> page.getView() != null && list(page.getView()).getAdapter().getItemCount() > 0);
                waitFor(() -> false, 300);  // the day headers come in a second answer
                System.out.println("tab " + (i + 1) + " " + tabs.getAdapter().getPageTitle(i) + ":");
                for (String row : rows(list(page.getView()))) {
                    System.out.println("    " + row);
                }
            }
        }
    }

    /** The urls the app put into image views (GlideUtils keeps them per view). */
    @SuppressWarnings("unchecked")
    private static TreeSet<String> shownImageUrls() {
        try {
            Field f = GlideUtils.class.getDeclaredField("viewOfImg");
            f.setAccessible(true);
            return new TreeSet<>(((Map<?, String>) f.get(null)).values());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Each row of the list as its texts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter a = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            List<String> texts = new ArrayList<>();
            texts(h.itemView, texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        waitFor(cond, 10000);
    }

    private static void waitFor(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
