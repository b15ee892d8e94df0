/*
 * Shows and edits the signed-in user's profile: avatar, name and phone or email, with links to
 * change name, phone and password, and a sign-out prompt. Values come from LoginMode: the avatar
 * is read in onCreate, and the texts are read again on every onResume so edits made on child
 * screens show on return. A picked photo is shown at once from its file and sent through
 * SelfMsgPresenter, whose callbacks show the returned URL. A local receiver closes the screen when
 * a login broadcast reports signed out.
 */
package com.wellelin.property.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.wellelin.mylibrary.widget.PublicDialog;
import com.wellelin.mylibrary.widget.photoView.RoundedImageView;
import com.wellelin.property.AppLL;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.SelfMsgPresenter;
import com.wellelin.property.presenter.contract.SelfMsgContract;
import com.wellelin.property.utils.GlideUtils;
import com.wellelin.property.utils.ImgSelectConfig;

import java.io.File;
import java.util.List;

public class SelfMsgActivity extends SimpleBaseActivity<SelfMsgPresenter> implements SelfMsgContract.View {

    public static void open(Context context) {
        Intent intent = new Intent(context, SelfMsgActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens with a shared-element transition. Icon and name get the names "icon" and "name", and
     * onCreate gives its own views the same names when the isSceneTrans extra is set, so the two
     * screens can be matched.
     */
    public static void open(Activity activity, View icon, View name) {
        Intent intent = new Intent(activity, SelfMsgActivity.class);
        intent.putExtra(isSceneTrans, true);
        ViewCompat.setTransitionName(icon, "icon");
        ViewCompat.setTransitionName(name, "name");
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                new Pair<>(icon, "icon"),
                new Pair<>(name, "name"));
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @BindView(R.id.icon)
    RoundedImageView icon;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textTel)
    TextView textTel;
    @BindView(R.id.layoutChangeTel)
    LinearLayout layoutChangeTel;
    @BindView(R.id.layoutChangePwd)
    LinearLayout layoutChangePwd;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A LoginAction broadcast whose login extra is false or missing closes this screen;
            // true leaves it open.
            if ("LoginAction.com.wellelin.property".equals(action)) {
                boolean isLogin = intent.getBooleanExtra("login", false);
                if (!isLogin)
                    finish();
            }
        }
    };

    @Override
    protected int backBtn() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra is read before super.onCreate. Below Lollipop it is ignored and no transition
        // names are set.
        boolean isSceneTrans = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            isSceneTrans = intent.getBooleanExtra(SimpleBaseActivity.isSceneTrans, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_msg);
        ButterKnife.bind(this);
        presenter = new SelfMsgPresenter(this);

        // These names must equal the ones used in open(Activity, View, View), or the shared views
        // will not animate.
        if (isSceneTrans) {
            ViewCompat.setTransitionName(icon, "icon");
            ViewCompat.setTransitionName(textName, "name");
        }

        LoginMode loginMode = LoginMode.getMode(getActivity());
        GlideUtils.displayOfUrl(getActivity(), icon, loginMode.headImageUrl);

        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());

        IntentFilter filter = new IntentFilter("LoginAction.com.wellelin.property");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginMode mode = LoginMode.getMode(getActivity());
        // The email replaces the phone text only when it is non-empty; otherwise textTel keeps
        // what it already shows.
        if (!TextUtils.isEmpty(mode.email)) {
            textTel.setText(mode.email);
        }
        textName.setText(mode.userName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @OnClick(R.id.icon)
    public void onIconClicked() {
        FunctionConfig functionConfig = ImgSelectConfig.getSquareConfig(getActivity(), true, 300, 300);
        GalleryFinal.openGallerySingle(0, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Single-image pick: only the first result is used, and an empty result list
                // changes nothing.
                int size = resultList.size();
                if (size > 0) {
                    PhotoInfo photoInfo = resultList.get(0);
                    final String photoPath = photoInfo.getPhotoPath();
                    File file = new File(photoPath);
                    // The local file is displayed right away, before the upload answers. A later
                    // callback replaces it with the server URL.
                    GlideUtils.displayOfFile(getActivity(), icon, file);
                    updataPhoto(file);
                }
            }

            // A failed pick leaves the avatar as it was.
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    @OnClick(R.id.layoutChangeTel)
    public void onLayoutChangeTelClicked() {
        ChangeNameActivity.open(getActivity(), 1);
    }

    @OnClick(R.id.layoutChangePwd)
    public void onLayoutChangePwdClicked() {
        ChangePwdActivity.open(getActivity());
    }

    @OnClick(R.id.layoutChangeName)
    public void onLayoutChangeNameClicked() {
        ChangeNameActivity.open(getActivity());
    }

    @OnClick(R.id.btnLogin)
    public void onBtnLoginClicked() {
        new PublicDialog(getActivity())
                .setTitle(null)
                .setContent(R.string.tcdqzh)
                .setTextSize(16)
                .setOnPublicDialogClick(new PublicDialog.OnPublicDialogClick() {
                    @Override
                    public void onConfirmClick() {
                        // Only clears the app-wide login flag; this handler does not close the
                        // screen itself, and cancel does nothing.
                        AppLL.getAppLL().setLogin(false);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
    }

    // 上传头像
    private void updataPhoto(File file) {
        presenter.updataPhoto(file);
    }

    // 上传头像 返回
    @Override
    public void updataPhotoRet(String url) {
        GlideUtils.displayOfUrl(getActivity(), icon, url);
    }

    @Override
    public void upAvatarRet(String url) {
        // Besides showing the new avatar, this stores its URL in LoginMode so that onCreate loads
        // it next time. updataPhotoRet only shows the image.
        GlideUtils.displayOfUrl(getActivity(), icon, url);
        LoginMode mode = LoginMode.getMode(getActivity());
        mode.headImageUrl = url;
        LoginMode.setMode(getActivity(), mode);
    }
}
