/*
 * Displays the customer commitment text passed in under "str1867", the same key XwrJyxys receives,
 * and closes itself on return once the trade login has ended.
 */
package com.android.dazhihui.trade.f.xwr;

import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

public class XwrKhcn extends WindowsManager {
    private CustomTitle titleBar;
    private TextView contentView;
    private String commitmentText;

    @Override
    public final void onWindowReturn() {
        super.onWindowReturn();
        if (TradeLogin2.isLoggedOut()) {
            finish();
        }
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.xwr_khcn);
        this.titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        this.contentView = (TextView) findViewById(R.id.tv_khcn);
        this.screenId = 4006;
        this.titleBar.setTitleText("客户承诺");
        // getExtras() must be non-null; a missing "str1867" leaves the layout's own text.
        Bundle bundle = getIntent().getExtras();
        this.commitmentText = bundle.getString("str1867");
        if (this.commitmentText != null) {
            this.contentView.setText(this.commitmentText);
        }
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
