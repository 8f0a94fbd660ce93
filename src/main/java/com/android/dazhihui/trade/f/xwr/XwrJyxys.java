/*
 * Shows the trading agreement that an order reply asks for: the notice arrives in the bundle as
 * "str1208" and the customer commitment as "str1867", and the commitment link is drawn underlined.
 * AgreementClickListener receives the agree, disagree and link clicks. commitmentText and
 * agreeCheck are package-visible, and XwrKhcn reads the same "str1867" key. The window closes
 * itself on return once the trade login has ended.
 */
package com.android.dazhihui.trade.f.xwr;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

public class XwrJyxys extends WindowsManager {
    private CustomTitle titleBar;
    private TextView wbView;
    private TextView khcnView;
    String commitmentText;
    CheckBox agreeCheck;
    private Button agreeButton;
    private Button disagreeButton;
    private String wbText;

    @Override
    public final void onWindowReturn() {
        super.onWindowReturn();
        if (TradeLogin2.isLoggedOut()) {
            finish();
        }
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.xwr_xyqy);
        this.titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        this.wbView = (TextView) findViewById(R.id.tv_wb);
        this.khcnView = (TextView) findViewById(R.id.tv_khcn);
        this.agreeCheck = (CheckBox) findViewById(R.id.cb);
        this.agreeButton = (Button) findViewById(R.id.btn_agree);
        this.disagreeButton = (Button) findViewById(R.id.btn_disagree);
        this.screenId = 4005;
        this.titleBar.setTitleText("小微融交易协议书");
        // Extras must be present, but either string may be missing; a missing notice leaves the
        // layout's own text in place.
        Bundle bundle = getIntent().getExtras();
        this.wbText = bundle.getString("str1208");
        this.commitmentText = bundle.getString("str1867");
        if (this.wbText != null) {
            this.wbView.setText(this.wbText);
        }
        // Underline the link to the customer commitment.
        this.khcnView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        AgreementClickListener clickListener = new AgreementClickListener(this);
        this.agreeButton.setOnClickListener(clickListener);
        this.disagreeButton.setOnClickListener(clickListener);
        this.khcnView.setOnClickListener(clickListener);
    }

    @Override
    public final void handleMenuItem(int id) {
    }

    @Override
    public final void onCreateMenu(Menu menu) {
    }

    @Override
    public final void handleResponse(NetworkResponse response) {
    }

    @Override
    public final void onTimer() {
    }

    @Override
    public final void onWindowPause() {
    }

    @Override
    public final void onNetError() {
    }
}
