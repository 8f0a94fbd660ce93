/*
 * Runs the pledge-financing order window. The user picks an account, enters a stock code, a
 * finance amount and a pledge quantity, and submits an order over the trade protocol. Each step
 * sends a TradePacket under a request code, and handleResponse dispatches on the reply's function
 * id, often firing the next request: product info (request 4), stock lookup (1), available amount
 * (2), price (7), and on each ready timer tick the minimum pledge (5). stockCode, financeModeCode,
 * startDate and the spinner position are shared by these steps, and submitOrder reads all of them.
 * A second tab lists holdings in a paged table filled through queryFundInfo.
 */
package com.android.dazhihui.trade.f.xwr;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeEncoder;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.huarongzq.dzh.R;

/**
 * The WindowsManager callbacks initViews, handleResponse, onTimer and onWindowReturn drive this
 * screen, and screenId 4001 tags every request it sends.
 */
public class XwrEntrustZyrz extends WindowsManager {
    // Action to run when the window returns: 1 submits the order, 2 clears the code.
    public static int action = 0;
    /**
     * Parallel to valueViews and infoLabels: index i of each holds the label and the value of the
     * same info row, all built by buildInfoTable.
     */
    TextView[] labelViews;
    /**
     * Limited to 6 characters in initViews, and cleared after every order reply and on return with
     * action 2.
     */
    EditText codeEdit;
    EditText financeEdit;
    /**
     * Overwritten with minPledge whenever a request-code-5 reply carries field 1040, so a typed
     * quantity does not survive a poll that returns one.
     */
    EditText pledgeEdit;
    private TextView nameView;
    private EditText priceEdit;
    private EditText availableEdit;
    private Spinner countSpinner;
    /**
     * Holdings tab, filled from 12771 replies.
     */
    TableLayoutTrade shareTable;
    /**
     * Info tab, holding the six rows built by buildInfoTable.
     */
    TableLayout financeTable;
    Button shareButton;
    Button financeButton;
    private Button operateButton;
    TextView[] valueViews;
    ScrollView scrollView;
    /**
     * Read once when the window is created, so later changes to AppState.defaultPageSize do not
     * affect this window.
     */
    private int pageSize = AppState.defaultPageSize;
    /**
     * Paging cursor: after a holdings reply handleResponse compares pageIndex with prevPageIndex
     * to choose next-page or previous-page handling, then copies pageIndex into prevPageIndex.
     */
    int pageIndex = 0;
    int prevPageIndex = 0;
    /**
     * Colour worked out for the current holdings row; it starts at 0 and keeps its last value
     * between rows.
     */
    int rowColor;
    /**
     * Cell text per holdings row and column in fieldKeys order, with missing values stored as
     * "--"; rowColors has the same shape.
     */
    public String[][] rowValues = null;
    public int[][] rowColors = null;
    /**
     * Set when the current row's 1064 value parsed as a number, and cleared once that row's
     * colours are written.
     */
    private boolean hasColor = false;
    // Smallest pledge quantity allowed for the selected stock.
    int minPledge = 0;
    /**
     * Code the requests are built for; most queries are sent only when it has exactly 6
     * characters, and checkInput rejects null.
     */
    String stockCode;
    /**
     * Taken from the starting intent's "code" extra and sent as field 1878 in the 12750 and 12748
     * requests; when it is absent, the product query in initViews is skipped.
     */
    private String initialCode;
    /**
     * Nulled in onDestroy; onTimer does nothing while it is null or not ready.
     */
    PollThread poller;
    /**
     * Last successful holdings reply that had rows.
     */
    protected TradePacket lastResponse;
    boolean destroyed;
    protected int itemCount = 0;
    protected int stateFlag = 0;
    protected int totalCount = 0;
    /**
     * From field 2427 of the product reply; sent with the order and the 12750 and 12732 queries,
     * and it must be non-null before the price query is sent.
     */
    String financeModeCode;
    private String productCode;
    /**
     * Field 2432 of the product reply; sent as 2432 with the order and the base of the date shown
     * in the fifth info row.
     */
    private String startDate;
    private String productDays;
    private String extraInfo;
    private String financeRate;
    /**
     * Index k of headers names the column whose values come from field fieldKeys[k], so fieldKeys
     * needs at least as many entries as headers.
     */
    private String[] headers = XwrTradeMenu.holdingTitles;
    private String[] fieldKeys = XwrTradeMenu.holdingFieldIds;
    /**
     * valueViews[i] shows the value for infoLabels[i], and handleResponse and submitOrder address
     * rows by these fixed indices; index 4 is the date that submitOrder sends as 2434.
     */
    private String[] infoLabels = new String[]{"融资方式", "产品天数", "融资利率", "初始交易日", "购回交易日", "授信系数"};
    /**
     * Rows in the last successful 12771 reply; onRowSelected ignores taps while it is 0.
     */
    private int recordCount;
    private CustomTitle titleBar;

