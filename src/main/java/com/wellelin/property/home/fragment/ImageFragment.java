/*
 * Shows one ListMsgMode as a title, a publish time and a column of images, and relays follow and
 * read-count requests through the handler from its base fragment. onViewCreated fills the header
 * from the mode argument and adds one full-width ImageView for each URL in imagePath. onResume
 * sends request codes while the matching answer is missing, and sendMessage stores each answer and
 * shows it. A tap on the follow text sends a follow or unfollow code, chosen from the stored
 * state.
 */
package com.wellelin.property.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.property.R;
import com.wellelin.property.base.BaseFragment;
import com.wellelin.property.mode.AttenMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.utils.GlideUtils;
import com.wellelin.property.utils.TitleUtils;

/**
 * Shows a ListMsgMode's comma-separated imagePath images under its title, time, follow state and
 * read count. Follow state and read count arrive through sendMessage, as in HtmlFragment.
 */
public class ImageFragment extends BaseFragment {

    private ListMsgMode mode;
    /**
     * Null until an AttenMode arrives for type 1. While it stays null, onResume keeps asking and a
     * follow tap is treated as not yet followed.
     */
    private AttenMode   attenMode;
    /**
     * Null until a String arrives for type 4, and onResume asks again on each resume until it
     * does.
     */
    private String readNumb;
    @BindView(R.id.textTime)       TextView     textTime;
    @BindView(R.id.layout1)        LinearLayout layout1;
    @BindView(R.id.textTitle)      TextView     textTitle;
    @BindView(R.id.textAtten)      TextView     textAtten;
    @BindView(R.id.textReadNumb)   TextView     textReadNumb;

    /**
     * The row is passed as a Parcelable argument, so onViewCreated can read it again after the
     * fragment is recreated.
     */
    public static ImageFragment newInstance(ListMsgMode mode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("mode", mode);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_image, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments set by newInstance, because getArguments is read without a null
        // check.
        mode = getArguments().getParcelable("mode");
        if (mode != null) {
            if (TextUtils.isEmpty(mode.title)) {
                textTitle.setVisibility(View.GONE);
            } else {
                textTitle.setText(mode.title);
            }
            // A createTime of 0 is taken as having no time, and the time line is hidden.
            if (mode.createTime == 0) {
                textTime.setVisibility(View.GONE);
            } else {
                textTime.setText(getResources().getString(R.string.fabushijian_) + mode.getTime());
            }
            // TitleUtils.has围观and关注 decides for each categoryID whether both the follow text and
            // the read count are shown.
            if (TitleUtils.has围观and关注(mode.categoryID)) {
                textAtten.setVisibility(View.VISIBLE);
                textReadNumb.setVisibility(View.VISIBLE);
            } else {
                textAtten.setVisibility(View.GONE);
                textReadNumb.setVisibility(View.GONE);
            }
            // 每张图一个ImageView
            if (!TextUtils.isEmpty(mode.imagePath)) {
                // Splitting on commas then skipping empty pieces and trimming means "a, ,b" loads
                // "a" and "b". Java's split drops trailing empty pieces anyway.
                for (String url : mode.imagePath.split(",")) {
                    if (TextUtils.isEmpty(url)) continue;
                    ImageView img = new ImageView(getActivity());
                    // Adjusting view bounds with MATCH_PARENT width and WRAP_CONTENT height lets
                    // each image take a height that matches its aspect ratio.
                    img.setAdjustViewBounds(true);
                    img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    layout1.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    GlideUtils.displayOfUrl(getActivity(), img, url.trim());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 1 asks for follow state, 4 for read count, while none is held
        if (handler != null) {
            if (attenMode == null) {
                handler.sendEmptyMessage(1);
            }
            if (readNumb == null) {
                handler.sendEmptyMessage(4);
            }
        }
    }

    @Override public void sendMessage(int type, Object object) {
        // A null answer is ignored, so the field stays null and the next onResume asks again.
        if (object != null) {
            switch (type) {
                // 关注状态
                case 1:
                    // An answer of the wrong type is dropped without an error.
                    if (object instanceof AttenMode) {
                        attenMode = (AttenMode) object;
                        // isAttention 1 shows the followed text; any other value shows the follow
                        // prompt.
                        textAtten.setText(attenMode.isAttention == 1? R.string.yiguanzhu : R.string._guanzhu);
                    }
                    break;
                // 阅读数
                case 4:
                    if (object instanceof String) {
                        readNumb = (String) object;
                        // The read count string is appended to the readHintStr text as it was
                        // received.
                        textReadNumb.setText(getResources().getString(R.string.readHintStr) + readNumb);
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.textAtten)
    public void onTextAttenClicked() {
        // When isLogin returns false, no message is sent.
        if (isLogin()) {
            if (handler != null) {
                // Defaults to 0 when no follow state has arrived yet, so the tap then sends 2 and
                // asks to follow.
                int isAtten = 0;
                if (attenMode != null) {
                    isAtten = attenMode.isAttention;
                }
                // 已关注则取消关注(3)，否则关注(2)
                handler.sendEmptyMessage(isAtten == 1? 3 : 2);
            }
        }
    }
}
