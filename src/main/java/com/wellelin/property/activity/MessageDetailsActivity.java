/*
 * Shows one message's title, time and body. open serializes a MessageMode to JSON in the "json"
 * extra, and onCreate decodes it. asynRun then either renders the message directly or, when its
 * content is empty, shows the title and asks MessageDetailsPresenter to load it by id. getModeRet,
 * part of the View contract, draws whatever complete message it is handed.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.MessageMode;
import com.wellelin.property.presenter.MessageDetailsPresenter;
import com.wellelin.property.presenter.contract.MessageDetailsContract;

public class MessageDetailsActivity extends SimpleBaseActivity<MessageDetailsPresenter> implements MessageDetailsContract.View{

    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textTime)
    TextView textTime;
    @BindView(R.id.textContent)
    TextView textContent;

    private MessageMode mode;
    private String shijian_;

    public static void open(Context context,MessageMode mode){
        Intent intent = new Intent(context,MessageDetailsActivity.class);
        // The key "json" must match the getStringExtra read in onCreate, or mode stays null and
        // the screen backs out.
        intent.putExtra("json",new Gson().toJson(mode));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);

        presenter=new MessageDetailsPresenter(this);

        String json = getIntent().getStringExtra("json");
        // An absent or empty extra leaves mode null, and asynRun then leaves the screen through
        // onBackPressed.
        if(!TextUtils.isEmpty(json)){
            mode =new Gson().fromJson(json, MessageMode.class);
        }

    }

    @Override
    protected void asynRun() {
        if(mode==null){
            onBackPressed();
            return;
        }
        // Empty content means only the title is known, so the title is shown at once and the rest
        // waits for the fetch by id.
        if(TextUtils.isEmpty(mode.messageContent)){
            textTitle.setText(mode.messageTitle);
            presenter.getMode(mode.id);
            return;
        }
        getModeRet(mode);
    }

    @Override
    public void getModeRet(MessageMode data) {
        // mode is replaced first, which is why the title line below reads mode yet shows data's
        // title. The time is the shijian_ resource string followed directly by data.getTime().
        this.mode=data;
        shijian_=getResources().getString(R.string.shijian_);
        textTime.setText(shijian_+data.getTime());
        textTitle.setText(mode.messageTitle);
        textContent.setText(data.messageContent);
    }
}