    /**
     * Creates a label view and a value view per infoLabels entry, pairs them into TableRows and
     * adds the rows to financeTable. It must run after financeTable is found in initViews, and
     * every value reads "--" until a 12731 reply fills it.
     */
    private void buildInfoTable() {
        int iLen = this.infoLabels.length;
        this.valueViews = new TextView[iLen];
        this.labelViews = new TextView[iLen];
        for (int i = 0; i < iLen; i++) {
            TextView tv = new TextView(this);
            tv.setTextSize(AppState.labelTextSize / AppState.density);
            // Labels align right, against their values.
            tv.setGravity(Gravity.RIGHT);
            tv.setPadding(10, 5, 10, 5);
            this.labelViews[i] = tv;
            tv = new TextView(this);
            tv.setTextSize(AppState.valueTextSize / AppState.density);
            tv.setGravity(Gravity.LEFT);
            tv.setPadding(10, 5, 10, 5);
            this.valueViews[i] = tv;
        }
        TableRow[] rows = new TableRow[iLen];
        for (int i = 0; i < iLen; i++) {
            rows[i] = new TableRow(this);
            rows[i].setGravity(Gravity.LEFT);
            TextView label = this.labelViews[i];
            TextView value = this.valueViews[i];
            if (label != null) {
                rows[i].addView(label);
                label.setText(this.infoLabels[i] + ":");
            }
            if (value != null) {
                rows[i].addView(value);
                value.setText("--");
            }
        }
        for (TableRow tableRow : rows) {
            this.financeTable.addView(tableRow);
        }
    }

    // Used by the listeners of this window.
    static void doSubmitOrder(XwrEntrustZyrz screen, String financeMode) {
        screen.submitOrder(financeMode);
    }

    // Checks the order input and shows a hint when it is incomplete.
    static boolean checkInput(XwrEntrustZyrz screen) {
        // Checked in this order: missing code shows hint 1; an empty amount or pledge shows hint
        // 0; otherwise the pledge is compared with minPledge.
        boolean valid = false;
        if (screen.stockCode == null) {
            screen.showHint(1);
        } else if (!screen.financeEdit.getText().toString().equals("") && !screen.pledgeEdit.getText().toString().equals("")) {
            // The pledge text must parse as a decimal number, of any size. Non-numeric text throws
            // NumberFormatException here.
            if (Double.valueOf(screen.pledgeEdit.getText().toString()).doubleValue() < screen.minPledge) {
                screen.showHint(2);
            } else {
                valid = true;
            }
        } else {
            screen.showHint(0);
        }
        return valid;
    }

    final void clearInputs() {
        this.nameView.setText("");
        this.availableEdit.setText("");
        this.financeEdit.setText("");
        this.pledgeEdit.setText("");
        this.priceEdit.setText("");
    }

    /**
     * Builds order 12748 from the selected spinner account (fields 1021 and 1019 are columns 0 and
     * 1 of that sessionAccounts entry), the code, initialCode, the typed amount and pledge,
     * startDate, the date text of valueViews[4] and the given finance mode. Before any 12731
     * reply, valueViews[4] still reads "--" and that text is what is sent.
     */
    private void submitOrder(String financeMode) {
        TradePacket pack = TradeLogin2.createPacket("12748").put("1021", TradeLogin2.sessionAccounts[this.countSpinner.getSelectedItemPosition()][0]).put("1019", TradeLogin2.sessionAccounts[this.countSpinner.getSelectedItemPosition()][1]).put("1036", this.stockCode).put("1878", this.initialCode).put("1730", this.financeEdit.getText().toString()).put("2431", this.pledgeEdit.getText().toString()).put("2432", this.startDate).put("2434", this.valueViews[4].getText().toString()).put("2435", "").put("2436", financeMode).put("1552", 0).put("2315", "0");
        RequestItem[] items = new RequestItem[]{new RequestItem(pack.toBytes())};
        NetworkRequest request = new NetworkRequest(items, 21000, this.screenId);
        // Request code 6 shows progress, but no branch checks it; handleResponse treats 12748 and
        // 12749 replies as order results.
        sendRequest(true, request, 6);
    }

