/*
 * Robolectric tests that drive the document screens (DetailsActivity with its HTML, image, PDF and
 * comment pages, WordActivity, AssetsWordActivity and RegActivity's agreement link) against
 * TestBackend's HTTP server, then check both the views and what the server's Store recorded. setUp
 * starts the backend, grants storage and logs out before each test. Screens are built through
 * `start`, which keeps each controller so tearDown can destroy it. Clicks idle the main looper so
 * posted work runs. Answers from the server arrive off the main thread, so checks on them poll
 * with TestBackend.waitUntil. Downloaded files are compared byte for byte with the classpath
 * copies that `served` reads.
 */
package com.wellelin.property;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.TbsReaderView;
import com.wellelin.backend.Store;
import com.wellelin.mylibrary.FileOperateUtil;
import com.wellelin.mylibrary.http.DownloadCallBack;
import com.wellelin.mylibrary.http.DownloadDB;
import com.wellelin.mylibrary.http.DownloadManage;
import com.wellelin.mylibrary.http.DownloadMode;
import com.wellelin.mylibrary.http.DownloadTask;
import com.wellelin.property.activity.AssetsWordActivity;
import com.wellelin.property.activity.DetailsActivity;
import com.wellelin.property.activity.LoginActivity;
import com.wellelin.property.activity.RegActivity;
import com.wellelin.property.activity.WordActivity;
import com.wellelin.property.home.fragment.CommentFragment;
import com.wellelin.property.home.fragment.HtmlFragment;
import com.wellelin.property.home.fragment.ImageFragment;
import com.wellelin.property.home.fragment.PdfFragment;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.contract.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Document details, comments, attached file, bundled file. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {

    private Application app;
    /**
     * Controllers of every screen built through `start`, in start order; tearDown walks this list
     * to end them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // The backend must be running before any screen is built, because screens ask it for data
        // as they start.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so download screens save at once; pdfItemDownloadsIntoTheReader revokes
        // it to reach the request path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Login lives in both the saved LoginMode and the AppLL flag, so both are reset to start
        // every test logged out.
        LoginMode.clear(app);
        AppLL.getAppLL().setLogin(false);
    }

    /** Screens left alive would still take the static LocalBroadcastManager's login broadcasts. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            // Runs the remaining lifecycle steps in order so each screen goes through onDestroy.
            c.pause().stop().destroy();
        }
    }

    private static Store store() {
        return TestBackend.server().store();
    }

    /** As LoginActivity leaves a finished login. */
    private void login(long id) {
        // Copies only id, userName and email from the Store's user; other LoginMode fields keep
        // their defaults.
        Store.User u = store().user(id);
        LoginMode m = new LoginMode();
        m.id = u.id;
        m.userName = u.userName;
        m.email = u.email;
        LoginMode.setMode(app, m);
        // The flag is set after the saved mode, so the mode is already stored when the flag flips.
        AppLL.getAppLL().setLogin(true);
    }

    /** The stand-in's document, as a list hands it to DetailsActivity. */
    private static ListMsgMode doc(long id) {
        // Gson maps the Store's JSON object onto ListMsgMode by field name, so the document
        // carries the same fields a list would pass.
        return new Gson().fromJson(store().document(id), ListMsgMode.class);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume; focus is then given so views that wait for window
        // focus act. The idle runs whatever those steps posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        started.add(c);
        idle();
        return c.get();
    }

    private DetailsActivity details(long id) {
        return start(DetailsActivity.class, new Intent(app, DetailsActivity.class).putExtra("mode", doc(id)));
    }

    private static View page(DetailsActivity a, Class<? extends Fragment> cls) {
        // Looks up the page by its class name as tag, so this needs DetailsActivity to have added
        // that page under that tag.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(cls.getName());
        return f.getView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** What the reader view in the `fl` frame shows, once it is there. */
    private static String reader(View root) {
        // The frame is filled only after the file is on disk, hence the wait for its single child,
        // a TbsReaderView whose first child holds a text such as "sample.pdf\n587 B".
        ViewGroup fl = root.findViewById(R.id.fl);
        TestBackend.waitUntil(() -> fl.getChildCount() == 1);
        return ((TextView) ((TbsReaderView) fl.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static boolean called(String path) {
        // Matches by prefix, because recorded calls carry their parameters after the path, e.g.
        // "/app/document/queryProjectAndDocument {id=1}".
        return TestBackend.server().calls().stream().anyMatch(c -> c.startsWith(path));
    }

    private static byte[] served(String name) throws Exception {
        try (InputStream in = DocumentJobsTest.class.getResourceAsStream(name)) {
            // Resources are read into one 200000-byte buffer, enough for the 82 KB apk; the loop
            // stops when read returns -1 at the end, or 0 once the buffer is full.
            byte[] buf = new byte[200000];
            int n = 0;
            for (int r; (r = in.read(buf, n, buf.length - n)) > 0; ) n += r;
            return Arrays.copyOf(buf, n);
        }
    }

    private static File stored(String name) {
        // The name is appended straight to the folder path the app saves text files under, so the
        // result is the file the screens write.
        File f = new File(FileOperateUtil.getInstance().getFolderPath(FileOperateUtil.TYPE_TEXT) + name);
        // Deleting first means no copy from an earlier test is on disk; WordActivity shows an
        // existing copy as it is.
        f.delete();
        return f;
    }

    /** A partial download of url into file, recorded in DownloadDB as a screen's earlier start leaves it. */
    private DownloadMode recordPart(String url, File file, long currLen, long total) {
        DownloadMode m = new DownloadMode();
        m.url = url;
        // The name comes from a DownloadTask for the same url, so the row matches the name the
        // download code looks up and later deletes.
        m.name = new DownloadTask(DownloadTask.DownloadTypeStart, url).getName();
        m.path = file.getPath();
        m.currLen = currLen;
        m.total = total;
        DownloadDB db = new DownloadDB(app);
        // The row and the partial file together look to the download code like an interrupted
        // start of the same url.
        db.insertTask(m);
        db.close();
        return m;
    }

    // ---- one test per job ----

    @Test
    public void htmlDetailsShowFollowAndReadCount() {
        login(1);
        DetailsActivity a = details(1);
        View p = page(a, HtmlFragment.class);
        // Follow state and read count come from the server after the page opens; user 1 already
        // follows document 1, and its count reads 2.
        TestBackend.waitUntil(() -> text(p, R.id.textAtten).equals("已关注") && text(p, R.id.textReadNumb).equals("阅读数：2"));
        assertEquals("山东机械公司40%股权转让", text(p, R.id.textTitle));
        assertEquals("发布时间：2024-01-14", text(p, R.id.textTime));
        assertEquals(doc(1).htmlPath, shadowOf((WebView) p.findViewById(R.id.webView)).getLastLoadedUrl());

        click(p, R.id.textAtten);
        // A second tap on the follow text unfollows, which the Store keeps as isAttention 0 for
        // user 1 and document 1.
        TestBackend.waitUntil(() -> text(p, R.id.textAtten).equals("+关注"));
        assertEquals(0, store().relation(1, 1).isAttention);
    }

    @Test
    public void loggedInReadIsRecordedAfterThreeSeconds() {
        login(1);
        details(5);
        // At 2900 ms nothing is recorded; 100 ms more reaches 3000 ms, after which the Store shows
        // user 1 has read document 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(store().relation(1, 5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.waitUntil(() -> store().relation(1, 5) != null && store().relation(1, 5).isRead == 1);
    }

    @Test
    public void emailGoesToTheUsersAddress() {
        // Same flow for two users: user 1 has an address and gets the mail, user 2 has none and is
        // told to bind one.
        for (long user : new long[]{1, 2}) {
            login(user);
            DetailsActivity a = details(1);
            // The floating button opens a confirm dialog; its confirm button sends the request.
            click(a.getWindow().getDecorView(), R.id.floatBtn);
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnConfirm);
            String want = user == 1 ? "发送成功" : "请先绑定邮箱";
            TestBackend.waitUntil(() -> want.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Only user 1's send reaches the Store, recorded as "address: title".
        assertEquals(Arrays.asList("zhangsan@example.com: 山东机械公司40%股权转让"), store().mails());
    }

    @Test
    public void imageItemShowsItsImages() {
        DetailsActivity a = details(2);
        ViewGroup images = page(a, ImageFragment.class).findViewById(R.id.layout1);
        // Two children in the image layout; the second is an image view.
        assertEquals(2, images.getChildCount());
        assertTrue(images.getChildAt(1) instanceof ImageView);
        assertEquals("山东物流公司全部股权转让", text(page(a, ImageFragment.class), R.id.textTitle));
        // The attached-file link stays hidden for this document, unlike document 1 in
        // detailsScreenFollowsTheCategoryRules.
        assertEquals(View.GONE, shown(a.getWindow().getDecorView(), R.id.textR));
    }

    @Test
    public void pdfItemDownloadsIntoTheReader() throws Exception {
        File f = stored("sample.pdf");
        // storage not yet granted: the fragment asks through its screen, and the grant downloads
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailsActivity a = details(4);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The PDF page asks through its activity with request code 200, and the grant must come
        // back under the same code.
        assertEquals(200, asked.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is handed to the activity directly, after the grant is given, so the download
        // that follows can write.
        a.onRequestPermissionsResult(200, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        View p = page(a, PdfFragment.class);
        // The PDF page hides its title block and shows the file in the reader only.
        assertEquals(View.GONE, shown(p, R.id.layoutTitle));
        // 587 B is the size of the served sample.pdf, so the reader shows the downloaded file and
        // not some other copy.
        assertTrue(reader(p).startsWith("sample.pdf\n587 B"));
        assertArrayEquals(served("/files/sample.pdf"), Files.readAllBytes(f.toPath()));
    }

    @Test
    public void sentCommentShowsAndEmptyIsRefused() {
        login(1);
        DetailsActivity a = details(1);
        // radio2 switches to the comment page, which loads the document's two existing comments.
        click(a.getWindow().getDecorView(), R.id.radio2);
        View p = page(a, CommentFragment.class);
        RecyclerView list = p.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // Sending with an empty field only shows the qsrpl toast; the list stays at two.
        click(p, R.id.btnSend);
        assertEquals(app.getString(R.string.qsrpl), ShadowToast.getTextOfLatestToast());
        ((TextView) p.findViewById(R.id.editContent)).setText("好项目");
        click(p, R.id.btnSend);
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // After a send is accepted the field is cleared.
        assertEquals("", text(p, R.id.editContent));
        // Measure and layout make the RecyclerView create child views; without them getChildAt
        // returns nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The new comment is the first row and the Store's first comment, with user 1's name and
        // id.
        assertEquals("好项目", text(list.getChildAt(0), R.id.textContent));
        assertEquals("zhangsan", text(list.getChildAt(0), R.id.textName));
        assertEquals(1, store().comments(1).get(0).userID);
    }

    @Test
    public void wordDownloadsReusesCacheAndResumes() throws Exception {
        // The relative path is fetched from ApiUrls.FileHost, the same url recordPart stores
        // below.
        Intent word = new Intent(app, WordActivity.class).putExtra("wordUrl", "/files/template.docx");
        File f = stored("template.docx");
        WordActivity w = start(WordActivity.class, word);
        assertTrue(reader(w.getWindow().getDecorView()).startsWith("template.docx\n946 B"));
        assertArrayEquals(served("/files/template.docx"), Files.readAllBytes(f.toPath()));
        click(w.getWindow().getDecorView(), R.id.tvEditOpen);               // outside app, by extension
        // The outside app is chosen by the file's extension; a .docx opens as application/msword.
        assertEquals("application/msword", shadowOf(w).getNextStartedActivity().getType());

        Files.write(f.toPath(), "cached".getBytes());         // a copy on disk is shown as it is
        // 6 B is the length of "cached", so the second start showed the file on disk without
        // downloading again.
        assertTrue(reader(start(WordActivity.class, word).getWindow().getDecorView()).startsWith("template.docx\n6 B"));

        // A partial download recorded in DownloadDB asks for the rest only (the 82 KB file is big
        // enough for DownloadHttp's progress reports).
        byte[] full = served("/files/app-update.apk");
        File apk = stored("app-update.apk");
        // 1000 'X' bytes that differ from the real file: if the download restarted, the first 1000
        // bytes would be overwritten and this check would fail.
        byte[] head = new byte[1000];
        Arrays.fill(head, (byte) 'X');
        Files.write(apk.toPath(), head);
        DownloadMode m = recordPart(ApiUrls.FileHost + "/files/app-update.apk", apk, head.length, full.length);
        // putExtra changes the same Intent, so the earlier wordUrl is replaced for this start.
        reader(start(WordActivity.class, word.putExtra("wordUrl", "/files/app-update.apk")).getWindow().getDecorView());
        byte[] got = Files.readAllBytes(apk.toPath());
        assertArrayEquals(head, Arrays.copyOf(got, head.length));
        // Bytes 1000 to the end match the served file, so only the rest was asked for and
        // appended.
        assertArrayEquals(Arrays.copyOfRange(full, head.length, full.length), Arrays.copyOfRange(got, head.length, got.length));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog got past 0 and was dismissed once the download finished.
        assertTrue(progress.getProgress() > 0 && !progress.isShowing());
        DownloadDB db = new DownloadDB(app);
        // A finished download deletes its DownloadDB row.
        assertTrue(db.getTaskOfName(m.name).isEmpty());
        db.close();
    }

    @Test
    public void agreementLinkCopiesShowsAndOpensTheAsset() throws Exception {
        File f = stored("agreement.docx");
        RegActivity reg = start(RegActivity.class, null);
        click(reg.getWindow().getDecorView(), R.id.text);
        // The intent RegActivity started for its agreement link is what builds the asset screen.
        AssetsWordActivity a = start(AssetsWordActivity.class, shadowOf(reg).getNextStartedActivity());
        assertTrue(reader(a.getWindow().getDecorView()).startsWith("agreement.docx"));
        // The asset is copied byte for byte into the text folder before the reader shows it.
        assertArrayEquals(served("/assets/agreement.docx"), Files.readAllBytes(f.toPath()));

        click(a.getWindow().getDecorView(), R.id.tvEditOpen);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/msword", open.getType());
        // The viewer intent points at the copied file in the text folder, not at the asset.
        assertEquals(f.getPath(), open.getData().getPath());

        // an asset that can't be read leaves no file behind for a later open to show
        File none = stored("none.docx");
        // An asset name with nothing behind it makes the copy fail, shows the xierushibai toast
        // and removes the partial file.
        start(AssetsWordActivity.class, new Intent(app, AssetsWordActivity.class).putExtra("name", "none.docx"));
        assertEquals(app.getString(R.string.xierushibai), ShadowToast.getTextOfLatestToast());
        assertFalse(none.exists());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void detailsScreenFollowsTheCategoryRules() throws Exception {
        // Document 16 is category 8: the tabs, email button and follow text are hidden and the bar
        // shows the category's title.
        View help = details(16).getWindow().getDecorView();          // category 8: no tabs, titled
        assertEquals(View.GONE, shown(help, R.id.group));
        assertEquals("帮助", text(help, R.id.textTitle));
        assertEquals(View.GONE, shown(help, R.id.floatBtn));
        assertEquals(View.GONE, shown(help, R.id.textAtten));
        // Document 20, a law entry, hides the share text.
        assertEquals(View.GONE, shown(details(20).getWindow().getDecorView(), R.id.textShar));   // law

        DetailsActivity a = details(1);                               // attached file, email, tabs
        View v = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, shown(v, R.id.textR));
        click(v, R.id.radio2);
        // On the comment page the email button becomes INVISIBLE, not GONE, and share is hidden;
        // going back to radio1 shows the button again.
        assertEquals(View.INVISIBLE, shown(v, R.id.floatBtn));
        assertEquals(View.GONE, shown(v, R.id.textShar));
        click(v, R.id.radio1);
        assertEquals(View.VISIBLE, shown(v, R.id.floatBtn));
        click(v, R.id.textR);
        // The attached-file link passes the document's documentPath to WordActivity as wordUrl.
        assertEquals(doc(1).documentPath, shadowOf(a).getNextStartedActivity().getStringExtra("wordUrl"));

        click(v, R.id.textShar);                                      // share menu, then WeChat
        // The share menu has its own window, so it is found by scanning every root view for the
        // share action.
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        View menu = Arrays.stream(wm.getViewRootNames()).map(wm::getRootView)
                .filter(r -> r.findViewById(R.id.textShareAction) != null).findFirst().get();
        click(menu, R.id.textShareAction);
        // Choosing the action dismisses the menu.
        assertFalse(menu.isAttachedToWindow());

        // a login reload brings a copy with neither page nor images: share still opens its menu
        store().document(1).remove("htmlPath");
        // Logging in makes the open screen ask the server for document 1 again.
        login(1);
        TestBackend.waitUntil(() -> TestBackend.server().calls().contains("/app/document/queryProjectAndDocument {id=1}"));
        // The call is seen before its answer lands; the sleep and idle let the answer be applied
        // on the main thread.
        Thread.sleep(300);   // its answer
        idle();
        click(v, R.id.textShar);
        assertTrue(Arrays.stream(wm.getViewRootNames()).map(wm::getRootView)
                .anyMatch(r -> r.findViewById(R.id.textShareAction) != null));
    }

    @Test
    public void loggedOutReaderIsSentToLoginAndNothingIsRecorded() {
        DetailsActivity a = details(5);
        View p = page(a, HtmlFragment.class);
        // Logged out, the count reads 0 because no user relation is loaded.
        TestBackend.waitUntil(() -> text(p, R.id.textReadNumb).equals("阅读数：0"));
        // Four seconds passes the three-second read timer of
        // loggedInReadIsRecordedAfterThreeSeconds, yet nothing may be sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(p, R.id.textAtten);
        // Following while logged out opens LoginActivity instead of calling the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(called("/documentUserRelation/document/insertDocumentUserRelation"));
        assertFalse(called("/documentUserRelation/document/queryProjectAndDocument"));
    }

    /** Records how each download ended. */
    private static DownloadCallBack ends(List<String> ends) {
        // Each end is appended as "error", "done" or "stop"; progress reports are ignored.
        return new DownloadCallBack() {
            @Override public void inProgress(DownloadMode task) { }
            @Override public void onError(DownloadMode task) { ends.add("error"); }
            @Override public void onResponse(DownloadMode task) { ends.add("done"); }
            @Override public void onStop(DownloadMode task) { ends.add("stop"); }
        };
    }

    @Test
    public void downloadsEndWithoutACallbackAndStartOverWhenTheRangeIsIgnored() throws Exception {
        String dir = FileOperateUtil.getInstance().getFolderPath(FileOperateUtil.TYPE_TEXT);
        byte[] full = served("/files/sample.pdf");
        List<String> ends = new ArrayList<>();
        // a download started without a callback is let go when it ends, so a later start runs
        File pdf = stored("sample.pdf");
        // Started with no callback, so only its DownloadDB row shows when it has ended.
        DownloadTask quiet = new DownloadTask(DownloadTask.DownloadTypeStart, ApiUrls.FileHost + "/files/sample.pdf").setPath(dir);
        DownloadManage.getInstance().executionTask(quiet);
        DownloadDB db = new DownloadDB(app);
        TestBackend.waitUntil(() -> {
            synchronized (DownloadManage.getInstance()) {   // the row goes and the report is posted under this lock
                return db.getTaskOfName(quiet.getName()).isEmpty();
            }
        });
        // Runs the end report the download posted to the main looper before the next start.
        idle();
        db.close();
        pdf.delete();
        // A second start of the same url with a callback must run to "done", so the first task was
        // released when it ended.
        DownloadManage.getInstance().executionTask(new DownloadTask(DownloadTask.DownloadTypeStart, quiet.getUrl()).setPath(dir).setDownloadCallBack(ends(ends)));
        TestBackend.waitUntil(() -> ends.equals(Arrays.asList("done")));
        assertArrayEquals(full, Files.readAllBytes(pdf.toPath()));

        // a server that answers a resume with the whole file: the file starts over
        HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Ignores any Range header and always answers 200 with the whole file.
        whole.createContext("/", ex -> {
            ex.sendResponseHeaders(200, full.length);
            ex.getResponseBody().write(full);
            ex.close();
        });
        // Port 0 picked a free port, read back for the url recorded in DownloadDB.
        whole.start();
        try {
            File part = stored("whole.pdf");
            Files.write(part.toPath(), Arrays.copyOf(full, 100));
            DownloadMode m = recordPart("http://127.0.0.1:" + whole.getAddress().getPort() + "/whole.pdf", part, 100, full.length);
            DownloadManage.getInstance().executionTask(new DownloadTask(DownloadTask.DownloadTypeStart, m.url).setPath(dir).setDownloadCallBack(ends(ends)));
            // ends already holds the "done" from the first part, so this download's end is the
            // second entry.
            TestBackend.waitUntil(() -> ends.size() == 2);
            assertEquals("done", ends.get(1));
            // The file equals the served bytes, not the 100-byte head followed by the whole file.
            assertArrayEquals(full, Files.readAllBytes(part.toPath()));
        } finally {
            // Stopped in finally so the port is let go even when an assertion fails.
            whole.stop(0);
        }
    }

    @Test
    public void failedDownloadSaysSoAndOpensNothing() {
        stored("missing.docx");
        // The server has no file at this path, so the download fails.
        WordActivity a = start(WordActivity.class, new Intent(app, WordActivity.class).putExtra("wordUrl", "/files/missing.docx"));
        TestBackend.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed download nothing is put in the reader frame.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fl)).getChildCount());
    }
}
