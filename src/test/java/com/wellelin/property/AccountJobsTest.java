/*
 * Robolectric tests that drive the account screens end to end against TestBackend's server and its
 * Store of seed users, documents, relations and messages. Each test starts logged out with no code
 * countdown. The helpers start activities with window focus, click and then drain the main looper,
 * and wait on asynchronous server answers with TestBackend.waitUntil. started also sleeps past the
 * 500 ms start guard, so a later click can open another screen. The first group covers one user
 * job per test, and the second checks the rules those jobs rely on.
 */
package com.wellelin.property;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wellelin.backend.Store;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.activity.AttenListActivity;
import com.wellelin.property.activity.ChangeNameActivity;
import com.wellelin.property.activity.ChangePwdActivity;
import com.wellelin.property.activity.CodeLoginActivity;
import com.wellelin.property.activity.DetailsActivity;
import com.wellelin.property.activity.LoginActivity;
import com.wellelin.property.activity.MessageActivity;
import com.wellelin.property.activity.MessageDetailsActivity;
import com.wellelin.property.activity.MyZoneActivity;
import com.wellelin.property.activity.RegActivity;
import com.wellelin.property.activity.SelfMsgActivity;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.mode.MessageMode;
import com.wellelin.property.presenter.contract.ApiUrls;
import com.wellelin.property.utils.UserConfig;
import com.wellelin.property.wxapi.WChatConstants;
import com.wellelin.property.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.PickActivity;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, WeChat login, my zone, profile, follows, messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Stored login, the in-memory login flag and the saved send-code time are all reset, so no
        // login or countdown from an earlier test leaks into this one.
        LoginMode.clear(app);
        AppLL.getAppLL().setLogin(false);
        UserConfig.setSendCodeTime(0);
    }

    private static Store store() {
        return TestBackend.server().store();
    }

    /** The stored login of a seed user, as a finished login leaves it. */
    private void loginAs(long id) {
        // Copies only id, name, email and avatar URL from the Store user into the app's login. The
        // token is left unset here.
        Store.User u = store().user(id);
        LoginMode m = new LoginMode();
        m.id = u.id;
        m.userName = u.userName;
        m.email = u.email;
        m.headImageUrl = u.headImageUrl;
        AppLL.getAppLL().setLoginMode(m);
        AppLL.getAppLL().setLogin(true);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Runs the full setup lifecycle, then reports window focus as gained, as a screen shown on
        // a device would receive it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        c.windowFocusChanged(true);
        return c.get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife take the next click
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the button and expects the toast (a string id or text). */
    private void refused(Activity a, int btn, Object toast) {
        click(a, btn);
        // An Integer is resolved through app.getString and anything else is compared as it is. For
        // example, R.string.qsrmm expects that string's text as the latest toast.
        assertEquals(toast instanceof Integer ? app.getString((Integer) toast) : toast, ShadowToast.getTextOfLatestToast());
    }

    /** The next started activity, of class cls; then waits out SimpleBaseActivity's 500 ms guard on starts. */
    private static Intent started(Activity a, Class<?> cls) {
        // getNextStartedActivity consumes the intent, so each call checks the next start in turn.
        // If nothing was started, next is null and the test fails here.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        try {
            // This is a real sleep, not looper time, so every call costs about half a second of
            // test time.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return next;
    }

    private static RecyclerView listOf(View root, int rows) {
        RecyclerView list = root.findViewById(R.id.listView);
        // Waits until the server-filled adapter reaches the expected count. The explicit 480x800
        // measure and layout then creates the row views that getChildAt reads.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // row is a child index, which equals the adapter position only while every row fits inside
        // the 800 px layout.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static ListMsgMode doc(Intent details) {
        return details.getParcelableExtra("mode");
    }

    private static boolean called(String path) {
        // Matches by prefix, because a recorded call is a path optionally followed by its
        // parameters, as in the exact entry checked in
        // requestsWithoutParamsOrWithReservedCharactersGoOut.
        return TestBackend.server().calls().stream().anyMatch(c -> c.startsWith(path));
    }

    // ---- one test per job ----

    @Test
    public void passwordLogin() {
        // a fresh install logs in from a document screen, whose login receiver asks for the follow state
        DetailsActivity details = start(DetailsActivity.class, new Intent(app, DetailsActivity.class)
                .putExtra("mode", new Gson().fromJson(store().document(1), ListMsgMode.class)));
        LoginActivity a = start(LoginActivity.class, null);
        // Empty fields are refused one at a time by their own toasts, before any request is made.
        refused(a, R.id.btnLogin, R.string.qsryhm);
        type(a, R.id.editTel, "zhangsan");
        refused(a, R.id.btnLogin, R.string.qsrmm);
        type(a, R.id.editPwd, "bad");
        click(a, R.id.btnLogin);
        // A wrong password comes back as the server's message in a toast; the screen stays open
        // and no login flag is set.
        TestBackend.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing() || AppLL.getAppLL().isLogin());

        type(a, R.id.editPwd, "123456");
        click(a, R.id.btnLogin);
        TestBackend.waitUntil(a::isFinishing);
        assertTrue(AppLL.getAppLL().isLogin() && UserConfig.isLogin());
        assertEquals("zhangsan", LoginMode.getMode(app).userName);
        assertEquals(store().user(1).token, UserConfig.getToken());
        assertEquals("1", JPushInterface.getAlias());
        // The document screen opened before login updates its follow label only after the login
        // broadcast and its own follow-state request, hence the wait.
        TestBackend.waitUntil(() -> "已关注".equals(text(details, R.id.textAtten)));
        assertTrue(AppLL.getAppLL().isLogin());
    }

    @Test
    public void codeLoginAfterSentCode() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.textSearch);
        // The code screen is built from the intent LoginActivity actually started, so it sees
        // whatever extras were put there.
        ActivityController<CodeLoginActivity> c = Robolectric.buildActivity(CodeLoginActivity.class, started(login, CodeLoginActivity.class)).setup();
        CodeLoginActivity a = c.get();
        type(a, R.id.editTel, "13800000002");
        click(a, R.id.textCode);
        // The label turns to 60s only once the server accepts the send, so this wait also waits
        // for that request.
        TestBackend.waitUntil(() -> "60s".equals(text(a, R.id.textCode)));
        assertFalse(a.findViewById(R.id.textCode).isEnabled());
        // paused and resumed, the screen still counts one second a second
        c.pause().resume();
        // Reads the remaining seconds after resume instead of assuming 60. 10.5 s of looper time
        // must then lower it by exactly 10, e.g. 58s becomes 48s.
        int left = Integer.parseInt(text(a, R.id.textCode).replace("s", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals((left - 10) + "s", text(a, R.id.textCode));
        // the countdown is kept: another code screen resumes it
        RegActivity reg = start(RegActivity.class, null);
        // The new screen shows 59s or 60s, not the first screen's looper-advanced figure.
        assertTrue(text(reg, R.id.textCode).matches("(59|60)s"));

        // The code typed is the one the Store recorded for that number when it was sent.
        type(a, R.id.editCode, store().smsCode("13800000002"));
        click(a, R.id.btnLogin);
        TestBackend.waitUntil(a::isFinishing);
        assertEquals(2, LoginMode.getMode(app).id);
        assertTrue(login.isFinishing() && reg.isFinishing());   // closed by the login broadcast
    }

    @Test
    public void registerChecksFieldsAndMakesAnAccount() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.textReg);
        RegActivity a = start(RegActivity.class, started(login, RegActivity.class));
        click(a, R.id.imgCheck);
        // After the image tap the drawable is radio_check_blue and sending is refused for the
        // agreement. The label tap sets radio_check_blue_, and the field checks go on.
        assertEquals(R.drawable.radio_check_blue, shadowOf(((ImageView) a.findViewById(R.id.imgCheck)).getDrawable()).getCreatedFromResId());
        refused(a, R.id.btnLogin, "请同意用户协议");
        click(a, R.id.textCheck);
        assertEquals(R.drawable.radio_check_blue_, shadowOf(((ImageView) a.findViewById(R.id.imgCheck)).getDrawable()).getCreatedFromResId());
        // Fields are checked in a fixed order with one toast per attempt: name, phone, code,
        // password, repeat, match, email.
        refused(a, R.id.btnLogin, R.string.qsryhm);
        type(a, R.id.editName, "zhaoliu");
        refused(a, R.id.btnLogin, R.string.qsrsjh);
        type(a, R.id.editTel, "13800000009");
        refused(a, R.id.btnLogin, R.string.qsryzm);
        click(a, R.id.textCode);
        // Waits for both the stored SMS code and the 60s label, so the code exists before it is
        // typed.
        TestBackend.waitUntil(() -> store().smsCode("13800000009") != null && "60s".equals(text(a, R.id.textCode)));
        type(a, R.id.editCode, store().smsCode("13800000009"));
        refused(a, R.id.btnLogin, R.string.qsrdlmm);
        type(a, R.id.editPwd, "abc123");
        refused(a, R.id.btnLogin, R.string.qqrdlmm);
        type(a, R.id.editPwd2, "abc124");
        refused(a, R.id.btnLogin, R.string.ncsrdmmbt);
        type(a, R.id.editPwd2, "abc123");
        refused(a, R.id.btnLogin, R.string.qsryx);
        type(a, R.id.editEmail, "zl@example.com");
        click(a, R.id.btnLogin);
        TestBackend.waitUntil(a::isFinishing);
        assertEquals("13800000009", store().userByName("zhaoliu").telePhone);

        // The new account then logs in through the LoginActivity that is still open, which proves
        // the password and email were saved.
        type(login, R.id.editTel, "zhaoliu");
        type(login, R.id.editPwd, "abc123");
        click(login, R.id.btnLogin);
        TestBackend.waitUntil(login::isFinishing);
        assertEquals("zl@example.com", LoginMode.getMode(app).email);
    }

    /** The answer the WeChat app hands back, in the SDK's own intent form. */
    private Intent weChatAnswer(int errCode, String code) {
        // Fills a SendAuth.Resp and writes it into a Bundle with toBundle. It then adds the
        // _mmessage extras, whose content carries this app's id, in the form the SDK takes from
        // the WeChat app.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=" + WChatConstants.APP_ID;
        return new Intent(app, WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
    }

    @Test
    public void weChatAnswerLogsIn() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.viewW);
        // Building the activity with the answer runs onCreate, and so onResp. The screen finishes
        // at once, while the login it triggers completes asynchronously on the open LoginActivity.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(0, "wx-code-wangwu")).setup().get();
        assertTrue(wx.isFinishing());
        TestBackend.waitUntil(login::isFinishing);
        assertEquals("wangwu", LoginMode.getMode(app).userName);
        assertTrue(AppLL.getAppLL().isLogin());
    }

    @Test
    public void myZoneShowsNameAndOpensItsScreens() {
        loginAs(1);
        MyZoneActivity a = start(MyZoneActivity.class, null);
        assertEquals("zhangsan", text(a, R.id.textName));
        click(a, R.id.layoutSelf);
        started(a, SelfMsgActivity.class);
        click(a, R.id.layoutAtten);
        // type 0 opens the follow list and type 1 the reading list, as the titles checked in
        // followsAndReadingLists show.
        assertEquals(0, started(a, AttenListActivity.class).getIntExtra("type", -1));
        click(a, R.id.layoutRead);
        assertEquals(1, started(a, AttenListActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void nameEmailAndPasswordChanges() {
        loginAs(1);
        // The profile screen is kept as a controller so it can be paused and resumed at the end to
        // show the changed values again.
        ActivityController<SelfMsgActivity> c = Robolectric.buildActivity(SelfMsgActivity.class).setup();
        SelfMsgActivity self = c.get();
        click(self, R.id.layoutChangeName);
        ChangeNameActivity name = start(ChangeNameActivity.class, started(self, ChangeNameActivity.class));
        assertEquals("zhangsan", text(name, R.id.editName));
        type(name, R.id.editName, "zhangsan2");
        click(name, R.id.textRegister);
        TestBackend.waitUntil(name::isFinishing);

        click(self, R.id.layoutChangeTel);
        // The same ChangeNameActivity serves the email edit, and its title shows which field is
        // being edited.
        ChangeNameActivity email = start(ChangeNameActivity.class, started(self, ChangeNameActivity.class));
        assertEquals(app.getString(R.string.youxiang), text(email, R.id.textTitle));
        type(email, R.id.editName, "zs@example.org");
        click(email, R.id.textRegister);
        TestBackend.waitUntil(email::isFinishing);

        click(self, R.id.layoutChangePwd);
        ChangePwdActivity pwd = start(ChangePwdActivity.class, started(self, ChangePwdActivity.class));
        type(pwd, R.id.editOldPwd, "654321");
        type(pwd, R.id.editPwd, "newpass");
        type(pwd, R.id.editPwd2, "newpass");
        click(pwd, R.id.textRegister);
        // A wrong old password is refused by the server's toast and the stored password is
        // unchanged. Retyping only the old field then succeeds, because the new fields keep their
        // text.
        TestBackend.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        assertEquals("123456", store().user(1).passWord);
        type(pwd, R.id.editOldPwd, "123456");
        click(pwd, R.id.textRegister);
        TestBackend.waitUntil(pwd::isFinishing);

        Store.User u = store().user(1);
        // The Store and the local LoginMode must both hold the new name and email.
        assertEquals(Arrays.asList("zhangsan2", "zs@example.org", "newpass"), Arrays.asList(u.userName, u.email, u.passWord));
        LoginMode m = LoginMode.getMode(app);
        assertEquals(Arrays.asList("zhangsan2", "zs@example.org"), Arrays.asList(m.userName, m.email));
        // The name and email views are checked after a pause and resume, when the screen is shown
        // again.
        c.pause().resume();
        assertEquals("zhangsan2", text(self, R.id.textName));
        assertEquals("zs@example.org", text(self, R.id.textTel));
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        loginAs(1);
        SelfMsgActivity self = start(SelfMsgActivity.class, null);
        click(self, R.id.icon);
        // The avatar tap starts GalleryFinal's PickActivity. RESULT_OK with the file's URI is then
        // delivered for the activity that PickActivity started in turn.
        PickActivity pick = Robolectric.buildActivity(PickActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        File photo = new File(app.getCacheDir(), "me.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String host = TestBackend.server().url();
        // String.valueOf turns a still-null URL into "null", so the wait ends only on a URL under
        // this server's /upload/ path.
        TestBackend.waitUntil(() -> String.valueOf(LoginMode.getMode(app).headImageUrl).startsWith(host + "/upload/"));
        String url = LoginMode.getMode(app).headImageUrl;
        assertEquals(url, store().user(1).headImageUrl);
        // Stripping the host leaves the path, which is the key the Store keeps uploads under, and
        // the stored bytes must match exactly.
        assertArrayEquals(bytes, store().upload(url.substring(host.length())));
    }

    @Test
    public void logoutClosesLoginScreens() {
        loginAs(1);
        MyZoneActivity zone = start(MyZoneActivity.class, null);
        SelfMsgActivity self = start(SelfMsgActivity.class, null);
        // Here btnLogin only opens a confirm dialog, so no screen closes until btnConfirm is
        // tapped.
        click(self, R.id.btnLogin);
        assertFalse(zone.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(zone.isFinishing() && self.isFinishing());
        assertFalse(AppLL.getAppLL().isLogin());
        assertEquals("loginOut", JPushInterface.getAlias());
    }

    @Test
    public void followsAndReadingLists() {
        loginAs(1);
        ActivityController<AttenListActivity> c = Robolectric.buildActivity(AttenListActivity.class, new Intent(app, AttenListActivity.class).putExtra("type", 0)).setup();
        c.windowFocusChanged(true);
        AttenListActivity follows = c.get();
        assertEquals(app.getString(R.string.wodeguanzhu), text(follows, R.id.textTitle));
        RecyclerView list = listOf(follows.getWindow().getDecorView(), 1);
        assertEquals(store().document(1).get("documentName").getAsString(), rowText(list, 0, R.id.textDocName));
        list.getChildAt(0).performClick();
        // The start happens asynchronously. peek waits for it without consuming the intent that
        // started then checks.
        TestBackend.waitUntil(() -> shadowOf(follows).peekNextStartedActivity() != null);
        assertEquals("1", doc(started(follows, DetailsActivity.class)).id);
        // a follow changed elsewhere: the list reloads when it shows again
        store().relation(1, 3).isAttention = 1;
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(MyConstants.ActionAttenRef));
        c.pause().resume();
        listOf(follows.getWindow().getDecorView(), 2);

        AttenListActivity read = start(AttenListActivity.class, new Intent(app, AttenListActivity.class).putExtra("type", 1));
        assertEquals(app.getString(R.string.wodeyuedu), text(read, R.id.textTitle));
        listOf(read.getWindow().getDecorView(), 2);
    }

    /** The list of the given MessageActivity tab (isRead 0 or 1). */
    private static RecyclerView tab(MessageActivity a, int isRead, int rows) {
        // Tabs are found by their "type" argument rather than by their position in the fragment
        // manager.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == isRead) {
                return listOf(f.getView(), rows);
            }
        }
        throw new AssertionError("no tab " + isRead);
    }

    @Test
    public void messageTapMarksReadAndOpens() {
        loginAs(1);
        MessageActivity a = start(MessageActivity.class, null);
        RecyclerView read = tab(a, 1, 1);
        assertEquals(store().message(3).messageTitle, rowText(read, 0, R.id.textMsgTitle));
        RecyclerView unread = tab(a, 0, 2);   // newest first: message 2 (document 1), message 1
        assertEquals(store().message(2).messageTitle, rowText(unread, 0, R.id.textMsgTitle));

        // Row 1, message 1, opens MessageDetailsActivity with the message as JSON. The read mark
        // reaches the Store asynchronously, hence the wait.
        unread.getChildAt(1).performClick();
        MessageMode m = new Gson().fromJson(started(a, MessageDetailsActivity.class).getStringExtra("json"), MessageMode.class);
        assertEquals(1, m.id);
        TestBackend.waitUntil(() -> store().message(1).isRead == 1);

        // Row 0, message 2, belongs to document 1 and so opens DetailsActivity instead, and it is
        // marked read as well.
        unread.getChildAt(0).performClick();
        TestBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1", doc(started(a, DetailsActivity.class)).id);
        TestBackend.waitUntil(() -> store().message(2).isRead == 1);
    }

    @Test
    public void messageDetailsLoadsMissingContent() {
        loginAs(1);
        MessageDetailsActivity a = start(MessageDetailsActivity.class,
                new Intent(app, MessageDetailsActivity.class).putExtra("json", "{\"id\":3,\"messageTitle\":\"欢迎使用\"}"));
        Store.Message m = store().message(3);
        TestBackend.waitUntil(() -> m.messageContent.equals(text(a, R.id.textContent)));
        assertEquals(m.messageTitle, text(a, R.id.textTitle));
        assertTrue(text(a, R.id.textTime).startsWith(app.getString(R.string.shijian_)));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void weChatAnswersThatAreNoLogin() {
        LoginActivity login = start(LoginActivity.class, null);
        // a cancelled answer sends nothing
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(-2, null)).setup().get().isFinishing());
        // an intent that is no WeChat answer only closes the screen
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        // Idling first lets any request those two answers might queue be made before the check
        // that no /wechat/ call reached the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(called("/wechat/"));
        // a code the server doesn't know shows its message
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(0, "stale")).setup();
        TestBackend.waitUntil(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected code leaves the login screen open and the app logged out.
        assertFalse(login.isFinishing() || AppLL.getAppLL().isLogin());
    }

    @Test
    public void requestsWithoutParamsOrWithReservedCharactersGoOut() {
        List<Integer> answers = new ArrayList<>();
        // The callback may run off the test thread, so the list is guarded by its own lock both
        // when it is filled and when it is counted.
        HttpClient.RequestBack back = (type, ret) -> {
            synchronized (answers) {
                answers.add(type);
            }
        };
        // Two POST variants without parameters, plus one default-type request whose value holds &,
        // =, # and ?; all three must end in HttpOnResponse.
        new HttpClient().setHttpType(HttpClient.HttpType.POST).httpRequest(ApiUrls.UpdateApp, back);
        new HttpClient().setHttpType(HttpClient.HttpType.POST_Form).httpRequest(ApiUrls.UpdateApp, back);
        new HttpClient().addParam("code", "a&b=c#d?").httpRequest(ApiUrls.SendWChatCode, back);
        TestBackend.waitUntil(() -> {
            synchronized (answers) {
                return answers.size() == 3;
            }
        });
        assertEquals(Arrays.asList(HttpClient.HttpOnResponse, HttpClient.HttpOnResponse, HttpClient.HttpOnResponse), answers);
        // The server records the parameter unchanged, so the value was encoded on the way out
        // rather than split at & or cut at #.
        assertTrue(TestBackend.server().calls().contains("/wechat/getWebChatToken {code=a&b=c#d?}"));
    }

    @Test
    public void codeIsNotCountedDownWhenTheServerRefusesToSendIt() {
        CodeLoginActivity a = start(CodeLoginActivity.class, null);
        // An empty phone is refused locally. 123 passes the local check, but the server refuses
        // it.
        refused(a, R.id.textCode, R.string.qsrsjh);
        type(a, R.id.editTel, "123");
        click(a, R.id.textCode);
        TestBackend.waitUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the label, the enabled state and the saved send time are all left as
        // before, so a countdown starts only on success.
        assertEquals(app.getString(R.string.hqyzm), text(a, R.id.textCode));
        assertTrue(a.findViewById(R.id.textCode).isEnabled());
        assertEquals(0, UserConfig.getSendCodeTime());
    }

    @Test
    public void profileEditsAreCheckedBeforeSending() {
        loginAs(1);
        ChangeNameActivity same = start(ChangeNameActivity.class, null);
        click(same, R.id.textRegister);   // unchanged name: closes without a request
        assertTrue(same.isFinishing());
        // idx 1 makes the screen edit the email, so an empty field brings up the qsryx prompt.
        ChangeNameActivity email = start(ChangeNameActivity.class, new Intent(app, ChangeNameActivity.class).putExtra("idx", 1));
        type(email, R.id.editName, "");
        refused(email, R.id.textRegister, R.string.qsryx);

        ChangePwdActivity pwd = start(ChangePwdActivity.class, null);
        // Password checks run in a fixed order, one toast each: old, new, repeat, then match.
        refused(pwd, R.id.textRegister, R.string.qsrysmm);
        type(pwd, R.id.editOldPwd, "123456");
        refused(pwd, R.id.textRegister, R.string.qszxmm);
        type(pwd, R.id.editPwd, "a");
        refused(pwd, R.id.textRegister, R.string.qzcsrxmm);
        type(pwd, R.id.editPwd2, "b");
        refused(pwd, R.id.textRegister, R.string.ncsrdmmbt);
        // Idling first lets any stray request be made, so called can see it before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(called("/app/user/updateUserInformation"));
        assertEquals("123456", store().user(1).passWord);
    }

    @Test
    public void myZoneAsksForLoginWhenLoggedOut() {
        MyZoneActivity a = start(MyZoneActivity.class, null);
        // When logged out the name is empty, and the profile row leads to LoginActivity alone; the
        // null check confirms no second start followed.
        assertEquals("", text(a, R.id.textName));
        click(a, R.id.layoutSelf);
        started(a, LoginActivity.class);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