    /**
     * Static setters for the paging cursor that take the screen explicitly.
     */
    static void resetPageIndex(XwrEntrustZyrz screen) {
        screen.pageIndex = 0;
    }

    static void resetPrevPageIndex(XwrEntrustZyrz screen) {
        screen.prevPageIndex = 0;
    }

    /**
     * Any code other than 0 to 3 shows the submitting message.
     */
    final void showHint(int msg) {
        Toast hint;
        if (msg == 0) {
            hint = Toast.makeText(this, "　　股票代码、融资金额、质押数量都必须填写。", Toast.LENGTH_SHORT);
            hint.setGravity(Gravity.CENTER, 0, 0);
            hint.show();
        } else if (msg == 1) {
            hint = Toast.makeText(this, "　　股票代码须为完整 6 位。", Toast.LENGTH_SHORT);
            hint.setGravity(Gravity.CENTER, 0, 0);
            hint.show();
        } else if (msg == 2) {
            hint = Toast.makeText(this, "　　质押数量不得小于最小质押数量。", Toast.LENGTH_SHORT);
            hint.setGravity(Gravity.CENTER, 0, 0);
            hint.show();
        } else if (msg == 3) {
            hint = Toast.makeText(this, "　　正在获取数据中，请稍候……", Toast.LENGTH_SHORT);
            hint.setGravity(Gravity.CENTER, 0, 0);
            hint.show();
        } else {
            hint = Toast.makeText(this, "　　委托请求提交中，请稍候……", Toast.LENGTH_SHORT);
            hint.setGravity(Gravity.CENTER, 0, 0);
            hint.show();
        }
    }

    // Requests the stock information once a full 6-digit code is entered.
    static void queryStockInfo(XwrEntrustZyrz screen) {
        // Null or shorter codes send nothing; the 11103 case of handleResponse reads the stock
        // name and market and chains the amount query.
        if (screen.stockCode != null && screen.stockCode.length() == 6) {
            TradePacket pack = TradeLogin2.createPacket("11102").put("1003", "0").put("1036", screen.stockCode);
            RequestItem[] items = new RequestItem[]{new RequestItem(pack.toBytes())};
            screen.sendRequest(true, new NetworkRequest(items, 21000, screen.screenId), 1);
        }
    }

