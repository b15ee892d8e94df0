/*
 * Shows an about screen made of an image banner with a page indicator and a web view, both filled
 * from the presenter. asynRun starts the image-list and html requests, and their results come back
 * through getImageListRet and getHtmlRet. Tapping a banner image asks the presenter for that
 * document's details, and getDetailsModeRet then opens DetailsActivity. The banner's lifecycle is
 * tied to the activity through onResume, onPause and onDestroy, which all expect bannerView to
 * have been created in onCreate.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.Logger;
import com.wellelin.mylibrary.OtherUtils;
import com.wellelin.mylibrary.widget.flyindicaor.FlycoPageIndicaor;
import com.wellelin.property.R;
import com.wellelin.property.base.BannerMode;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.ImageMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.AboutPresenter;
import com.wellelin.property.presenter.contract.AboutContract;
import com.wellelin.property.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

/**关于*/
public class AboutActivity extends SimpleBaseActivity<AboutPresenter> implements AboutContract.View {

    @BindView(R.id.indicator)
    FlycoPageIndicaor indicator;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Created in onCreate and used by every lifecycle override and by getImageListRet, so none of
     * them may run before onCreate.
     */
    private BannerView bannerView;

    public static void open(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        presenter = new AboutPresenter(this);
        // The tap listener acts only when a banner's tag is an ImageMode. Banners with a null tag
        // or another tag type do nothing when tapped.
        bannerView = new BannerView(getActivity(), viewPage).setTime(30000)
                .setOnClickImageListener(new BannerView.OnClickImageListener() {
                    @Override
                    public void onClickImage(BannerMode mode) {
                        Object obj = mode.tag;
                        if(obj!=null&&obj instanceof ImageMode) {
                            ImageMode imgMode = (ImageMode) obj;
                            presenter.getDetailsMode(imgMode.documentID);
                        }
                    }
                });
        // These settings apply to every page this WebView loads, including the links it follows
        // through the client below.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Every link returns true, so the page is never handed to another app. about:blank and
        // mailto links are dropped, tel links go to OtherUtils.callTelOfUri, and any other URL is
        // loaded again in this same view.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.out(url);

                if (url.equals("about:blank") || url.startsWith("mailto:")) {
                    return true;
                }
                if(url.startsWith("tel:")){
                    OtherUtils.callTelOfUri(getActivity(),url);
                }else {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    protected void asynRun() {
        // Both requests are only started here, and their results arrive later through the
        // callbacks below. setH is called in the same step so the pager gets its height before
        // images appear.
        presenter.getImageList();
        presenter.getHtml();
        setH();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bannerView.onDestroy();
    }

    /**
     * Gives the pager a 2:1 shape, so a width of 1080 px gives a height of 540. Before layout the
     * width is still 0, so the method reposts itself every 20 ms until the pager has been
     * measured. If the layout params are null, the height is left unchanged.
     */
    final void setH(){
        int w = viewPage.getWidth();
        if (w > 0) {
            int h = w / 2;
            ViewGroup.LayoutParams para=viewPage.getLayoutParams();
            if(para!=null){
                para.height = h;
            }
        }else{
            viewPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setH();
                }
            },20);
        }
    }

    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Each bottom text passes its own fixed id to the presenter, which opens the details for that
     * id.
     */
    @OnClick(R.id.textBott1)
    public void onTextBott1Clicked() {
        presenter.openDetailsOfListOne(15);
    }

    @OnClick(R.id.textBott2)
    public void onTextBott2Clicked() {
        presenter.openDetailsOfListOne(16);
    }

    @OnClick(R.id.textBott3)
    public void onTextBott3Clicked() {
        presenter.openDetailsOfListOne(17);
    }

    /**
     * Each ImageMode becomes one banner entry in list order, and the indicator gets the same
     * count, so three images give three pages. The list must not be null.
     */
    @Override
    public void getImageListRet(List<ImageMode> list) {
        List<BannerMode> urlList = new ArrayList<>();
        for(ImageMode imgMode:list){
            urlList.add(imgMode.getBannerMode());
        }
        bannerView.addImageViews(urlList);
        indicator.setViewPager(viewPage, urlList.size());
    }

    @Override
    public void getDetailsModeRet(ListMsgMode mode) {
        DetailsActivity.open(getActivity(),mode);
    }

    /**
     * A null or empty htmlPath leaves the web view as it was.
     */
    @Override
    public void getHtmlRet(ListMsgMode mode) {
        String path = mode.htmlPath;
        if(!TextUtils.isEmpty(path)){
            webView.loadUrl(path);
        }
    }
}
