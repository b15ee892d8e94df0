/*
 * Full-screen popup share menu that sends a web page link to WeChat, either as a chat message or
 * as a timeline post. setData must be called first: until then every tap except the cancel button
 * is ignored. After setData any tap dismisses the popup, and the two share buttons also send the
 * request. setBgBitmap waits until the layout has been measured, then crops the given bitmap into
 * the background of layout1 and releases the original.
 */
package com.wellelin.property.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.wellelin.property.R;
import com.wellelin.property.wxapi.WChatConstants;
import com.wellelin.property.base.BaseService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 分享菜单
 */

public class MoreAreaShareMenu extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private View conentView;

    private String contentTitle;
    private String title;
    private String url;

    private Bitmap bitmap;
    private Bitmap bitmapShow;
    private String bitmapUrl;
    private java.util.ArrayList<String> bitmapUrls;

    private View layout1;
    /**
     * Counts pending background polls so that a second setBgBitmap call is ignored while one is
     * still waiting; it is reset to 0 once the crop has run.
     */
    private int numb = 0;
    /**
     * Set by setData and never cleared; it gates every button except cancel in onClick.
     */
    private boolean hasData = false;


    public MoreAreaShareMenu(Activity context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        conentView = inflater.inflate(R.layout.menu_more_area_share, null);

        setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        //设置这个才能点击外面消失
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        update();

        initView();
    }

    private void initView() {

        conentView.findViewById(R.id.textShareAction).setOnClickListener(this);
        conentView.findViewById(R.id.textShareToWeixin).setOnClickListener(this);
        conentView.findViewById(R.id.textShareToQQ).setOnClickListener(this);
        conentView.findViewById(R.id.textShareToQQZone).setOnClickListener(this);
        conentView.findViewById(R.id.textShareCancel).setOnClickListener(this);


        //整个
        conentView.findViewById(R.id.view1).setOnClickListener(this);

        layout1=conentView.findViewById(R.id.layout1);
    }

    /**设置图片**/
    public MoreAreaShareMenu setBgBitmap(Bitmap bitmap){
        // A null bitmap, or a poll already in flight, leaves the current background unchanged.
        if (bitmap!=null&&numb<=0){
            numb=numb+1;
            this.bitmap=bitmap;
            //布局完成后才能拿到尺寸，未完成则继续等待
            layout1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int height=layout1.getHeight();
                    // Height is 0 until the first layout pass, so the check repeats every 10 ms
                    // until it is positive.
                    if(height<=0){
                        layout1.postDelayed(this, 10);
                    }else{
                        setLayoutBitmap();
                        numb=0;
                    }
                }
            }, 10);
        }

        return this;
    }

    /** 对获取的图片进行裁剪**/
    public void setLayoutBitmap(){
        // Needs a bitmap set by setBgBitmap. The crop keeps the left edge and the bottom rows,
        // sized to whichever of view and bitmap is smaller; for example, a 1080x600 view over a
        // 1080x1920 bitmap takes rows 1320 to 1919.
        int height=layout1.getHeight();
        int width=layout1.getWidth();

        int bwidth=bitmap.getWidth();
        int bheight=bitmap.getHeight();

        if (bwidth<width){
            width=bwidth;
        }
        if (bheight<height){
            height=bheight;
        }

        int y=bheight-height;
        Bitmap bmp=Bitmap.createBitmap(bitmap, 0, y, width, height);
        layout1.setBackgroundDrawable(new BitmapDrawable(bmp));
        // The source bitmap is recycled and cleared once cropped, so it cannot be drawn again
        // after this call.
        bitmap.recycle();
        bitmap=null;
    }

    /** 显示popupWindow **/
    public void showPopupWindow(View parent) {
        // Toggles: a second call while the popup is showing dismisses it instead.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // The other buttons and the backdrop view1 reach the switch only after setData; they fall
        // to the default branch and just dismiss.
        if (hasData||v.getId()==R.id.textShareCancel){
            switch (v.getId()){
                case R.id.textShareAction:
                    // Code 0 sends to a chat session and code 1 to the timeline, per the scene
                    // choice in wechatShar.
                    onShareItem(0);

                    break;
                case R.id.textShareToWeixin:
                    onShareItem(1);
                    break;
                default:
                    break;
            }

            this.dismiss();
        }
    }

    private void onShareItem(int code) {
        wechatShar(code);

    }


    /**设置数据**/
    public void setData(String title,String url,Bitmap bitmap,java.util.ArrayList<String> bitmapUrls){
        setData( title, url, bitmap, bitmapUrls,"");
    }

    /**设置数据**/
    public void setData(String title,String url,Bitmap bitmap,java.util.ArrayList<String> bitmapUrls,String content){
        hasData=true;
        if (title != null && !title.equals("")) {
            this.title = title;
        } else {
            this.title = " ";
        }
        this.url = url;
        this.contentTitle=content;

        this.bitmapShow=bitmap;

        // bitmapUrls must be non-null. Each entry without a scheme separator gets
        // BaseService.ImgURL prepended, so relative paths become absolute while full URLs pass
        // through unchanged.
        this.bitmapUrls=new ArrayList<>();
        for (String bString:bitmapUrls){
            if (bString.contains("://")){
                this.bitmapUrls.add(bString);
            }else{
                this.bitmapUrls.add(BaseService.ImgURL+bString);
            }
        }
    }



    /** 分享到微信 */
    private void wechatShar(int code) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, WChatConstants.APP_ID);
        // 将应用的appId注册到微信
        api.registerApp(WChatConstants.APP_ID);
        //建立Webpage对象，运用Webpage对象初始化WXMediaMessage对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = contentTitle;


        // bitmapShow is the thumbnail passed to setData, separate from the background bitmap,
        // which is recycled after cropping.
        msg.setThumbImage(bitmapShow);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the identifier for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene =code==1? SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }



}
