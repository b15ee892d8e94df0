package com.wellelin.property;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.wellelin.backend.Store;
import com.wellelin.backend.StubServer;
import com.wellelin.mylibrary.widget.PublicDialog;
import com.wellelin.property.activity.MainActivity;
import com.wellelin.property.mode.AppLev;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.widget.AppDownloadDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update and push. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePushTest {

    private Application app;

    @Before
    public void setUp() {
        // Resetting here undoes edits that an earlier test made to the store's offer, such as the
        // edition set in confirmUpdate.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AppLev.clear(app);
    }

    /** Starts home with the stand-in offering version 2.0 and confirms the update dialog. */
    private ActivityController<MainActivity> confirmUpdate(String apkPath) {
        Store.App offer = TestBackend.server().store().app();
        offer.edition = "2.0";
        offer.appDownLoadPath = apkPath;
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() does not give the window focus, so it is given here. The dialog is then polled
        // for rather than asserted at once.
        c.windowFocusChanged(true);
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PublicDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // The expected title is a fixed prefix followed by the edition, so it must change together
        // with the edition set above.
        assertEquals("新版本：2.0", text(update, R.id.textTitle));
        assertEquals(offer.reason, text(update, R.id.textContent));
        // Clicking confirm is the last step here. Each caller picks up from what the confirm
        // triggers.
        update.findViewById(R.id.btnConfirm).performClick();
        return c;
    }

    @Test
    public void newVersionIsDownloadedAndHandedToInstaller() {
        ActivityController<MainActivity> c = confirmUpdate("/files/app-update.apk");
        MainActivity home = c.get();
        // Without the permission granted, confirming asks for storage write access with request
        // code 200. The test answers that request itself below.
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertEquals(200, ask.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ask.requestedPermissions);
        // Taking the prompt's intent off the queue means the later poll for started activities
        // sees only what the download starts.
        shadowOf(home).getNextStartedActivity();               // the system prompt, answered here
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not call back on its own, so the result is delivered directly, with the
        // same code and permissions and a granted result.
        home.onRequestPermissionsResult(200, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof AppDownloadDialog && progress.isShowing());

        // A one-element array lets the lambda hand back the intent it polled, because a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        TestBackend.waitUntil(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        File apk = new File(started[0].getData().getPath());
        assertEquals(served("/files/app-update.apk"), apk.length());
        assertFalse(progress.isShowing());
        assertTrue(((AppDownloadDialog) progress).getProgress() > 0);

        // Back from the installer, the downloaded apk is offered again.
        c.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof AlertDialog && again.isShowing());
        assertEquals(app.getString(R.string.yyxzwc_xzaz), text(again, android.R.id.message));
    }

    @Test
    public void failedDownloadOffersRetry() {
        // Granting beforehand means this test answers no permission request, unlike the first
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        confirmUpdate("/files/missing.apk");
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.yyxzsb), text(error, android.R.id.message));

        // Retrying downloads again with the progress dialog, and fails the same way.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getShownDialogs counts every dialog shown in this test. Two error dialogs and two
        // progress dialogs therefore mean exactly one retry ran, and it failed.
        TestBackend.waitUntil(() -> shown(AlertDialog.class) == 2);
        assertEquals(2, shown(AppDownloadDialog.class));
    }

    private static long shown(Class<?> type) {
        // isInstance also counts subclasses of the given type.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    @Test
    public void notificationOpensHomeAndLoginSetsPushAlias() {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        app.sendBroadcast(opened);
        // Idling runs the broadcast receiver that was queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The start is read from the application's shadow because no activity is running to start
        // it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        LoginMode user = new LoginMode();
        user.id = 2;
        // The login mode is set before login because the expected alias and tag are this user's id
        // as a string.
        AppLL.getAppLL().setLoginMode(user);
        AppLL.getAppLL().setLogin(true);
        assertEquals("2", JPushInterface.getAlias());
        assertEquals(Collections.singleton("2"), JPushInterface.getTags());

        AppLL.getAppLL().setLogin(false);
        assertEquals("loginOut", JPushInterface.getAlias());
        assertEquals(Collections.singleton("loginOut"), JPushInterface.getTags());
    }

    private static long served(String path) {
        try {
            return StubServer.class.getResource(path).openConnection().getContentLengthLong();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Dialog dialog, int id) {
        // This assumes the id exists in the dialog and is a TextView. Otherwise the test fails
        // with a NullPointerException or a ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
