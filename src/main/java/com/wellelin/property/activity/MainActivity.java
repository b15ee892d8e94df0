/*
 * Runs the app's home screen: an image banner, a three-page fragment pager, the city header, the
 * login avatar with an unread badge, shortcut buttons that open other screens, and an in-app
 * update flow. onCreate binds the views, creates the presenter, builds the banner and pager and
 * registers a local broadcast receiver. asynRun then sizes the banner and pager, loads city data
 * and asks for the latest version. Presenter results come back through the *Ret callbacks. State
 * shared across callbacks: cityRef links the receiver to onResume, and appLev links the update
 * dialog, the download and the install prompt.
 */
package com.wellelin.property.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wellelin.mylibrary.IntentUtils;
import com.wellelin.mylibrary.OtherUtils;
import com.wellelin.mylibrary.ScreenUtils;
import com.wellelin.mylibrary.widget.PublicDialog;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.mylibrary.widget.flyindicaor.FlycoPageIndicaor;
import com.wellelin.property.MyConstants;
import com.wellelin.property.R;
import com.wellelin.property.base.BaseFragment;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.home.adapter.HomeContentAdapter;
import com.wellelin.property.home.fragment.ChanQuanFragment;
import com.wellelin.property.home.fragment.ShiWuFragment;
import com.wellelin.property.home.fragment.ZiChanFragment;
import com.wellelin.property.mode.AppLev;
import com.wellelin.property.mode.CityMode;
import com.wellelin.property.mode.ImageMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.MainPresenter;
import com.wellelin.property.presenter.contract.MainContract;
import com.wellelin.property.utils.GlideBannerImageLoader;
import com.wellelin.property.utils.GlideCircleTransform;
import com.wellelin.property.widget.AppDownloadDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainActivity extends SimpleBaseActivity<MainPresenter> implements MainContract.View, OnRefreshListener {
    /**
     * The list given to the banner at setup; the click handler looks up the tapped item here by
     * position.
     */
    private List<ImageMode> modeList;

    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press always shows the toast.
     */
    private long oldTime;

    /**
     * Set when a city-change broadcast arrives; onResume reloads city data only while it is true,
     * and showDataOfCity clears it.
     */
    private boolean cityRef = false;

    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.textCity)
    TextView textCity;

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.textReadNumb)
    TextView textReadNumb;

    @BindView(R.id.mContentViewPager)
    ViewPager mContentViewPager;
    private HomeContentAdapter adapter;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.textGuquan)
    TextView textGuquan;
    @BindView(R.id.textZhengzhi)
    TextView textZhengzhi;
    @BindView(R.id.textMsg)
    View textMsg;
    @BindView(R.id.textShiwuzican)
    TextView textShiwuzican;
    @BindView(R.id.textWangluojinjia)
    TextView textWangluojinjia;
    @BindView(R.id.iconCity)
    ImageView iconCity;
    @BindView(R.id.textNameCity)
    TextView textNameCity;
    @BindView(R.id.indicator)
    FlycoPageIndicaor circleIndicator;
    @BindView(R.id.iconCity2)
    ImageView iconCity2;
    @BindView(R.id.textNameCity2)
    TextView textNameCity2;

    /**
     * Loaded from resources once and then cached; they are reloaded only while empty.
     */
    private String cqjyzxjyxm;
    private String yewuzhinan;
    @BindView(R.id.mFlhbTextView)
    TextView mFlhbTextView;

    /**
     * Array order matches the pager positions and the tab buttons: index 0 is the first tab, 1 the
     * second, 2 the third.
     */
    private BaseFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The presenter must exist before the banner click handler, pull-to-refresh or asynRun can
        // call it.
        presenter = new MainPresenter(this);
        initBanner();
        initViewPager();
        smartLayout.setOnRefreshListener(this);
        //通知刷新用
        IntentFilter intentFilter = new IntentFilter("CityRefAction.com.wellelin.property");
        // Registered through LocalBroadcastManager, so only in-app broadcasts with this action
        // arrive; onDestroy unregisters the same receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    //region Banner
    private void initBanner() {
        modeList = new ArrayList<>();
        mBanner.isAutoPlay(true);
        mBanner.setImages(modeList);

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // The banner reports the position of the tapped slide, and that position indexes
                // modeList.
                ImageMode imageMode = modeList.get(i);
                presenter.getDetailsMode(imageMode.documentID);
            }
        });
        mBanner.setImageLoader(new GlideBannerImageLoader());
        // 30000 ms, so the banner shows each slide for 30 seconds.
        mBanner.setDelayTime(30000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.start();
    }
    //endregion

    //region ViewPager
    private void initViewPager() {
        fragments = new BaseFragment[]{
                new ChanQuanFragment(),
                new ZiChanFragment(),
                new ShiWuFragment()
        };
        adapter = new HomeContentAdapter(getSupportFragmentManager(), fragments);
        mContentViewPager.setAdapter(adapter);
        // The pager holds three pages, so a limit of 3 keeps every fragment alive whichever tab is
        // shown.
        mContentViewPager.setOffscreenPageLimit(3);
        circleIndicator.setViewPager(mContentViewPager);
    }
    //endregion

    @Override
    protected void asynRun() {
        //set Banner 的高度
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        if (params != null) {
            int width = ScreenUtils.getScreenWidth(getActivity());
            // Gives the banner a 2:1 ratio: on a screen 1080 px wide it becomes 540 px tall.
            params.height = width / 2;
        }
        // Measures the pager height 10 ms later through the view's message queue rather than
        // immediately.
        mFlhbTextView.postDelayed(() -> setViewPagerH(), 10);
        //更新数据
        showDataOfCity();
        //检查版本
        presenter.checkVersion();
    }

    final void setViewPagerH() {
        //set mContentViewPager 的高度（设置成铺满屏幕）
        ViewGroup.LayoutParams params = mContentViewPager.getLayoutParams();
        if (params != null) {
            // Usable height below the status bar; the pager takes the rest below its own top.
            // Example: 1920 screen − 60 status = 1860; if the pager's y is 900, it gets 960.
            int height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusHeight(getActivity());
            int[] xy = OtherUtils.getViewXY(mContentViewPager);
            params.height = height - xy[1];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新数据
        if (cityRef) {
            // Reloads city data only after a city-change broadcast, not on every resume.
            showDataOfCity();
        }
        // When logged in, shows the avatar and refreshes the unread count; otherwise hides the
        // badge and restores the default account icon.
        if (isLogin(false)) {
            showDataOfLogin();
        } else {
            textReadNumb.setVisibility(View.GONE);
            icon.setImageResource(R.mipmap.account_1);
        }
        // Checked on every resume so a finished download is offered for install when the user
        // returns.
        hintInstall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A city change marks the data stale for the next onResume and tells each fragment to
            // reload with ChangeDataType.
            if ("CityRefAction.com.wellelin.property".equals(action)) {//切换城市
                cityRef = true;
                if (fragments != null) {
                    for (int i = 0; i < fragments.length; i++) {
                        fragments[i].sendMessage(MyConstants.ChangeDataType, null);
                    }
                }
            } else if ("CityRefAction.com.wellelin.property".equals(action)) {
            }
        }
    };

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.getImageList();
        presenter.getNoRead();
        // Each fragment receives message 1 so its own content reloads alongside the banner and
        // unread count.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i].sendMessage(1, null);
        }
        // Closes the refresh indicator after 1000 ms, whether or not the presenter's loads have
        // finished.
        refreshlayout.finishRefresh(1000);
    }


    //更新城市
    public void showDataOfCity() {
        presenter.getImageList();
        cityRef = false;
        // The header text is the stored city name followed by " >", and the city icon comes from
        // the same stored mode.
        CityMode cityMode = CityMode.getMode(getActivity());
        textCity.setText(cityMode.name + " >");
        Resources res = getResources();
        if (TextUtils.isEmpty(cqjyzxjyxm)) {
            cqjyzxjyxm = res.getString(R.string.cqjyzxjyxm);
        }
        if (TextUtils.isEmpty(yewuzhinan)) {
            yewuzhinan = res.getString(R.string.yewuzhinan);
        }
        iconCity.setImageResource(cityMode.getLocaIcon());
        textNameCity.setText(cqjyzxjyxm);
        textNameCity2.setText(yewuzhinan);
    }

    private void showDataOfLogin() {
        LoginMode loginMode = LoginMode.getMode(getActivity());
        // A non-empty avatar URL is loaded through Glide, cropped by GlideCircleTransform, with
        // the default icon on error; DiskCacheStrategy.RESULT caches the transformed image.
        if (!TextUtils.isEmpty(loginMode.headImageUrl)) {
            Glide.with(getActivity())
                    .load(loginMode.headImageUrl)
                    .transform(new GlideCircleTransform(getActivity()))
                    .error(R.mipmap.account_1)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(icon);
        } else {
            icon.setImageResource(R.mipmap.account_1);
        }
        // The badge stays hidden until getNoReadRet reports a positive count.
        textReadNumb.setVisibility(View.GONE);
        presenter.getNoRead();
    }

    @OnClick(R.id.icon)
    public void onIconClicked() {
        // Opens the personal area only when isLogin() returns true.
        if (isLogin())
            MyZoneActivity.open(getActivity());
    }

    @OnClick(R.id.textCity)
    public void onTextCityClicked() {
        SelectCityActivity.open(getActivity());

    }

    @OnClick(R.id.textSearch)
    public void onTextSearchClicked() {
        SearchActivity.open(getActivity());
    }

    @OnClick(R.id.imgHelp)
    public void onImgHelpClicked() {
        presenter.openDetailsOfListOne(8);
    }

    @OnClick(R.id.textGuquan)
    public void onTextGuquanClicked() {
        CategoryListActivity.open(getActivity(), 9);
    }

    @OnClick(R.id.textZhengzhi)
    public void onTextZhengzhiClicked() {
        CategoryListActivity.open(getActivity(), 10);
    }

    @OnClick(R.id.textMsg)
    public void onTextMsgClicked() {
        // Opens messages only when isLogin() returns true.
        if (isLogin())
            MessageActivity.open(getActivity());
    }

    @OnClick(R.id.textShiwuzican)
    public void onTextShiwuzicanClicked() {
        CategoryListActivity.open(getActivity(), 11);
    }

    @OnClick(R.id.textWangluojinjia)
    public void onTextWangluojinjiaClicked() {
        CategoryListActivity.open(MainActivity.this, 6);
    }

    @OnClick(R.id.textTab1)
    public void onTextTab1Clicked() {
        mContentViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.textTab2)
    public void onTextTab2Clicked() {
        mContentViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.textTab3)
    public void onTextTab3Clicked() {
        mContentViewPager.setCurrentItem(2);
    }

    @OnClick(R.id.mFlhbTextView)
    public void onMFlhbTextViewClicked() {
        presenter.openDetailsOfListOne(25);
    }

    @OnClick(R.id.mJdalTextView)
    public void onMJdalTextViewClicked() {
        SutraCaseActivity.open(getActivity());
    }

    @OnClick(R.id.textMyZoneView)
    public void onTextMyZoneViewClicked() {
        // Same gate as the avatar icon: opens only when isLogin() returns true.
        if (isLogin())
            MyZoneActivity.open(getActivity());
    }

    @OnClick(R.id.mAboutTextView)
    public void onMAboutTextViewClicked() {
        AboutActivity.open(getActivity());
    }

    @Override
    public void getImageListRet(List<ImageMode> data) {
        // Passes the new images straight to the banner; modeList is not replaced here.
        mBanner.update(data);
    }

    @Override
    public void getDetailsModeRet(ListMsgMode mode) {
        // Category 25 opens the item's htmlPath in a web view with a fixed title; any other
        // category opens DetailsActivity with the whole mode.
        if (mode.categoryID == 25) {//法律汇编
            WebViewActivity.open(getActivity(),
                    getString(R.string.falvhuibian),
                    mode.htmlPath);
        } else {
            DetailsActivity.open(getActivity(), mode);
        }

    }

    @Override
    public void getNoReadRet(Integer data) {
        // Unboxing requires a non-null data value; a null Integer would throw here.
        int count = data;
        if (count <= 0) {
            textReadNumb.setVisibility(View.GONE);
        } else {
            textReadNumb.setVisibility(View.VISIBLE);
            // The badge caps its text: 150 shows "99+", 7 shows "7", and 0 or a negative count
            // hides it.
            if (count > 99) {
                textReadNumb.setText("99+");
            } else {
                textReadNumb.setText("" + count);
            }
        }
    }

    @Override
    public void onBackPressed() {
        long new_time = System.currentTimeMillis();
        // Press twice within 2000 ms to leave. A press at t shows the toast; a second at t+1500
        // exits; a second at t+2500 shows the toast again and restarts the window.
        if (new_time - oldTime > 2000) {
            ShowToast.alertShortOfWhite(getActivity(), R.string.zayctc);
            oldTime = new_time;
        } else {
            super.onBackPressed();
        }

    }

    //==============APP UPDATE===============

    private PublicDialog checkVersionDialog;

    private AppLev appLev;

    @Override
    public void checkVersionRet(AppLev data) {
        // A missing or version-less reply is ignored. Otherwise the reply is saved before the
        // comparison, so downloadApp can read it back later.
        if (data == null || TextUtils.isEmpty(data.version)) {
            return;
        }
        AppLev.setMode(getActivity(), data);
        String verName = OtherUtils.getAppVerName(this);
        // Exact string match against the installed version name; any difference, lower or higher,
        // shows the update dialog.
        if (data.version.equals(verName)) {
            return;
        }
        String newVersion = getResources().getString(R.string.xinbanben);
        String update = getResources().getString(R.string.genxin);
        // Dismisses any earlier update dialog so only one is on screen.
        if (checkVersionDialog != null) {
            checkVersionDialog.dismiss();
        }
        checkVersionDialog = new PublicDialog(this)
                .setContent(data.content)
                .setTitle(newVersion + data.version)
                .setConfirmBtnText(update)
                .setOnPublicDialogClick(new PublicDialog.OnPublicDialogClick() {
                    @Override
                    public void onConfirmClick() {
                        // appLev is set only here, from the just-saved reply; until then
                        // downloadApp and hintInstall do nothing.
                        appLev = AppLev.getMode(MainActivity.this);
                        checkSDCardPermission();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
        checkVersionDialog.show();
    }

    private void checkSDCardPermission() {
        // Downloads at once if storage write is already granted. Otherwise PermissionGen asks with
        // request code 200, and the outcome arrives in the two methods annotated with 200.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            downloadApp();
        } else {
            PermissionGen.with(this)
                    .addRequestCode(200)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        }
    }


    @PermissionSuccess(requestCode = 200)
    public void doSDLoadSuccess() {
        downloadApp();
    }

    @PermissionFail(requestCode = 200)
    public void doSDLoadFail() {
        // onKeyListener consumes every key, so back cannot close this dialog; the user must open
        // settings or ask again.
        new AlertDialog.Builder(MainActivity.this)
                .setOnKeyListener(onKeyListener)
                .setTitle(R.string.tishi)
                .setMessage(R.string.xzappxyqx_qkq)
                .setPositiveButton(R.string.shoudongkaiqi, (dialog, which) -> {
                    IntentUtils.goAppSetting(MainActivity.this);
                })
                .setNegativeButton(R.string.changshishenqing, (dialog, which) -> {
                    checkSDCardPermission();
                })
                .show();
    }

    public void downloadApp() {
        if (appLev != null) {
            // Reuses an earlier download: if the stored info has the same version and its APK file
            // still exists, it installs that file and skips the network.
            AppLev mode = AppLev.getMode(this);
            if (mode != null) {
                if (mode.equVersion(appLev.version)) {
                    File file = mode.getInstallApk();
                    if (file != null && file.exists()) {
                        upDataAppSucc(file);
                        return;
                    }
                }
                // Stored info that does not match or has no usable file is cleared before a fresh
                // download begins.
                AppLev.clear(MainActivity.this);
            }
            // Starts the download from the pending version's URL; progress, success and failure
            // come back through upDataAppProgress, upDataAppSucc and upDataAppErr.
            presenter.upDataApp(appLev.getUrl());
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            // The dialog hands back its progress listener, which is kept so upDataAppProgress can
            // forward byte counts to it.
            downloadDialog = new AppDownloadDialog(getActivity())
                    .setOnDownloadDialogSet(listener -> {
                        onDownloadListener = listener;
                    });
            downloadDialog.show();
        }
    }

    @Override
    public void upDataAppSucc(File file) {
        // Shared by the fresh-download path and the reuse path, so the dialog may already be null.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        if (appLev != null) {
            // Records the APK file with the version and saves it, so the next downloadApp for the
            // same version can skip the download.
            appLev.setInstallApk(file);
            AppLev.setMode(this, appLev);
        }
        IntentUtils.goInstallApk(this, file);
    }

    @Override
    public void upDataAppErr() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        // On failure the dialog ignores keys; retrying goes through downloadApp again, including
        // the reuse check.
        new AlertDialog.Builder(MainActivity.this)
                .setOnKeyListener(onKeyListener)
                .setTitle(R.string.tishi)
                .setMessage(R.string.yyxzsb)
                .setPositiveButton(R.string.zaicichangshi, (dialog, which) -> {
                    downloadApp();
                })
                .setNegativeButton(R.string.quxiao, null)
                .show();
    }

    /**
     * Returning true marks every key as handled, so the back key cannot dismiss the dialogs that
     * use this listener.
     */
    private DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
        return true;
    };

    private AppDownloadDialog.OnDownloadListener onDownloadListener;

    @Override
    public void upDataAppProgress(long progress, long total) {
        // Progress that arrives before the download dialog supplies its listener is dropped.
        if (onDownloadListener != null) {
            onDownloadListener.onDownloadListener(progress, total);
        }
    }

    private AppDownloadDialog downloadDialog;

    /**
     * Also acts as a flag: while non-null, an install prompt is open and no second one is built;
     * both buttons reset it.
     */
    private android.support.v7.app.AlertDialog.Builder hintInstallDiaLog;

    private void hintInstall() {
        // Prompts only when an update was confirmed in this activity and its APK file exists on
        // disk.
        if (hintInstallDiaLog == null && appLev != null) {
            File file = appLev.getInstallApk();
            if (file != null && file.exists()) {
                hintInstallDiaLog = new AlertDialog.Builder(MainActivity.this)
                        .setOnKeyListener(onKeyListener)
                        .setTitle(R.string.tishi)
                        .setMessage(R.string.yyxzwc_xzaz)
                        .setPositiveButton(R.string.anzhuang, (dialog, which) -> {
                            hintInstallDiaLog = null;
                            if (appLev != null && appLev.getInstallApk() != null) {
                                upDataAppSucc(appLev.getInstallApk());
                            }
                        })
                        .setNegativeButton(R.string.quxiao, (dialog, which) -> {
                            hintInstallDiaLog = null;
                            // Cancelling drops the pending update, so later resumes stop prompting
                            // until the user confirms a new update dialog.
                            appLev = null;
                        });
                hintInstallDiaLog.show();
            }
        }
    }

}
