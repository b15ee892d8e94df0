/*
 * Robolectric tests for the home screen and the screens it leads to: city choice, search, category
 * lists, cases and templates, the help and law shortcuts, web pages and the about screen, plus the
 * list adapter's day headers, the badge cap and the draggable button. setUp starts TestBackend,
 * chooses city 1 and logs out before each test. Rows are read by binding them through their list's
 * adapter in `row`, backend calls are counted by path prefix in `calls`, and the screen a tap
 * opened is read from the recorded start intent in `details`. Server answers arrive off the main
 * thread, so checks on them poll with TestBackend.waitUntil.
 */
package com.wellelin.property;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wellelin.property.activity.AboutActivity;
import com.wellelin.property.activity.CategoryListActivity;
import com.wellelin.property.activity.DetailsActivity;
import com.wellelin.property.activity.HtmlActivity;
import com.wellelin.property.activity.MainActivity;
import com.wellelin.property.activity.SearchActivity;
import com.wellelin.property.activity.SelectCityActivity;
import com.wellelin.property.activity.SutraCaseActivity;
import com.wellelin.property.activity.TemplActivity;
import com.wellelin.property.activity.WebViewActivity;
import com.wellelin.property.adapter.FragmentListAdapter;
import com.wellelin.property.home.adapter.HomeContentAdapter;
import com.wellelin.property.mode.CityMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.mode.LoginMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, city, search, category lists, cases, first documents, web page, about. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Every test starts in city 1; in the data the lists return, titles carry that city's
        // name.
        CityMode.setMode(app, new CityMode(1, "山东"));
        LoginMode.clear(app);
        AppLL.getAppLL().setLogin(false);
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // Controllers are returned rather than kept, so tests that need lifecycle steps call pause
        // and resume themselves; screens are not destroyed afterwards.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        c.windowFocusChanged(true);
        return c;
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife take the next click
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The row at pos, bound by the list's own adapter. */
    private static View row(RecyclerView rv, int pos) {
        // A fresh holder is created and bound by the adapter, so this works before and without
        // layout; the view is not attached to the list, but listeners set while binding still
        // respond to clicks.
        RecyclerView.Adapter ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(pos));
        ad.bindViewHolder(h, pos);
        return h.itemView;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            list.add(text(row(rv, i).findViewById(R.id.textTitle)));
        }
        return list;
    }

    private static RecyclerView tab(MainActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.mContentViewPager);
        // Each home tab is a fragment held by the pager's adapter; its list is looked up in that
        // fragment's view.
        return ((HomeContentAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.mContentRecyclerView);
    }

    /** The details screen a started, with the document it was given. */
    private static ListMsgMode details(Activity a) {
        // getNextStartedActivity takes the intent out of the queue, so a second call sees the
        // start after it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("mode");
    }

    private static long calls(String path) {
        // Counts by prefix, because recorded calls carry their parameters after the path.
        return TestBackend.server().calls().stream().filter(c -> c.startsWith(path)).count();
    }

    @Test
    public void homeShowsBannerCityTabsWithDayHeadersAndBadge() {
        // Logged in through AppLL only, with the Store user's avatar url so the header has an
        // image to load.
        LoginMode user = new LoginMode();
        user.id = 1;
        user.headImageUrl = TestBackend.server().store().user(1).headImageUrl;
        AppLL.getAppLL().setLoginMode(user);
        AppLL.getAppLL().setLogin(true);
        MainActivity a = start(MainActivity.class, null).get();
        ViewGroup banner = a.findViewById(R.id.mBanner);
        TextView badge = a.findViewById(R.id.textReadNumb);
        // Banner pages, the first tab's rows and the unread badge all arrive separately, so the
        // test waits for all three.
        TestBackend.waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 3
                && tab(a, 0).getAdapter().getItemCount() == 2 && badge.getVisibility() == View.VISIBLE);
        assertEquals("山东 >", text(a.findViewById(R.id.textCity)));
        assertEquals("2", text(badge));
        ImageView icon = a.findViewById(R.id.icon);   // the user's avatar, not the account_1 fallback
        // The avatar loads asynchronously; until then the icon may hold the account_1 fallback.
        TestBackend.waitUntil(() -> icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.mipmap.account_1);
        assertEquals(Arrays.asList("山东机械公司40%股权转让", "山东物流公司全部股权转让"), titles(tab(a, 0)));
        // Day headers appear once the tab's title days arrive, which can be after its rows.
        TestBackend.waitUntil(() -> row(tab(a, 0), 0).findViewById(R.id.textDay).getVisibility() == View.VISIBLE);
        assertEquals("2024-01-14", text(row(tab(a, 0), 0).findViewById(R.id.textDay)));
        // The second and third tabs load their lists only when their tab text is tapped.
        click(a.findViewById(R.id.textTab2));
        click(a.findViewById(R.id.textTab3));
        TestBackend.waitUntil(() -> tab(a, 1).getAdapter().getItemCount() == 2 && tab(a, 2).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("山东办公楼房产转让", "山东运输车辆一批转让"), titles(tab(a, 2)));
        // pull-to-refresh asks for the banner and the lists again
        long lists = calls("/app/document/queryProjectAndDocument");
        ((SmartRefreshLayout) a.findViewById(R.id.smartLayout)).autoRefresh();
        // One refresh asks again for each of the three tab lists and the banner, so the banner
        // call count goes from 1 to 2.
        TestBackend.waitUntil(() -> calls("/app/document/queryProjectAndDocument") == lists + 3
                && calls("/imageSource/queryImageList") == 2);
    }

    @Test
    public void cityChangeReloadsHomeForThatCity() {
        ActivityController<MainActivity> home = start(MainActivity.class, null);
        MainActivity a = home.get();
        TestBackend.waitUntil(() -> tab(a, 0).getAdapter().getItemCount() == 2);
        // Home is paused before the city screen opens, so resuming it later applies the new city.
        home.pause();
        SelectCityActivity s = start(SelectCityActivity.class, null).get();
        RecyclerView cities = s.findViewById(R.id.listView);
        assertEquals(3, cities.getAdapter().getItemCount());
        // Row 1 is the city with id 2; back then finishes the city screen with the choice saved in
        // CityMode.
        click(row(cities, 1));
        click(s.findViewById(R.id.imgBack));
        assertTrue(s.isFinishing());
        assertEquals(2, CityMode.getMode(app).id);
        home.resume();
        assertEquals("北京 >", text(a.findViewById(R.id.textCity)));
        // On resume the home screen shows the new city and reloads its lists with that city's
        // titles.
        TestBackend.waitUntil(() -> titles(tab(a, 0)).equals(Arrays.asList("北京机械公司40%股权转让", "北京物流公司全部股权转让")));
    }

    @Test
    public void searchListsMatchesAndEmptyKeywordSendsNothing() {
        SearchActivity a = start(SearchActivity.class, null).get();
        RecyclerView list = a.findViewById(R.id.listView);
        TextView key = a.findViewById(R.id.textTitle);
        // An empty keyword sends no query at all.
        click(a.findViewById(R.id.textSearch));
        assertEquals(0, calls("/app/document/queryProjectAndDocument"));
        key.setText("增资");
        click(a.findViewById(R.id.textSearch));
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("山东能源公司增资扩股", "山东科技公司增资项目"), titles(list));
        // The first recorded call is the search, carrying the category ids and the keyword.
        assertTrue(TestBackend.server().calls().get(0).contains("categoryIDs=1,2,5, documentName=增资, projectID=1"));
        // pull-to-refresh repeats the search; the clear icon empties field and list
        ((SmartRefreshLayout) a.findViewById(R.id.smartLayout)).autoRefresh();
        TestBackend.waitUntil(() -> calls("/app/document/queryProjectAndDocument") == 2);
        // 50 ms lets the list lay out, since getChildCount counts laid-out children only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, list.getChildCount());
        click(a.findViewById(R.id.imgClear));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("", text(key));
        // The clear icon empties the field and the list.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void categoryListOpensDetails() {
        CategoryListActivity a = start(CategoryListActivity.class,
                new Intent(app, CategoryListActivity.class).putExtra("categoryID", 9)).get();
        RecyclerView list = a.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("产股权", text(a.findViewById(R.id.textTitle)));
        click(row(list, 0));
        ListMsgMode mode = details(a);
        assertEquals("山东产股权项目", mode.title);
        assertEquals(9, mode.categoryID);
    }

    @Test
    public void casesAndTemplatesGroupsFill() {
        SutraCaseActivity a = start(SutraCaseActivity.class, null).get();
        ExpandableListView list = a.findViewById(R.id.listView);
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        // The three groups together hold three children; which group fills depends on each case's
        // category.
        TestBackend.waitUntil(() -> ad.getChildrenCount(0) + ad.getChildrenCount(1) + ad.getChildrenCount(2) == 3);
        assertEquals("山东资产转让案例", ((ListMsgMode) ad.getChild(2, 0)).title);
        // The child view is built by the adapter and clicked directly, which opens details for
        // that case.
        click(ad.getChildView(0, 0, false, null, list));
        assertEquals("山东股权转让公告", details(a).title);
        TemplActivity t = start(TemplActivity.class, null).get();
        ExpandableListAdapter tad = ((ExpandableListView) t.findViewById(R.id.listView)).getExpandableListAdapter();
        // Templates show two groups of one child each.
        TestBackend.waitUntil(() -> tad.getChildrenCount(0) == 1 && tad.getChildrenCount(1) == 1);
        assertEquals(2, tad.getGroupCount());
        assertEquals("山东增资协议模板", ((ListMsgMode) tad.getChild(1, 0)).title);
        // The bottom bar is hidden on the templates screen.
        assertEquals(View.GONE, t.findViewById(R.id.layoutBott).getVisibility());
    }

    @Test
    public void helpAndLawOpenTheirFirstDocument() throws Exception {
        MainActivity a = start(MainActivity.class, null).get();
        click(a.findViewById(R.id.imgHelp));
        // The help shortcut first asks the server for the help category's first document, so the
        // start comes later.
        TestBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("山东帮助", details(a).title);
        Thread.sleep(510);   // SimpleBaseActivity drops a second start within 500 ms
        click(a.findViewById(R.id.mFlhbTextView));
        TestBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("法律汇编", web.getStringExtra("title"));
        // The law shortcut opens a web screen with document 20's page url instead of details.
        assertEquals(TestBackend.server().store().document(20).get("htmlPath").getAsString(), web.getStringExtra("url"));
    }

    @Test
    public void webPagesLoadWithTheirTitle() {
        String url = TestBackend.server().url() + "/files/notice.html";
        WebViewActivity w = start(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("title", "法律汇编").putExtra("url", url)).get();
        assertEquals("法律汇编", text(w.findViewById(R.id.textTitle)));
        // The web screen loads the url from its intent and shows the title from its intent.
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
        ListMsgMode mode = new ListMsgMode();
        mode.title = "公告";
        mode.htmlPath = url;
        mode.documentPath = "/files/template.docx";
        mode.documentRealName = "template.docx";
        HtmlActivity h = start(HtmlActivity.class, new Intent(app, HtmlActivity.class).putExtra("mode", mode)).get();
        assertEquals("公告", text(h.findViewById(R.id.textTitle)));
        assertEquals(url, shadowOf((WebView) h.findViewById(R.id.webView)).getLastLoadedUrl());
        // The attached-file link shows because documentPath is set.
        assertEquals(View.VISIBLE, h.findViewById(R.id.textR).getVisibility());

        // a page's confirm() waits for the user's answer, and a cancel reaches the page
        WebView page = h.findViewById(R.id.webView);
        boolean[] confirmed = new boolean[1];
        // The JsResult records a confirm in the array, so a cancel can be told apart from a
        // confirm.
        JsResult result = new JsResult(r -> confirmed[0] = true);
        // Returning true means the client handles the prompt itself and the page waits for the
        // dialog's answer.
        assertTrue(shadowOf(page).getWebChromeClient().onJsConfirm(page, url, "确定吗？", result));
        assertFalse(confirmed[0]);
        // The negative button cancels the JsResult and never confirms it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(shadowOf(result).wasCancelled() && !confirmed[0]);
    }

    @Test
    public void aboutShowsBannerPagesAndPage() throws InterruptedException {
        ActivityController<AboutActivity> c = start(AboutActivity.class, null);
        AboutActivity a = c.get();
        ViewPager pages = a.findViewById(R.id.viewPage);
        WebView web = a.findViewById(R.id.webView);
        // The pager and the page load separately; the test waits for both.
        TestBackend.waitUntil(() -> pages.getAdapter().getCount() > 0 && shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/files/about.html"));
        // two images: page 3 shows the second
        assertEquals(1, ((View) pages.getAdapter().instantiateItem(pages, 3)).getId());
        // the banner turns while shown (first after 5 s, then every 30 s) and stands still while paused
        int page = pages.getCurrentItem();
        // Six seconds passes the first turn at 5 s but not the next at 35 s, so the pager moves
        // exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page + 1, pages.getCurrentItem());
        c.pause();
        // While paused, 31 s would cover a turn, yet the page stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(page + 1, pages.getCurrentItem());
        c.resume();
        // a tapped image opens its document
        click((View) pages.getAdapter().instantiateItem(pages, 2));
        TestBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("山东关于产权代理", details(a).title);
        Thread.sleep(510);   // SimpleBaseActivity's guard on starts
        // The second bottom button opens its own document in details.
        click(a.findViewById(R.id.textBott2));
        TestBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("山东我要投资", details(a).title);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void dayHeaderOnlyOnFirstRowOfATitleDay() {
        List<ListMsgMode> rows = new ArrayList<>();
        // Times are written as yyyyMMddHHmmss: two rows on 20240114 and one on 20240113.
        for (long t : new long[]{20240114093000L, 20240114183000L, 20240113100000L}) {
            ListMsgMode m = new ListMsgMode();
            m.createTime = t;
            rows.add(m);
        }
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        FragmentListAdapter ad = new FragmentListAdapter(app, rows);
        rv.setAdapter(ad);
        // Only 20240114 is a title day, so the first row of that day gets a header, the second
        // does not, and the row of 20240113 gets none.
        ad.setTitleInt(new int[]{20240114});
        int[] shown = new int[3];
        for (int i = 0; i < 3; i++) shown[i] = row(rv, i).findViewById(R.id.textDay).getVisibility();
        assertEquals(Arrays.toString(new int[]{View.VISIBLE, View.GONE, View.GONE}), Arrays.toString(shown));
    }

    @Test
    public void homeBadgeCapsAndBackTwiceExits() {
        MainActivity a = start(MainActivity.class, null).get();
        TextView badge = a.findViewById(R.id.textReadNumb);
        // Counts over 99 read "99+", and 0 hides the badge.
        a.getNoReadRet(120);
        assertEquals("99+", text(badge));
        a.getNoReadRet(0);
        assertEquals(View.GONE, badge.getVisibility());
        // The first back only shows the zayctc toast; a second back finishes the screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(app.getString(R.string.zayctc), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void myZoneButtonMovesWithTheFinger() {
        MainActivity a = start(MainActivity.class, null).get();
        View b = a.findViewById(R.id.textMyZoneView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) b.getLayoutParams();
        int top = lp.topMargin;
        long t = SystemClock.uptimeMillis();
        // A move from y 400 to y 410 adds 10 to the button's top margin.
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 410, 0));
        assertEquals(top + 10, lp.topMargin);
    }

    @Test
    public void firstDocumentOfAnEmptyCategoryIsRefused() {
        // City 4 has no documents, so the help shortcut finds nothing to open.
        CityMode.setMode(app, new CityMode(4, "无"));
        MainActivity a = start(MainActivity.class, null).get();
        click(a.findViewById(R.id.imgHelp));
        TestBackend.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // Only a toast is shown and no screen is started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
