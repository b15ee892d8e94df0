/*
 * Shows one ListMsgMode item in two tabs. The content tab holds an image, PDF or HTML fragment
 * chosen from the item's paths, and the comments tab holds a comment fragment. The radio buttons
 * switch between them with hide and show transactions. Every fragment is given the same Handler,
 * which acts as the message hub. Message 0 marks the item read, 1 pushes the cached attention
 * state to the visible fragment, and 2 and 3 send attention on or off. Presenter callbacks pass
 * their results to fragments through sendMessage with codes 1 and 4. A local login broadcast asks
 * again for read state, attention and details. A share menu and an email button complete the
 * screen.
 */
package com.wellelin.property.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.widget.PublicDialog;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.mylibrary.widget.TabRadioButton;
import com.wellelin.property.MyConstants;
import com.wellelin.property.R;
import com.wellelin.property.base.BaseFragment;
import com.wellelin.property.base.BaseService;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.home.fragment.CommentFragment;
import com.wellelin.property.home.fragment.HtmlFragment;
import com.wellelin.property.home.fragment.ImageFragment;
import com.wellelin.property.home.fragment.PdfFragment;
import com.wellelin.property.mode.AttenMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.DetailsPresenter;
import com.wellelin.property.presenter.contract.DetailsContract;
import com.wellelin.property.utils.TitleUtils;
import com.wellelin.property.widget.MoreAreaShareMenu;

import java.util.ArrayList;