    @Override
    public final void onWindowReturn() {
        super.onWindowReturn();
        if (action == 1) {
            // Submits with the finance mode from the last product reply.
            submitOrder(this.financeModeCode);
            action = 0;
        } else if (action == 2) {
            this.codeEdit.setText("");
            action = 0;
        }
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.trade_xwr_zyrz);
        this.titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        this.countSpinner = (Spinner) findViewById(R.id.sp_coount);
        this.codeEdit = (EditText) findViewById(R.id.et_code);
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.priceEdit = (EditText) findViewById(R.id.et_zsj);
        this.availableEdit = (EditText) findViewById(R.id.et_krje);
        this.financeEdit = (EditText) findViewById(R.id.et_rzje);
        this.pledgeEdit = (EditText) findViewById(R.id.et_zysl);
        this.operateButton = (Button) findViewById(R.id.btn_oprate);
        this.financeButton = (Button) findViewById(R.id.btn_rzxx);
        this.shareButton = (Button) findViewById(R.id.btn_gfxx);
        this.financeTable = (TableLayout) findViewById(R.id.tl_rzxx);
        this.scrollView = (ScrollView) findViewById(R.id.sv);
        this.shareTable = (TableLayoutTrade) findViewById(R.id.tradelt_gfxx);
        this.screenId = 4001;
        this.codeEdit.setText("");
        clearInputs();
        // getExtras() must be non-null, so the window has to be started with a bundle; a missing
        // "code" key only skips the product request below.
        this.initialCode = getIntent().getExtras().getString("code");
        this.titleBar.setTitleText("质押融资");
        // Entries keep the order of TradeLogin2.sessionAccounts, so a spinner position indexes accounts
        // directly.
        String[] listEntries = new String[TradeLogin2.sessionAccounts.length];
        for (int i = 0; i < listEntries.length; i++) {
            listEntries[i] = TradeLogin2.getMarketName(TradeLogin2.sessionAccounts[i][0]) + " " + TradeLogin2.sessionAccounts[i][1];
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listEntries);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.countSpinner.setAdapter(dataAdapter);
        this.shareTable.initTable();
        this.shareTable.setHeaders(this.headers);
        this.shareTable.measureHeaders();
        this.shareTable.setFixedColumn(this.headers[0]);
        this.shareTable.layoutHeaders();
        // The pressed background marks the finance tab as the active one, matching the visibility
        // set below.
        this.financeButton.setBackgroundResource(R.drawable.button_middle_pressed);
        this.shareButton.setBackgroundResource(R.drawable.button_middle_normal);
        // The finance info shows first, and the holdings table keeps its layout space while hidden.
        this.scrollView.setVisibility(View.VISIBLE);
        this.financeTable.setVisibility(View.VISIBLE);
        this.shareTable.setVisibility(View.INVISIBLE);
        buildInfoTable();
        OperateClickListener clickListener = new OperateClickListener(this);
        this.operateButton.setOnClickListener(clickListener);
        this.financeButton.setOnClickListener(clickListener);
        this.shareButton.setOnClickListener(clickListener);
        // Caps the code at 6 characters, the length every code check in this class requires.
        this.codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        this.codeEdit.addTextChangedListener(new CodeTextWatcher2(this));
        this.financeEdit.addTextChangedListener(new AmountTextWatcher(this));
        // Started only if its running flag is not set yet; onTimer clears that flag after each
        // ready tick.
        this.poller = new PollThread(this);
        if (!this.poller.running) {
            this.poller.start();
        }
        if (this.initialCode != null) {
            // Product query 12730 for initialCode under request code 4; its reply, handled in the
            // 12731 case, fills the info rows, financeModeCode, startDate and the other product
            // fields.
            TradePacket pack = TradeLogin2.createPacket("12730").put("1878", this.initialCode).put("1552", 0).put("2315", "0");
            RequestItem[] items = new RequestItem[]{new RequestItem(pack.toBytes())};
            NetworkRequest request = new NetworkRequest(items, 21000, this.screenId);
            sendRequest(true, request, 4);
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
        int length;
        int i;
        RequestItem[] requests = response.getRequestItems();
        if (response.getRequestCode() != -1369) {
            if (requests == null) {
                showMessage("　　连接失败，请重试!");
                return;
            }
            // Only the first request item is decoded and parsed.
            TradeEncoder.decodeText(requests[0].getData());
            TradePacket pack = TradePacket.parse(requests[0].getData());
            TradePacket nextPack;
            RequestItem[] nextItems;
            NetworkRequest nextRequest;
            // parseInt throws NumberFormatException on a non-numeric function id.
            switch (Integer.parseInt(pack.getFunctionId())) {
                case 11103:
                    if (pack.isSuccess()) {
                        String name = pack.getValue(0, "1037") == null ? "" : pack.getValue(0, "1037");
                        this.nameView.setText(name);
                        String marketCode = pack.getValue(0, "1021");
                        // Scans accounts from last to first for those whose market (column 0)
                        // equals the reply's 1021 field; each match is selected, and the scan
                        // stops at the first match whose column 2 is "1". Example: markets
                        // {"1","2","1"}, column 2 {"1",null,"0"} and market "1" select index 2,
                        // then stop at index 0. With no "1" flag the lowest matching index stays
                        // selected, and with no match the selection is unchanged.
                        int j = TradeLogin2.sessionAccounts.length - 1;
                        while (true) {
                            if (j >= 0) {
                                if (!TradeLogin2.sessionAccounts[j][0].equals(marketCode)) {
                                    j--;
                                    continue;
                                }
                                String security = TradeLogin2.sessionAccounts[j][2];
                                if (security == null || !security.equals("1")) {
                                    this.countSpinner.setSelection(j);
                                    j--;
                                    continue;
                                }
                                this.countSpinner.setSelection(j);
                            }
                            // The loop ends here either way, and no amount query is sent unless
                            // the code has 6 characters.
                            if (this.stockCode == null || this.stockCode.length() != 6) {
                                break;
                            }
                            // Amount query 12750 with 1026 set to 3, under request code 2 and
                            // without progress; the 12751 case reads its result.
                            nextPack = TradeLogin2.createPacket("12750").put("1026", 3).put("1021", TradeLogin2.sessionAccounts[this.countSpinner.getSelectedItemPosition()][0]).put("1036", this.stockCode).put("1878", this.initialCode).put("1730", "").put("1887", "").put("2427", this.financeModeCode).put("1800", "").put("1552", 0).put("2315", "0");
                            nextItems = new RequestItem[]{new RequestItem(nextPack.toBytes())};
                            nextRequest = new NetworkRequest(nextItems, 21000, this.screenId);
                            sendRequest(false, nextRequest, 2);
                            break;
                        }
                    }
                    break;
                case 12731:
                    if (pack.isSuccess()) {
                        String availableMoney;
                        this.itemCount = pack.getRowCount();
                        if (this.itemCount > 0) {
                            // Only row 0 is read, even when the reply holds more rows.
                            this.financeModeCode = pack.getValue(0, "2427") == null ? "" : pack.getValue(0, "2427");
                            this.productCode = pack.getValue(0, "1879") == null ? "" : pack.getValue(0, "1879");
                            this.productDays = pack.getValue(0, "1880") == null ? "" : pack.getValue(0, "1880");
                            // A present rate gets a "%" suffix; a missing one stays empty.
                            this.financeRate = pack.getValue(0, "1683") == null ? "" : pack.getValue(0, "1683") + "%";
                            this.extraInfo = pack.getValue(0, "1684") == null ? "" : pack.getValue(0, "1684");
                            this.startDate = pack.getValue(0, "2432") == null ? "" : pack.getValue(0, "2432");
                            availableMoney = pack.getValue(0, "2440") == null ? "" : pack.getValue(0, "2440");
                            this.valueViews[0].setText(XwrTradeMenu.loanTypeName(this.financeModeCode));
                            this.valueViews[1].setText(this.productDays);
                            this.valueViews[2].setText(this.financeRate);
                            this.valueViews[3].setText(this.startDate);
                            // The fifth row is derived from startDate and productDays by
                            // XwrTradeMenu.addDaysToDate, and submitOrder later sends this shown
                            // text.
                            this.valueViews[4].setText(XwrTradeMenu.addDaysToDate(this.startDate, this.productDays));
                            this.valueViews[5].setText(availableMoney);
                            break;
                        }
                        // An empty successful reply resets the rows to "--" but leaves the product
                        // fields from any earlier reply in place.
                        TextView[] textViewArr = this.valueViews;
                        length = textViewArr.length;
                        for (i = 0; i < length; i++) {
                            textViewArr[i].setText("--");
                        }
                        break;
                    }
                    showMessage(pack.getErrorMessage());
                    TextView[] textViewArr2 = this.valueViews;
                    int length2 = textViewArr2.length;
                    for (int i2 = 0; i2 < length2; i2++) {
                        textViewArr2[i2].setText("--");
                    }
                    break;
                case 12733:
                    if (pack.isSuccess()) {
                        String price = pack.getValue(0, "2444") == null ? "" : pack.getValue(0, "2444");
                        this.priceEdit.setText(price);
                    }
                    break;
                case 12748:
                case 12749:
                    if (pack.isSuccess()) {
                        // A successful reply without field 1042 opens XwrJyxys, passing texts 1208
                        // and 1867 under the keys that window and XwrKhcn read; the order is only
                        // reported as placed when 1042 is present.
                        if (pack.getValue(0, "1042") == null) {
                            String notice = pack.getValue(0, "1208") == null ? "" : pack.getValue(0, "1208");
                            String commitment = pack.getValue(0, "1867") == null ? "" : pack.getValue(0, "1867");
                            Bundle bundle = new Bundle();
                            bundle.putString("str1208", notice);
                            bundle.putString("str1867", commitment);
                            startScreen(XwrJyxys.class, bundle);
                            break;
                        }
                        showMessage("　　质押融资委托成功");
                        this.codeEdit.setText("");
                        // Holdings are reloaded from page 0 only while that tab is showing.
                        if (this.shareTable.getVisibility() == View.VISIBLE) {
                            this.pageIndex = 0;
                            this.prevPageIndex = 0;
                            this.shareTable.clearRows();
                            this.shareTable.resetSelection();
                            this.shareTable.postInvalidate();
                            queryFundInfo(false);
                        }
                        break;
                    }
                    showMessage(pack.getErrorMessage());
                    // The code is cleared on failure too, so the next order starts from an empty
                    // code.
                    this.codeEdit.setText("");
                    break;
                case 12750:
                    if (!pack.isSuccess()) {
                    }
                    break;
                case 12751:
                    if (pack.isSuccess()) {
                        // One function id carries two queries, told apart by request code: 2 comes
                        // from the 11103 chain and 5 from onTimer.
                        if (response.getRequestCode() == 2) {
                            String rzje = pack.getValue(0, "1730");
                            if (rzje != null) {
                                this.availableEdit.setText(rzje);
                            }
                            // Price query 12732 under request code 7 needs a known finance mode,
                            // so it waits until a product reply has arrived.
                            if (this.stockCode != null && this.stockCode.length() == 6 && this.financeModeCode != null) {
                                nextPack = TradeLogin2.createPacket("12732").put("1021", TradeLogin2.sessionAccounts[this.countSpinner.getSelectedItemPosition()][0]).put("1036", this.stockCode).put("2427", this.financeModeCode).put("2428", "").put("1552", 0).put("2315", "0");
                                nextItems = new RequestItem[]{new RequestItem(nextPack.toBytes())};
                                nextRequest = new NetworkRequest(nextItems, 21000, this.screenId);
                                sendRequest(false, nextRequest, 7);
                            }
                        }
                        if (response.getRequestCode() == 5) {
                            String value = pack.getValue(0, "1040");
                            if (value != null) {
                                // Integer.valueOf throws NumberFormatException on text that is not
                                // a whole number, such as "100.5".
                                this.minPledge = Integer.valueOf(value).intValue();
                                this.pledgeEdit.setText(String.valueOf(this.minPledge));
                            }
                        }
                    }
                    break;
                case 12771:
                    if (pack.isSuccess()) {
                        this.recordCount = pack.getRowCount();
                        // Arrays are sized recordCount by headers.length; with 0 rows they are
                        // empty and the table shows the no-record text.
                        this.rowValues = new String[this.recordCount][this.headers.length];
                        this.rowColors = new int[this.recordCount][this.headers.length];
                        if (this.recordCount == 0) {
                            this.shareTable.showEmptyText("-无记录-");
                            this.shareTable.postInvalidate();
                            break;
                        } else if (this.recordCount > 0) {
                            // Field 1289 is the total handed to the table for paging.
                            this.totalCount = pack.getInt("1289");
                            this.rowValues = new String[this.recordCount][this.headers.length];
                            for (i = 0; i < this.recordCount; i++) {
                                for (int k = 0; k < this.headers.length; k++) {
                                    // Column k takes field fieldKeys[k] of row i.
                                    this.rowValues[i][k] = pack.getValue(i, this.fieldKeys[k]);
                                    if (this.rowValues[i][k] == null) {
                                        this.rowValues[i][k] = "--";
                                    }
                                    // Colour comes from the sign of the 1064 column: positive is
                                    // red, negative is green, zero is white.
                                    if (this.fieldKeys[k].equals("1064") && !this.rowValues[i][k].equals("--")) {
                                        try {
                                            double profit = Double.parseDouble(this.rowValues[i][k]);
                                            if (profit > 0.0d) {
                                                this.rowColor = Color.RED;
                                            } else if (profit < 0.0d) {
                                                this.rowColor = Color.GREEN;
                                            } else {
                                                this.rowColor = Color.WHITE;
                                            }
                                            this.hasColor = true;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // The first column is yellow and the rest take the
                                // sign colour. hasColor is reset per row so one row's colour does
                                // not carry into the next.
                                if (this.hasColor) {
                                    for (int m = 0; m < this.headers.length; m++) {
                                        if (m == 0) {
                                            this.rowColors[i][0] = Color.YELLOW;
                                        } else {
                                            if (this.rowColor == 0) {
                                                this.rowColor = Color.WHITE;
                                            }
                                            this.rowColors[i][m] = this.rowColor;
                                        }
                                    }
                                    this.hasColor = false;
                                } else {
                                    // Rows without a usable 1064 value are white in every column,
                                    // the first included.
                                    for (int m = 0; m < this.headers.length; m++) {
                                        this.rowColor = Color.WHITE;
                                        this.rowColors[i][m] = this.rowColor;
                                    }
                                }
                            }
                            this.lastResponse = pack;
                            this.shareTable.setTotalCount(this.totalCount);
                            this.shareTable.setStartIndex(this.pageIndex);
                            this.shareTable.setFieldIds(this.fieldKeys);
                            this.shareTable.setData(this.rowValues, this.rowColors);
                            this.shareTable.updateRows();
                            // Moving forward triggers next-page handling only when the table holds
                            // at least 50 rows, moving back always triggers previous-page
                            // handling, and equal indices skip both. Example: pageIndex 1,
                            // prevPageIndex 0 and 30 rows skip onNextPageLoaded.
                            if (this.pageIndex != this.prevPageIndex) {
                                if (this.pageIndex > this.prevPageIndex) {
                                    if (this.shareTable.getRowCount() >= 50) {
                                        this.shareTable.onNextPageLoaded();
                                    }
                                } else {
                                    this.shareTable.onPreviousPageLoaded();
                                }
                            }
                            this.prevPageIndex = this.pageIndex;
                        }
                        break;
                    }
                    showMessage(pack.getErrorMessage());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requests holdings with function 12770 and empty market and code fields under request code 3;
     * the 12771 case fills shareTable.
     */
    public final void queryFundInfo(boolean showProgress) {
        TradePacket pack = TradeLogin2.createPacket("12770").put("1021", "").put("1036", "").put("1552", 0).put("2315", "0");
        RequestItem[] items = new RequestItem[]{new RequestItem(pack.toBytes())};
        sendRequest(showProgress, new NetworkRequest(items, 21000, this.screenId), 3);
    }

    @Override
    public final void onTimer() {
        if (this.poller != null && this.poller.ready) {
            if (this.stockCode != null && this.stockCode.length() == 6) {
                TradePacket pack = TradeLogin2.createPacket("12750").put("1026", 1).put("1021", TradeLogin2.sessionAccounts[this.countSpinner.getSelectedItemPosition()][0]).put("1036", this.stockCode).put("1878", this.initialCode).put("1730", this.financeEdit.getText().toString()).put("1887", "").put("2427", "").put("1800", "").put("1552", 0).put("2315", "0");
                RequestItem[] items = new RequestItem[]{new RequestItem(pack.toBytes())};
                NetworkRequest nextRequest = new NetworkRequest(items, 21000, this.screenId);
                sendRequest(false, nextRequest, 5);
            }
            this.poller.counter = 0;
            this.poller.running = false;
            this.poller.ready = false;
        }
    }

    @Override
    public final void onWindowPause() {
    }

    @Override
    public final void onNetError() {
    }

    @Override
    public void onDestroy() {
        // Nulling poller turns onTimer into a no-op for this window.
        this.destroyed = true;
        this.poller = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public final void onRowSelected() {
        int index;
        if (this.recordCount != 0) {
            index = this.shareTable.getSelectedIndex();
            int total = this.shareTable.getRowCount();
            if (index >= 0 && index < total) {
                String[] strings = this.shareTable.getRows().get(index);
                index = -1;
                int len = this.fieldKeys.length;
                for (int i = 0; i < len; i++) {
                    if (this.fieldKeys[i].equals("1036")) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    this.codeEdit.setText(strings[index]);
                }
            }
        }
    }
}