public class DetailsActivity extends SimpleBaseActivity<DetailsPresenter> implements DetailsContract.View,
        CompoundButton.OnCheckedChangeListener
{

    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textR)
    TextView textR;
    @BindView(R.id.radio1)
    TabRadioButton radio1;
    @BindView(R.id.radio2)
    TabRadioButton radio2;
    @BindView(R.id.layoutFrame)
    FrameLayout layoutFrame;
    @BindView(R.id.floatBtn)
    FloatingActionButton floatBtn;
    @BindView(R.id.textShar)
    View textShar;
    @BindView(R.id.layoutTitle)
    View layoutTitle;
    /**
     * Starts as the parcelable passed by open. It is replaced whenever getDetailsModeRet delivers
     * fresh details, and later ids and paths are read from the replacement.
     */
    private ListMsgMode mode;
    /**
     * Cleared in onDestroy, and message 0 checks it before sending a read.
     */
    private boolean isRun = true;

    public static void open(Context context, ListMsgMode mode)
    {
        Intent intent = new Intent(context, DetailsActivity.class);
        // Stored under the key "mode", which onCreate reads back.
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Reload read state, attention and details after a login
            if ("LoginAction.com.wellelin.property".equals(action))
            {
                // Unlike asynRun, this sends the read message at once, with no 3000 ms delay.
                handler.sendEmptyMessage(0);
                presenter.getAtten(mode.id);
                presenter.getDetailsMode(mode.id);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        presenter = new DetailsPresenter(this);

        // Null if the extra is missing, and asynRun finishes the screen in that case.
        mode = getIntent().getParcelableExtra("mode");
        radio1.setOnCheckedChangeListener(this);
        radio2.setOnCheckedChangeListener(this);

        IntentFilter intentFilter = new IntentFilter("LoginAction.com.wellelin.property");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void asynRun()
    {
        if (mode == null)
        {
            finish();
            return;
        }
        // For these categories the group view is hidden and the title is taken from the category.
        // They are also never asked for attention state.
        boolean isGone = TitleUtils.isGone(mode.categoryID);
        if (isGone)
        {
            findViewById(R.id.group).setVisibility(View.GONE);
            textTitle.setText(TitleUtils.getTitle(mode.categoryID));
        }

        // The document link shows only when both documentPath and documentRealName are set. An
        // image item hides it again below.
        if (!TextUtils.isEmpty(mode.documentPath) && !TextUtils.isEmpty(mode.documentRealName))
        {
            textR.setVisibility(View.VISIBLE);
        }
        else
        {
            textR.setVisibility(View.GONE);
        }
        // Index 0 is the content tab and index 1 is the comments tab, as onCheckedChanged assumes.
        fragments = new BaseFragment[2];

        // An image path wins. Otherwise a htmlPath ending in "pdf", such as "/files/a.pdf", gets
        // PdfFragment, and anything else gets HtmlFragment. An empty htmlPath becomes the
        // placeholder, which does not end in "pdf" and so falls to HtmlFragment.
        if (TextUtils.isEmpty(mode.imagePath))
        {
            if (TextUtils.isEmpty(mode.htmlPath))
            {
                // Filling in the placeholder keeps endsWith from running on a null path.
                mode.htmlPath = "this is null";
            }
            if (mode.htmlPath.endsWith("pdf"))
            {
                fragments[0] = PdfFragment.newInstance(mode).setHandler(handler);
            }
            else
            {
                fragments[0] = HtmlFragment.newInstance(mode).setHandler(handler);
            }
        }
        else
        {
            fragments[0] = ImageFragment.newInstance(mode).setHandler(handler);
            textR.setVisibility(View.GONE);
        }
        fragments[1] = CommentFragment.newInstance(mode.id).setHandler(handler);

        // If this changes the check state, onCheckedChanged runs and shows fragments[0], so the
        // array must already be filled.
        radio1.setChecked(true);
        if (isLogin(false))
        {
            if (!isGone)
            {
                presenter.getAtten(mode.id);
            }

            if (mode.isRead == 0)
            {
                // An unread item is marked read only after 3000 ms. Message 0 checks isRun and
                // login again when it fires.
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }

        if (!TitleUtils.canEmail(mode.categoryID))
        {
            floatBtn.setVisibility(View.GONE);
        }
        if (!TitleUtils.has关注Btn(mode.categoryID))
        {
            textShar.setVisibility(View.GONE);
        }

        // Asked for whether or not the user is logged in. The count arrives in getReadNumbRet.
        presenter.getReadNumb(mode.id);
    }

    @OnClick(R.id.textR)
    public void onViewClicked()
    {
        WordActivity.open(getActivity(), mode.documentPath);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The button being unchecked also fires with false, and that call is ignored so that each
        // switch happens once.
        if (isChecked)
        {
            switch (buttonView.getId())
            {
                case R.id.radio1:
                    // Leaving for the comments tab makes floatBtn INVISIBLE. Returning restores it
                    // only for categories that can email, and textShar only for those that share.
                    if (TitleUtils.canEmail(mode.categoryID))
                    {
                        floatBtn.setVisibility(View.VISIBLE);
                    }
                    if (TitleUtils.has关注Btn(mode.categoryID))
                    {
                        textShar.setVisibility(View.VISIBLE);
                    }
                    switchFragment(fragments[0]);
                    break;
                case R.id.radio2:
                    floatBtn.setVisibility(View.INVISIBLE);
                    textShar.setVisibility(View.GONE);
                    switchFragment(fragments[1]);
                    break;
            }
        }
    }

    /* 管理Fragment  */
    private BaseFragment[] fragments;
    private BaseFragment oldFragment;

    /**
     * Passing the fragment already shown does nothing. On first use a fragment is added, tagged
     * with its class name, and after that it is shown and onResume is called directly. The
     * previous fragment is hidden, not removed, so it keeps its state. commitAllowingStateLoss
     * does not throw if state was already saved.
     */
    public void switchFragment(BaseFragment f)
    {
        if (f != oldFragment)
        {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!f.isAdded())
            { // 先判断是否被add过
                transaction.add(R.id.layoutFrame, f, f.getClass().getName());
            }
            else
            {
                transaction.show(f);
                f.onResume();
            }
            if (oldFragment != null)
            {
                transaction.hide(oldFragment);
            }
            oldFragment = f;
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The last known attention state. It is kept so that message 1 and sendAttenRet can send it to
     * whichever fragment is visible.
     */
    private AttenMode attenMode;
    /**
     * Passed to every fragment through setHandler, so fragments can post codes 0 to 3 to this
     * activity.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    if (isRun && isLogin(false))
                    {
                        presenter.sendRead(mode.id);
                    }
                    break;
                case 1:
                    if (oldFragment != null && attenMode != null)
                    {
                        oldFragment.sendMessage(1, attenMode);
                    }
                    break;
                case 2:
                    presenter.sendAtten(mode.id, 1);
                    break;
                case 3:
                    presenter.sendAtten(mode.id, 0);
                    break;
            }
        }
    };

    @Override
    public void getAttenRet(AttenMode attenMode)
    {
        // A null answer is ignored, and any earlier attention state is kept.
        if (attenMode != null)
        {
            this.attenMode = attenMode;
            if (oldFragment != null)
            {
                oldFragment.sendMessage(1, attenMode);
            }
        }
    }

    @Override
    public void sendAttenRet(int atten)
    {
        // Sending can come before any getAtten answer, so a blank AttenMode is made to hold the
        // new value.
        if (attenMode == null)
        {
            attenMode = new AttenMode();
        }
        attenMode.isAttention = atten;
        if (oldFragment != null)
        {
            oldFragment.sendMessage(1, attenMode);
        }
        // A synchronous send, so registered receivers have run before this method returns.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(new Intent("AttenRefAction.com.wellelin.property"));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        // Drops pending messages, including a delayed read, before the handler reference is
        // cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        isRun = false;
    }

    @Override
    public void getDetailsModeRet(ListMsgMode listMsgMode)
    {
        // Fragments built in asynRun keep the old object. Only the visible one is sent the new
        // one, with code 1, the same code used for attention state.
        this.mode = listMsgMode;

        if (oldFragment != null)
        {
            oldFragment.sendMessage(1, listMsgMode);
        }
    }


    @Override
    public void getReadNumbRet(Integer integer)
    {
        if (fragments[0] != null)
        {
            // The count is sent as a string to the content fragment with code 4, whether or not
            // that tab is showing.
            fragments[0].sendMessage(4, integer.intValue() + "");
        }
    }

    @OnClick(R.id.textShar)
    public void onTextSharClicked()
    {
        Resources res = getResources();
        // The share menu is given the app name, the resolved url, the launcher icon, an empty list
        // and the item title.
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.ic_app_launcher);
        MoreAreaShareMenu shareMenu = new MoreAreaShareMenu(getActivity());
        // The link is htmlPath when present (asynRun's placeholder is none). Otherwise it is the
        // first entry of the comma-separated imagePath, e.g. "/a.jpg,/b.jpg" gives "/a.jpg". A
        // link without "://" is prefixed with the server base. With neither there is no link.
        String url = MyConstants.NULL.equals(mode.htmlPath) ? null : mode.htmlPath;
        if (TextUtils.isEmpty(url))
        {
            String image = mode.imagePath;
            if (!TextUtils.isEmpty(image))
            {
                String[] s = image.split(",");
                url = s[0];
            }
            if (url != null && !url.contains("://"))
            {
                url = BaseService.ImgURL + url;
            }
        }
        shareMenu.setData(res.getString(R.string.app_name), url,
                bmp, new ArrayList<String>(), mode.title);
        shareMenu.showPopupWindow(layoutTitle);
    }


    @OnClick(R.id.floatBtn)
    public void onFloatBtnClicked()
    {
        // The dialog appears only for a logged-in user, and login is checked again on confirm
        // because it can change while the dialog is open.
        boolean isLogin = isLogin();
        if (isLogin)
        {
            PublicDialog dialog = new PublicDialog(getActivity())
                    .setTitle(null)
                    .setContent("确认将该页面内容发送到您绑定的邮箱吗")
                    .setOnPublicDialogClick(new PublicDialog.OnPublicDialogClick()
                    {
                        @Override
                        public void onConfirmClick()
                        {
                            if (isLogin())
                            {
                                presenter.sendEmail(mode.id);
                            }
                        }

                        @Override
                        public void onCancelClick()
                        {
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void sendEmailSucc()
    {
        ShowToast.alertShortOfWhite(getActivity(), R.string.fasongchenggong);
    }
}
