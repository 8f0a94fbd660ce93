package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.storage.DbHelper;
import com.android.dazhihui.util.ParseUtil;
import com.android.dazhihui.util.RandomCode;
import com.android.dazhihui.trade.protocol.CipherUtil;
import com.android.dazhihui.trade.protocol.HashUtil;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeEncoder;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.screen.FundRequests;
import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.screen.MarginRequests;
import com.android.dazhihui.trade.f.OrderRequests;
import com.android.dazhihui.trade.f.RegisteredAuthentication;
import com.android.dazhihui.trade.screen.SecurityRequests;
import com.android.dazhihui.trade.screen.SessionFlags;
import com.android.dazhihui.trade.screen.StockRequests;
import com.android.dazhihui.trade.f.TransferQuiry;
import com.android.dazhihui.trade.f.xwr.XwrTradeMenu;
import com.android.dazhihui.view.LoginScreen;
import com.android.dazhihui.view.QuickLoginScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.widget.TaskBar;
import com.huarongzq.dzh.R;

import java.util.ArrayList;

public class TradeLogin extends WindowsManager
{
    public static String lastPassword;
    public static boolean registerMode;

    public static String[] verify_11133;
    public static String[] type_11133;
    public static String[] verify_11105;
    public static String[] type_11105;
    public static String[] verify_11147;
    public static String[] type_11147;
    public static String[] verify_11135;
    public static String[] type_11135;
    public static String[] verify_11141;
    public static String[] type_11141;
    public static String[] verify_11143;
    public static String[] type_11143;
    public static String[] verify_11149;
    public static String[] type_11149;
    public static String[] verify_11151;
    public static String[] type_11151;
    public static String[] verify_11125;
    public static String[] type_11125;
    public static String[] verify_11927;
    public static String[] type_11927;
    public static String[] verify_11917;
    public static String[] type_11917;
    public static String[] verify_12093;
    public static String[] type_12093;
    public static String[] verify_12099;
    public static String[] type_12099;
    public static String[] verify_12097;
    public static String[] type_12097;
    public static String[] verify_11909;
    public static String[] type_11909;
    public static String[] verify_11913;
    public static String[] type_11913;
    public static String[] verify_11907;
    public static String[] type_11907;
    public static String[] verify_11137;
    public static String[] type_11137;
    public static String[] verify_11165;
    public static String[] type_11165;
    public static String[] verify_12075;
    public static String[] type_12075;
    public static String[] verify_12025;
    public static String[] type_12025;
    public static String[] verify_11153;
    public static String[] type_11153;
    public static String[] verify_12295;
    public static String[] type_12295;
    public static String[] verify_12133;
    public static String[] type_12133;
    public static String[] verify_12131;
    public static String[] type_12131;
    public static String[] verify_12139;
    public static String[] type_12139;
    public static String[] verify_12143;
    public static String[] type_12143;
    public static String[] verify_12123;
    public static String[] type_12123;
    public static String[] verify_12127;
    public static String[] type_12127;
    public static String[] verify_12029;
    public static String[] type_12029;
    public static String[] verify_12141;
    public static String[] type_12141;
    public static String[] verify_12155;
    public static String[] type_12155;
    public static String[] verify_12153;
    public static String[] type_12153;
    public static String[] verify_12145;
    public static String[] type_12145;
    public static String[] verify_12051;
    public static String[] type_12051;
    public static String[] verify_12147;
    public static String[] type_12147;
    public static String[] verify_12149;
    public static String[] type_12149;
    public static String[] verify_12181;
    public static String[] type_12181;
    public static String[] verify_12253;
    public static String[] type_12253;
    public static String[] verify_12255;
    public static String[] type_12255;
    public static String[] verify_12327;
    public static String[] type_12327;
    public static String[] verify_12323;
    public static String[] type_12323;
    public static String[] verify_12325;
    public static String[] type_12325;
    public static String[] verify_12321;
    public static String[] type_12321;
    public static String[] verify_12353;
    public static String[] type_12353;
    public static String[] verify_12369;
    public static String[] type_12369;
    public static String[] verify_12371;
    public static String[] type_12371;
    public static String[] verify_12301;
    public static String[] type_12301;
    public static String[] verify_12241;
    public static String[] type_12241;
    public static String[] verify_12351;
    public static String[] type_12351;
    public static String[] verify_12415;
    public static String[] type_12415;
    public static String[] verify_12559;
    public static String[] type_12559;
    public static String[] verify_12511;
    public static String[] type_12511;
    public static String[] verify_12523;
    public static String[] type_12523;

    static String[] plateCodes;
    private static String[] displayPlate;
    static String departName;
    public static String sessionToken;
    public static int loginState;
    public static String lastAccount;
    public static final String[] idTypes = { "验证码" };
    public static final String[] pass_id = { "0" };
    public static int menuIndex = -1;
    public static boolean protectAccount = false;
    public static boolean saveAccountSet = true;
    public static String[] verify_extendpass = { "" };
    public static String[] type_extendpass = { "" };

    private LinearLayout loginType;
    private Button trade_it;
    private Button margin_it;
    EditText depart;
    Spinner account_type;
    LinearLayout dropdown;
    EditText account;
    private ImageView down_ctrl;
    DropdownController dc;
    EditText pass;
    EditText verify_edit;
    TextView verify_text;
    private CheckBox protect_account;
    private CheckBox save_account;
    private Button login;
    Spinner extendspass;
    private int accountCount;
    AccountStore accountStore;
    String tradeType;
    String presetAccount;
    String departCode;
    String departLabel;
    ArrayList shareAccounts;
    ArrayList creditAccounts;
    private byte[] clientKey;
    private final String[][] accountTypeList = { { "0", "资金帐户" }, { "1", "客户号" },
            { "3", "上海A股" }, { "5", "上海B股" }, { "2", "深圳A股" },
            { "4", "深圳B股" }, { "9", "A股特别转让" },
            { "10", "B股特别转让" } };
    private String[] accountTypeNames = { "资金帐户", "客户号", "上海A股",
            "上海B股", "深圳A股", "深圳B股", "A股特别转让",
            "B股特别转让" };
    private String[] accountTypeCodes = { "0", "1", "3", "5", "2", "4", "9", "10" };
    private boolean pendingAccountCheck = false;
    private boolean pendingColumnRequest = false;
    public boolean fixedDepart = false;
    boolean accountTypeRestored = false;
    int accountIndex = 0;
    private String userId = "";
    private String userKey = "";
    boolean skipAccountTypeRequest = false;

    final void refreshVerifyCode() {
        this.verify_edit.setText("");
        this.verify_text.setText(String.valueOf(new RandomCode().nextCode()));
    }

    private void loadSavedAccounts() {
        if (AccountStore.accountRows != null) {
            final int length = AccountStore.accountRows.length;
            this.shareAccounts.removeAll(this.shareAccounts);
            this.creditAccounts.removeAll(this.creditAccounts);
            for (int i = 0; i < length; ++i) {
                final String s = AccountStore.accountRows[i][0];
                if (s.equals(String.valueOf(0))) {
                    this.shareAccounts.add(AccountStore.accountRows[i][2]);
                }
                else if (s.equals(String.valueOf(1))) {
                    this.creditAccounts.add(AccountStore.accountRows[i][2]);
                }
                if (TradeLogin.departName == null && i == 0) {
                    TradeLogin.departName = AccountStore.accountRows[i][1];
                }
            }
            if (TradeLogin.loginState == 0) {
                this.dc.setItems(this.shareAccounts);
            }
            else if (TradeLogin.loginState == 1) {
                this.dc.setItems(this.creditAccounts);
            }
        }
    }

    private void resetForRegister() {
        this.depart.setText(this.departLabel);
        this.account.setText("");
        this.account_type.setSelection(0);
        this.pass.setText("");
        this.loadSavedAccounts();
        TradeLogin.registerMode = false;
    }

    final void showTradeTab() {
        this.clearInputs();
        this.refreshVerifyCode();
        this.trade_it.setBackgroundResource(R.drawable.button_down);
        this.trade_it.setPadding(10, 10, 10, 10);
        this.trade_it.setClickable(false);
        this.margin_it.setBackgroundResource(R.drawable.button_up);
        this.margin_it.setPadding(10, 10, 10, 10);
        this.margin_it.setClickable(true);
        this.fillSavedAccount(0);
        this.dc.setItems(this.shareAccounts);
        TradeLogin.loginState = 0;
    }

    final void showMarginTab() {
        this.clearInputs();
        this.refreshVerifyCode();
        this.margin_it.setBackgroundResource(R.drawable.button_down);
        this.margin_it.setPadding(10, 10, 10, 10);
        this.margin_it.setClickable(false);
        this.trade_it.setBackgroundResource(R.drawable.button_up);
        this.trade_it.setPadding(10, 10, 10, 10);
        this.trade_it.setClickable(true);
        this.fillSavedAccount(1);
        this.dc.setItems(this.creditAccounts);
        TradeLogin.loginState = 1;
    }

    private void clearInputs() {
        this.account.setText("");
        this.account_type.setSelection(0);
        this.pass.setText("");
    }

    private void requestAccountTypes() {
        final TradePacket tradePacket = new TradePacket("12010").put("1205", "13").put("1208", "0");
        final RequestItem[] array = { new RequestItem(tradePacket.toBytes()) };
        this.sendRequest(new NetworkRequest(array, 21000, this.screenId), 4);
    }

    private void sendAutoMarginLogin() {
        try {
            this.account.getText().toString();
            this.pass.getText().toString();
            this.accountTypeCodeFor((this.account_type.getSelectedItem() != null) ? this.account_type.getSelectedItem().toString() : "");
            final TradePacket packet = new TradePacket("11100").put("1205", "13").put("1203", AppState.loginParams[6]).put("1016", AppState.loginParams[4]).put("1019", AppState.loginParams[4]).put("1005", "").put("1030", AppState.loginParams[5]).put("1325", "35,12133,12131,12139,12143,12123,12127,12029,12141,11125,12155,12153,12145,12051,12147,12149,12093,12097,12099,12181,12253,12255,12327,12323,12325,12321,11153,12353,12369,12371,12241,12351,12415,12511,12523,12559").put("1329", AccountStore.sessionId).put("1330", "1").put("1552", "1").put("1021", "0").put("1202", "6.23");
            final RequestItem[] array = { new RequestItem(packet.toBytes()) };
            this.sendRequest(new NetworkRequest(array, 21000, this.screenId), 0);
        }
        catch (Exception ex) {
            Log.e(TradeLogin.class.getSimpleName(), ex.toString());
            this.showMessage("无法连接到服务器");
        }
    }

    private void sendHandshake() {
        TradeLogin2.clearSession();
        this.clientKey = RequestItem.generateRandomKey();
        final TradeEncoder tradeEncoder = new TradeEncoder();
        tradeEncoder.append(RequestItem.encodeText("示例投资"));
        tradeEncoder.writeInt(0);
        tradeEncoder.append(RequestItem.encodeText(this.userId));
        tradeEncoder.append(this.clientKey);
        final int generateSeed = RequestItem.generateSeed();
        int n = 2139062143;
        try {
            byte[] array = { (byte)(generateSeed & 0xFF), (byte)((0xFF00 & generateSeed) >> 8), (byte)((0xFF0000 & generateSeed) >> 16), (byte)((0xFF000000 & generateSeed) >> 24) };
            // zero bytes of the seed are replaced by 1
            for (int i = 0; i < array.length; ++i) {
                if (array[i] == 0) {
                    array[i] = 1;
                }
            }
            n = (((int)array[0] & 0xFF) | (int)array[1] << 8 & 0xFF00 | (int)array[2] << 16 & 0xFF0000 | (int)array[3] << 24 & 0xFF000000);
        }
        catch (Exception ex) {}
        tradeEncoder.writeInt(n);
        final RequestItem[] array2 = { new RequestItem(13, tradeEncoder.toBytes()) };
        this.sendRequest(new NetworkRequest(array2, 20000, 3034), 6);
    }

    private void finishLogin() {
        saveAccount: {
            if (TradeLogin.saveAccountSet && !AppState.restoreSession) {
                if (AccountStore.accountRows != null) {
                    for (int i = 0; i < AccountStore.accountRows.length; ++i) {
                        final String string = this.account.getText().toString();
                        if (String.valueOf(TradeLogin.loginState).equals(AccountStore.accountRows[i][0]) && string.equals(AccountStore.accountRows[i][2])) {
                            final String s = AccountStore.accountRows[i][0];
                            final String s2 = AccountStore.accountRows[i][2];
                            final AccountStore accountStore2 = new AccountStore(this);
                            accountStore2.close();
                            final String[][] array = new String[AccountStore.accountRows.length][3];
                            for (int j = 0; j < array.length; ++j) {
                                if (s == null && AccountStore.accountRows[j][0] == null) {
                                    if (s2 != null && s2.equals(AccountStore.accountRows[j][2])) {
                                        array[0] = AccountStore.accountRows[j];
                                        break;
                                    }
                                }
                                else if (s.equals(AccountStore.accountRows[j][0]) && s2.equals(AccountStore.accountRows[j][2])) {
                                    array[0] = AccountStore.accountRows[j];
                                }
                            }
                            int n = 1;
                            for (int k = 0; k < array.length; ++k) {
                                if (s == null || !s.equals(AccountStore.accountRows[k][0]) || !s2.equals(AccountStore.accountRows[k][2])) {
                                    array[n] = AccountStore.accountRows[k];
                                    ++n;
                                }
                            }
                            AccountStore.accountRows = array;
                            accountStore2.save(39);
                            accountStore2.close();
                            break saveAccount;
                        }
                    }
                    final AccountStore accountStore3 = new AccountStore(this);
                    accountStore3.close();
                    final ArrayList<String[]> list = new ArrayList<String[]>();
                    for (int n3 = 0; n3 < AccountStore.accountRows.length; ++n3) {
                        list.add(AccountStore.accountRows[n3]);
                    }
                    AccountStore.accountRows = new String[list.size() + 1][6];
                    for (int n4 = 0; n4 < list.size() + 1; ++n4) {
                        if (n4 == 0) {
                            if (TradeLogin.loginState == 0) {
                                AccountStore.accountRows[0][0] = String.valueOf(0);
                            }
                            else if (TradeLogin.loginState == 1) {
                                AccountStore.accountRows[0][0] = String.valueOf(1);
                            }
                            AccountStore.accountRows[0][1] = this.departCode;
                            final String string2 = this.account.getText().toString();
                            AccountStore.accountRows[0][2] = string2;
                            final String string3 = this.account_type.getSelectedItem().toString();
                            final String typeCode = this.accountTypeCodeFor(string3);
                            this.departLabel = this.depart.getText().toString();
                            AccountStore.accountRows[0][3] = typeCode;
                            AccountStore.accountRows[0][4] = this.departLabel;
                            AccountStore.accountRows[0][5] = string3;
                        }
                        else {
                            AccountStore.accountRows[n4] = list.get(n4 - 1);
                        }
                    }
                    accountStore3.save(39);
                    accountStore3.close();
                }
                else {
                    final AccountStore accountStore = new AccountStore(this);
                    accountStore.close();
                    AccountStore.accountRows = new String[1][6];
                    if (TradeLogin.loginState == 0) {
                        AccountStore.accountRows[0][0] = String.valueOf(0);
                    }
                    else if (TradeLogin.loginState == 1) {
                        AccountStore.accountRows[0][0] = String.valueOf(1);
                    }
                    AccountStore.accountRows[0][1] = this.departCode;
                    AccountStore.accountRows[0][2] = this.account.getText().toString();
                    final String string = this.account_type.getSelectedItem().toString();
                    final String typeCode = this.accountTypeCodeFor(string);
                    this.departLabel = this.depart.getText().toString();
                    AccountStore.accountRows[0][3] = typeCode;
                    AccountStore.accountRows[0][4] = this.departLabel;
                    AccountStore.accountRows[0][5] = string;
                    accountStore.save(39);
                    accountStore.close();
                }
            }
        }
        if (TradeLogin.protectAccount) {
            AppState.protectAccountState = 1;
        }
        else {
            AppState.protectAccountState = 0;
        }
        final DbHelper dbHelper = new DbHelper(this);
        dbHelper.putValue("IS_PROTECT_ACCOUNT", AppState.protectAccountState);
        dbHelper.close();
        TradeLogin.registerMode = false;
        TradeLogin2.sessionActive = true;
        TradeState.counter = 0;
        this.startTradeSession();
        if (AppState.restoreSession && AppState.loginParams != null && AppState.loginParams[3] != null && AppState.loginParams[3].equals("4")) {
            TradeLogin.menuIndex = 0;
            this.startScreen(FundMenu.class);
        }
        else if (TradeLogin.loginState == 1) {
            TradeLogin.menuIndex = 1;
            this.startScreen(MarginMenu.class);
        }
        else if (TradeLogin.loginState == 0) {
            this.startScreen(TradeMenu.class);
            TradeLogin.menuIndex = 0;
        }
        this.finish();
    }

    static void applyAccountPrefix(final TradeLogin login, final String typeName) {
        if (typeName.equals("上海A股")) {
            if (TradeLogin.loginState == 1) {
                login.account.setText("E");
            }
            else {
                login.account.setText("A");
            }
            login.account.setSelection(1);
        }
        else if (typeName.equals("上海B股")) {
            login.account.setText("C");
            login.account.setSelection(1);
        }
    }

    static void confirmDeleteAccount(final TradeLogin login, final String accountNumber) {
        int kept = 0;
        final String[][] remainingRows = new String[AccountStore.accountRows.length - 1][6];
        String typeName = "";
        for (int i = 0; i < AccountStore.accountRows.length; ++i) {
            if (accountNumber.equals(AccountStore.accountRows[i][2]) && String.valueOf(TradeLogin.loginState).equals(AccountStore.accountRows[i][0])) {
                typeName = AccountStore.accountRows[i][5];
            }
            else {
                remainingRows[kept] = AccountStore.accountRows[i];
                ++kept;
            }
        }
        final String shownAccount = TradeLogin.protectAccount ? TradeLogin2.maskAccount(accountNumber) : accountNumber;
        new AlertDialog.Builder(login).setTitle("删除帐号")
                .setMessage("是否删除" + typeName + "--" + shownAccount)
                .setPositiveButton("确定", new DeleteAccountListener(login, remainingRows)).setNegativeButton("取消", null).show();
    }

    private void showErrorDialog(final String s) {
        new AlertDialog.Builder(this).setTitle(R.string.warn).setMessage(s).setPositiveButton(R.string.confirm, new ConfirmDialogListener(this)).setOnCancelListener(new DialogCancelListener(this)).show();
    }

    public final String accountTypeNameFor(final String s) {
        for (int i = 0; i < this.accountTypeList.length; ++i) {
            if (this.accountTypeList[i][0].equals(s) || this.accountTypeList[i][1].equals(s)) {
                return this.accountTypeList[i][1];
            }
        }
        return "无";
    }

    private static String stripWhitespace(final String s) {
        return s.trim().replaceAll("\\r\\n", "").replace("\t", "").replace(" ", "");
    }

    private static int boundedCount(final int n, final int max) {
        return Math.max(0, Math.min(n, max));
    }

    static void updateDepartField(final TradeLogin login) {
        if (login.fixedDepart) {
            login.depart.setText(login.departLabel);
            login.depart.setClickable(false);
            login.depart.setOnClickListener(null);
        }
        else {
            login.depart.setText("");
            login.depart.setClickable(true);
            login.depart.setHint("点击选择营业部");
            login.depart.setOnClickListener(new DepartSelectListener(login));
        }
    }

    private void fillSavedAccount(final int state) {
        if (AccountStore.accountRows != null && !TradeLogin.registerMode) {
            this.loadSavedAccounts();
            for (int length = AccountStore.accountRows.length, i = 0; i < length; ++i) {
                if (AccountStore.accountRows[i][0].equals(String.valueOf(state))) {
                    final String savedAccount = AccountStore.accountRows[i][2];
                    if (TradeLogin.protectAccount) {
                        this.account.setText(savedAccount);
                        this.account.setInputType(129);
                        this.protect_account.setChecked(true);
                    }
                    else {
                        this.account.setText(savedAccount);
                    }
                    final String typeCode = AccountStore.accountRows[i][3];
                    if (TradeLogin.plateCodes != null) {
                        for (int m = TradeLogin.plateCodes.length, j = 0; j < m; ++j) {
                            if (typeCode.equals(TradeLogin.plateCodes[j])) {
                                this.account_type.setSelection(j);
                                this.accountTypeRestored = true;
                                break;
                            }
                        }
                    }
                    final String departText = AccountStore.accountRows[i][4];
                    this.depart.setText(departText);
                    this.departCode = AccountStore.accountRows[i][1];
                    return;
                }
            }
        }
    }

    static boolean checkVerifyCode(final TradeLogin login) {
        boolean result = true;
        if (login.verify_edit.isShown() && login.verify_text.isShown()) {
            final String s = login.verify_edit.getText().toString();
            final String s1 = TradeLogin.idTypes[login.extendspass.getSelectedItemPosition()];
            if (s1.equals("验证码")) {
                if (s.equals(login.verify_text.getText().toString())) {
                    return result;
                }
                login.showMessage("请输入正确的验证码");
            }
            else if (s1.equals("5")) {
                if (!s.equals("")) {
                    return result;
                }
                login.showMessage("请输入动态口令");
            }
            result = false;
        }
        return result;
    }

    static boolean checkDepartSelected(final TradeLogin login) {
        boolean result;
        if (login.depart.getText().toString().equals("")) {
            login.showMessage("请点击选择营业部");
            result = false;
        }
        else {
            result = true;
        }
        return result;
    }

    static void sendMarginLogin(final TradeLogin login) {
        try {
            final String accountNumber = login.account.getText().toString();
            final String password = login.pass.getText().toString();
            final String typeCode = login.accountTypeCodeFor((login.account_type.getSelectedItem() != null) ? login.account_type.getSelectedItem().toString() : "");
            final TradePacket packet = new TradePacket("11100").put("1205", "13").put("1203", AccountStore.credentials[0]).put("1016", (login.presetAccount == null) ? accountNumber : login.presetAccount).put("1019", (login.presetAccount != null) ? login.presetAccount : accountNumber).put("1005", (login.departCode == null) ? "" : login.departCode).put("1030", password).put("1325", "35,12133,12131,12139,12143,12123,12127,12029,12141,11125,12155,12153,12145,12051,12147,12149,12093,12097,12099,12181,12253,12255,12327,12323,12325,12321,11153,12353,12369,12371,12241,12351,12415,12511,12523,12559").put("1329", AccountStore.sessionId).put("1330", "1").put("1552", "1").put("1021", typeCode).put("1202", "6.23");
            final RequestItem[] array = { new RequestItem(packet.toBytes()) };
            login.sendRequest(new NetworkRequest(array, 21000, login.screenId), 0);
        }
        catch (Exception ex) {
            Log.e(TradeLogin.class.getSimpleName(), ex.toString());
            login.showMessage("无法连接到服务器");
        }
    }

    static void sendTradeLogin(final TradeLogin login) {
        try {
            final String accountNumber = login.account.getText().toString();
            final String password = login.pass.getText().toString();
            final String typeCode = login.accountTypeCodeFor(login.account_type.getSelectedItem().toString());
            final TradePacket packet = XwrTradeMenu.buildRequest(SecurityRequests.appendFields(RiskInformation.appendMarkIdToRequest(MarginRequests.appendFields(FundRequests.appendFields(StockRequests.appendFields(OrderRequests.appendFields(new TradePacket("11100")
                    .put("1205", "13").put("1203", AccountStore.credentials[0]).put("1016", (login.presetAccount == null) ? accountNumber : login.presetAccount)
                    .put("1019", (login.presetAccount != null) ? login.presetAccount : accountNumber).put("1005", (login.departCode == null) ? "" : login.departCode)
                    .put("1030", password)
                    .put("1325", "23,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,12093,12099,12097,11927,12075,12025,11153,12557")
                    .put("1329", AccountStore.sessionId).put("1330", "1").put("1021", typeCode).put("1202", "6.23"))))))));
            final RequestItem[] array = { new RequestItem(packet.toBytes()) };
            login.sendRequest(new NetworkRequest(array, 21000, 3002), 0);
        }
        catch (Exception ex) {
            Log.e(TradeLogin.class.getSimpleName(), ex.toString());
            login.showMessage("无法连接到服务器");
        }
    }

    static void openMobileLogin(final TradeLogin login) {
        login.startScreen(QuickLoginScreen.class);
        login.finish();
    }

    static void skipNextAccountTypeRequest(final TradeLogin login) {
        login.skipAccountTypeRequest = true;
    }

    static void refreshAccountLists(final TradeLogin login) {
        final int length = AccountStore.accountRows.length;
        login.shareAccounts.removeAll(login.shareAccounts);
        login.creditAccounts.removeAll(login.creditAccounts);
        for (int i = 0; i < length; ++i) {
            final String s = AccountStore.accountRows[i][0];
            if (s.equals(String.valueOf(0))) {
                login.shareAccounts.add(AccountStore.accountRows[i][2]);
            }
            else if (s.equals(String.valueOf(1))) {
                login.creditAccounts.add(AccountStore.accountRows[i][2]);
            }
        }
        if (TradeLogin.loginState == 0) {
            login.dc.setItems(login.shareAccounts);
        }
        else if (TradeLogin.loginState == 1) {
            login.dc.setItems(login.creditAccounts);
        }
        login.requestRiskCheck();
        login.account.setText(null);
    }

    @Override
    public final void initViews() {
        TradeLogin.menuIndex = -1;
        this.screenId = 3002;
        this.accountStore = new AccountStore(this);
        this.accountStore.close();
        this.shareAccounts = new ArrayList();
        this.creditAccounts = new ArrayList();
        if (AppState.restoreSession && AppState.loginParams != null && AppState.loginParams[2] == null) {
            this.startScreen(LoginScreen.class);
            this.finish();
            return;
        }
        if (AppState.restoreSession && AppState.loginParams != null && AppState.loginParams[6] != null && AppState.loginParams[6].length() > 0 && AppState.loginParams[7] != null && AppState.loginParams[7].length() > 0) {
            if (AccountStore.credentials == null) {
                AccountStore.credentials = new String[3];
            }
            AccountStore.credentials[0] = AppState.loginParams[6];
            AccountStore.credentials[1] = AppState.loginParams[7];
            AccountStore.credentials[2] = "示例投资";
        }
        if (AccountStore.credentials == null || AccountStore.credentials.length == 0 || AccountStore.credentials[0].equals("") || AccountStore.credentials[1].equals("")) {
            final Bundle bundle2 = new Bundle();
            bundle2.putBoolean("hidden", false);
            this.startScreen(QuickLoginScreen.class, bundle2);
            this.finish();
            return;
        }
        if (AppState.protectAccountState == 0) {
            TradeLogin.protectAccount = false;
        }
        else {
            TradeLogin.protectAccount = true;
        }
        final Intent intent = this.getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                this.departCode = extras.getString("depart");
                TradeLogin.departName = this.departCode;
                this.departLabel = extras.getString("depart_hz");
                this.tradeType = extras.getString("type");
                this.presetAccount = extras.getString("account");
                TradeLogin.loginState = extras.getInt("login_state", 0);
                TradeLogin.registerMode = extras.getBoolean("register", false);
            } else {
                this.departCode = "";
                this.departLabel = "";
            }
            if (AppState.loginParams != null && AppState.loginParams[3] != null && AppState.loginParams[3].equals("3")) {
                TradeLogin.loginState = 1;
            }
        }
        this.setContentView(R.layout.tradelogin_layout);
        this.loginType = (LinearLayout)this.findViewById(R.id.loginType);
        this.loginType.setVisibility(View.VISIBLE);
        this.trade_it = (Button)this.findViewById(R.id.trade);
        this.margin_it = (Button)this.findViewById(R.id.margin);
        this.depart = (EditText)this.findViewById(R.id.depart);
        if (this.departLabel != null && !this.departLabel.equals("")) {
            this.depart.setText(this.departLabel);
        }
        else {
            this.depart.setHint("点击选择营业部");
        }
        (this.account_type = (Spinner)this.findViewById(R.id.account_type)).setOnItemSelectedListener(new AccountTypeListener(this));
        this.dropdown = (LinearLayout)this.findViewById(R.id.dropdown);
        (this.account = (EditText)this.findViewById(R.id.account)).addTextChangedListener(new AccountTextWatcher(this));
        if (this.presetAccount != null) {
            this.account.setText(this.presetAccount);
        }
        this.down_ctrl = (ImageView)this.findViewById(R.id.down_ctrl);
        this.dc = new DropdownController(this);
        this.dc.attach(this.down_ctrl);
        this.dc.setOnSelectListener(new DropdownSelectListener(this));
        this.dc.setOnDismissListener(new DropdownDismissListener(this));
        (this.pass = (EditText)this.findViewById(R.id.pass)).setOnEditorActionListener(new PassEditorActionListener(this));
        this.protect_account = (CheckBox)this.findViewById(R.id.protect_account);
        this.save_account = (CheckBox)this.findViewById(R.id.save_account);
        this.login = (Button)this.findViewById(R.id.login);
        this.trade_it.setOnClickListener(new TradeTabListener(this));
        this.margin_it.setOnClickListener(new MarginTabListener(this));
        this.depart.setOnClickListener(new DepartClickListener(this));
        this.protect_account.setOnCheckedChangeListener(new ProtectCheckListener(this));
        this.save_account.setOnCheckedChangeListener(new SaveAccountListener(this));
        if (TradeLogin.saveAccountSet) {
            this.save_account.setChecked(true);
        }
        else {
            this.save_account.setChecked(false);
        }
        this.down_ctrl.setOnClickListener(new DropdownClickListener(this));
        this.extendspass = (Spinner)this.findViewById(R.id.extendspass_spinner);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TradeLogin.idTypes);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.extendspass.setAdapter(arrayAdapter);
        this.extendspass.setOnItemSelectedListener(new ExtendPassListener(this));
        this.verify_text = (TextView)this.findViewById(R.id.verify_text);
        this.verify_text.setVisibility(View.INVISIBLE);
        this.verify_edit = (EditText)this.findViewById(R.id.verify_edit);
        this.verify_text.setText(String.valueOf(new RandomCode().nextCode()));
        this.login.setOnClickListener(new LoginClickListener(this));
        final TaskBar taskBar = (TaskBar)findViewById(R.id.mainmenu_btnbar);
        taskBar.setRightButton(-1);
        taskBar.setLeftButton(-1);
        if (AccountStore.accountRows == null) {
            this.down_ctrl.setVisibility(View.GONE);
        }
        else {
            this.accountCount = AccountStore.accountRows.length;
            if (this.accountCount == 0) {
                this.down_ctrl.setVisibility(View.GONE);
            }
            else {
                AccountStore.defaultBroker = "示例投资";
            }
        }
        this.loadSavedAccounts();
        this.userId = AccountStore.credentials[0];
        this.userKey = AccountStore.credentials[1];
        this.sendHandshake();
    }

    @Override
    public final void handleMenuItem(final int id) {
    }

    @Override
    public final void onCreateMenu(final Menu menu) {
    }

    @Override
    public final void handleResponse(final NetworkResponse networkResponse) {
        final RequestItem[] packets = networkResponse.getRequestItems();
        if (networkResponse.getRequestCode() != -1369) {
            if (packets == null) {
                if (networkResponse.getRequestCode() == 0) {
                    this.showMessage("　　连接失败，请重试!");
                    TradeLogin2.saveSession(null);
                }
            }
            else {
                if (networkResponse.getRequestCode() == 4) {
                    TradeEncoder.decodeText(packets[0].getData());
                    final TradePacket parse = TradePacket.parse(packets[0].getData());
                    if (!parse.isSuccess()) {
                        this.showMessage(parse.getErrorMessage());
                        TradeLogin.plateCodes = this.accountTypeCodes;
                        TradeLogin.displayPlate = this.accountTypeNames;
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TradeLogin.displayPlate);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        this.account_type.setAdapter(adapter);
                        return;
                    }
                    final int rowCount = parse.getRowCount();
                    TradeLogin.plateCodes = new String[rowCount];
                    TradeLogin.displayPlate = new String[rowCount];
                    for (int i = 0; i < rowCount; ++i) {
                        TradeLogin.plateCodes[i] = parse.getValue(i, "1021");
                        TradeLogin.displayPlate[i] = this.accountTypeNameFor(TradeLogin.plateCodes[i]);
                    }
                    final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TradeLogin.displayPlate);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.account_type.setAdapter(adapter2);
                    if (TradeLogin.registerMode) {
                        this.resetForRegister();
                    }
                    else if (TradeLogin.loginState == 1) {
                        this.showMarginTab();
                    }
                    else if (TradeLogin.loginState == 0) {
                        this.showTradeTab();
                    }
                }
                if (networkResponse.getRequestCode() == 5) {
                    final String s = TradeEncoder.decodeText(packets[0].getData());
                    if (!TradePacket.parseText(s).isSuccess()) {
                        final Toast toast = Toast.makeText(this, "　　验证失败。", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    else {
                        AppState.exchangeFlag = null;
                        AppState.exchangeDepart = null;
                        int index = s.indexOf("\u000132003=");
                        if (index != -1) {
                            index += 7;
                            final int index2 = s.indexOf("\u0001", index);
                            if (index2 != -1 && index2 > index) {
                                AppState.exchangeFlag = s.substring(index, index2).trim();
                            }
                        }
                        int index3 = s.indexOf("\u000132002=");
                        if (index3 != -1) {
                            index3 += 7;
                            final int index4 = s.indexOf("\u0001", index3);
                            if (index4 != -1 && index4 > index3) {
                                AppState.exchangeDepart = s.substring(index3, index4).trim();
                            }
                        }
                        if (AppState.exchangeFlag != null && AppState.exchangeFlag.equals("1")) {
                            if (AppState.exchangeDepart == null) {
                                AppState.exchangeDepart = "";
                            }
                            this.departCode = AppState.exchangeDepart;
                            TradeLogin.departName = AppState.exchangeDepart;
                            this.departLabel = "证券交易中心";
                            this.depart.setText(this.departLabel);
                            this.depart.setClickable(false);
                            this.depart.setOnClickListener(null);
                            this.fixedDepart = true;
                        }
                        else {
                            this.depart.setText(null);
                            this.depart.setHint("点击选择营业部");
                            this.depart.setClickable(true);
                            this.fixedDepart = false;
                        }
                        if (this.skipAccountTypeRequest) {
                            this.skipAccountTypeRequest = false;
                        }
                        else {
                            this.requestAccountTypes();
                        }
                    }
                }
                else if (networkResponse.getRequestCode() == 6) {
                    final TradeEncoder decoder = new TradeEncoder(packets[0].getData());
                    final boolean boolean1 = decoder.readBoolean();
                    final byte[] bytes = decoder.readBytes(16);
                    final byte[] bytes2 = decoder.readBytes(16);
                    final int int1 = decoder.readInt();
                    if (boolean1) {
                        final byte[] bytes3 = this.userKey.getBytes();
                        final byte[] array = new byte[bytes.length + bytes3.length + this.clientKey.length];
                        System.arraycopy(bytes, 0, array, 0, bytes.length);
                        System.arraycopy(bytes3, 0, array, bytes.length, bytes3.length);
                        System.arraycopy(this.clientKey, 0, array, bytes.length + bytes3.length, this.clientKey.length);
                        final byte[] digest = HashUtil.digest(array);
                        if (!RequestItem.verifyBytes(bytes, CipherUtil.mix(bytes2, digest))) {
                            this.showErrorDialog("　　验证失败，请重新注册。");
                        }
                        else {
                            RequestItem.saveKey(digest, int1);
                            if (AppState.restoreSession && AppState.loginParams != null && AppState.loginParams[4] != null && AppState.loginParams[4].length() > 0 && AppState.loginParams[5] != null && AppState.loginParams[5].length() > 0) {
                                this.account.setText(AppState.loginParams[4]);
                                this.pass.setText(AppState.loginParams[5]);
                                if (AppState.loginParams[3].equals("3")) {
                                    this.sendAutoMarginLogin();
                                }
                                else {
                                    try {
                                        final TradePacket packet = XwrTradeMenu.buildRequest(SecurityRequests.appendFields(RiskInformation.appendMarkIdToRequest(MarginRequests.appendFields(FundRequests.appendFields(StockRequests.appendFields(OrderRequests.appendFields(new TradePacket("11100")
                                                .put("1205", "13").put("1203", AppState.loginParams[6])
                                                .put("1016", AppState.loginParams[4])
                                                .put("1019", AppState.loginParams[4]).put("1005", "")
                                                .put("1030", AppState.loginParams[5])
                                                .put("1325", "23,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,12093,12099,12097,11927,12075,12025,11153,12557")
                                                .put("1329", AccountStore.sessionId).put("1330", "1").put("1021", "0").put("1202", "6.23"))))))));
                                        final RequestItem[] array2 = { new RequestItem(packet.toBytes()) };
                                        this.sendRequest(new NetworkRequest(array2, 21000, 3002), 0);
                                    }
                                    catch (Exception ex) {
                                        Log.e(TradeLogin.class.getSimpleName(), ex.toString());
                                        this.showMessage("无法连接到服务器");
                                    }
                                }
                            }
                            else if (TradeLogin.plateCodes != null && TradeLogin.displayPlate != null && AppState.exchangeFlag != null) {
                                final ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TradeLogin.displayPlate);
                                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                this.account_type.setAdapter(adapter3);
                                if (AppState.exchangeFlag != null && AppState.exchangeFlag.equals("1")) {
                                    this.departLabel = "证券交易中心";
                                    this.depart.setText(this.departLabel);
                                    this.depart.setClickable(false);
                                    this.depart.setOnClickListener(null);
                                    this.fixedDepart = true;
                                }
                                else {
                                    this.depart.setHint("点击选择营业部");
                                    this.depart.setClickable(true);
                                    this.fixedDepart = false;
                                }
                                if (TradeLogin.loginState == 1) {
                                    this.showMarginTab();
                                }
                                else {
                                    this.showTradeTab();
                                }
                            }
                            else if (!TradeLogin.registerMode) {
                                this.requestRiskCheck();
                            }
                            else {
                                this.requestAccountTypes();
                            }
                        }
                    }
                    else {
                        this.showErrorDialog("　　验证失败，请重新注册。");
                    }
                }
                else {
                    if (networkResponse.getRequestCode() == 0) {
                        final String s2 = TradeEncoder.decodeText(packets[0].getData());
                        final TradePacket parse2 = TradePacket.parse(packets[0].getData());
                        if (!parse2.isSuccess()) {
                            this.showMessage(parse2.getErrorMessage());
                            TradeLogin2.saveSession(null);
                            return;
                        }
                        AppState.lastLoginTime = System.currentTimeMillis();
                        AppState.lastActivityTime = System.currentTimeMillis();
                        TradeLogin.sessionToken = parse2.getValue(0, "21010");
                        final String value = parse2.getValue(0, "1207");
                        final String value2 = parse2.getValue(0, "1005");
                        final String value3 = parse2.getValue(0, "1016");
                        if (TradeLogin.sessionToken == null || value == null || value2 == null || value3 == null) {
                            this.showMessage("　　用户信息错误，请重新登录！");
                            return;
                        }
                        TradeLogin.sessionToken = parse2.getValue(0, "21010");
                        TradeLogin2.saveSession(new TradePacket(null).put("21010", TradeLogin.sessionToken).put("1205", "13").put("1207", parse2.getValue(0, "1207")).put("1203", AccountStore.credentials[0]).put("1005", parse2.getValue(0, "1005")).put("1016", parse2.getValue(0, "1016")).put("1030", this.pass.getText().toString()).put("1750", "2"));
                        TradeLogin2.saveLogin(parse2.getValue(0, "1215"), parse2.getValue(0, "1216"));
                        TradeLogin.lastAccount = this.account.getText().toString();
                        TradeLogin.lastPassword = this.pass.getText().toString();
                        this.departCode = parse2.getValue(0, "1005");
                        RegisteredAuthentication.authFlag = parse2.getValue(0, "1460");
                        parse2.getInt(0, "1249");
                        TradeLoginInfo.loginInfoRows = parse2.getRows();
                        FundRiskEvaluation2.evaluationScore = parse2.getInt(0, "1350");
                        FundRiskEvaluation2.evaluationLevel = parse2.getInt(0, "1671");
                        if ((FundMenu.riskRatingType = parse2.getValue(0, "1336")) == null) {
                            FundMenu.riskRatingType = "";
                        }
                        FundMenu.riskAssessmentId = parse2.getValue(0, "1322");
                        FundMenu.riskLevelCode = parse2.getValue(0, "1393");
                        FundMenu.riskLevelName = parse2.getValue(0, "1580");
                        FundMenu.evaluationDate = parse2.getValue(0, "1337");
                        if ((TransferQuiry.transferStatus = parse2.getValue(0, "1403")) == null) {
                            TransferQuiry.transferStatus = "1";
                        }
                        final int transferFlag = parse2.getInt(0, "1563");
                        if (transferFlag != -1 && transferFlag != 0) {
                            if (transferFlag == 1) {
                                TransferMenu.transferAllowed = true;
                            }
                        }
                        else {
                            TransferMenu.transferAllowed = false;
                        }
                        if (parse2.getInt(0, "1562") == 0) {
                            TransferMenu.transferType = 0;
                        }
                        else {
                            TransferMenu.transferType = 1;
                        }
                        TransferMenu.transferNotice = parse2.getValue(0, "1570");
                        SessionFlags.riskWarning = parse2.getValue(0, "1755");
                        SessionFlags.riskNotice = parse2.getValue(0, "1756");
                        SessionFlags.tradeFlag = parse2.getValue(0, "1831");
                        SessionFlags.tradeFlag = "0";
                        MarColVerify.marginVerified = !SessionFlags.isEnabled();
                        SessionFlags.marginFlag = parse2.getValue(0, "1832");
                        if ((HistoryQuiry.historyStatus = parse2.getValue(0, "1402")) == null) {
                            HistoryQuiry.historyStatus = "1";
                        }
                        Security.accountName = parse2.getValue(0, "9028");
                        Security.loginTime = parse2.getValue(0, "9027");
                        Security.localAddress = parse2.getValue(0, "9029");
                        Security.ipAddress = parse2.getValue(0, "1204");
                        Security.macAddress = parse2.getValue(0, "1203");
                        Security.earmarkedContent = parse2.getValue(0, "9007");
                        final String value4 = parse2.getValue(0, "1677");
                        if (value4 != null && !value4.equals("")) {
                            Security.lockTimeout = Integer.parseInt(value4);
                        }
                        final String value5 = parse2.getValue(0, "1329");
                        if (value5 != null && !AccountStore.sessionId.equals(value5)) {
                            final AccountStore accountStore = new AccountStore(this.getApplication());
                            accountStore.close();
                            AccountStore.sessionId = value5;
                            accountStore.save(29);
                            accountStore.close();
                        }
                        final String value6 = parse2.getValue(0, "1331");
                        if (value6 == null || value6.length() == 0) {
                            this.pendingColumnRequest = true;
                            return;
                        }
                        if (!value6.substring(1, 2).equals("1")) {
                            for (int i = 0; i < AccountStore.codeNames.length; ++i) {
                                final String s3 = AccountStore.codeNames[i];
                                final String[] array3 = AccountStore.valueTables[i];
                                final String[] array4 = AccountStore.keyTables[i];
                                if (s3.equals("11133")) {
                                    TradeLogin.verify_11133 = array3;
                                    TradeLogin.type_11133 = array4;
                                }
                                else if (s3.equals("11105")) {
                                    TradeLogin.verify_11105 = array3;
                                    TradeLogin.type_11105 = array4;
                                }
                                else if (s3.equals("11147")) {
                                    TradeLogin.verify_11147 = array3;
                                    TradeLogin.type_11147 = array4;
                                }
                                else if (s3.equals("11135")) {
                                    TradeLogin.verify_11135 = array3;
                                    TradeLogin.type_11135 = array4;
                                }
                                else if (s3.equals("11141")) {
                                    TradeLogin.verify_11141 = array3;
                                    TradeLogin.type_11141 = array4;
                                }
                                else if (s3.equals("11143")) {
                                    TradeLogin.verify_11143 = array3;
                                    TradeLogin.type_11143 = array4;
                                }
                                else if (s3.equals("11149")) {
                                    TradeLogin.verify_11149 = array3;
                                    TradeLogin.type_11149 = array4;
                                }
                                else if (s3.equals("11151")) {
                                    TradeLogin.verify_11151 = array3;
                                    TradeLogin.type_11151 = array4;
                                }
                                else if (s3.equals("11165")) {
                                    TradeLogin.verify_11165 = array3;
                                    TradeLogin.type_11165 = array4;
                                }
                                else if (s3.equals("11125")) {
                                    TradeLogin.verify_11125 = array3;
                                    TradeLogin.type_11125 = array4;
                                }
                                else if (s3.equals("11927")) {
                                    TradeLogin.verify_11927 = array3;
                                    TradeLogin.type_11927 = array4;
                                }
                                else if (s3.equals("11917")) {
                                    TradeLogin.verify_11917 = array3;
                                    TradeLogin.type_11917 = array4;
                                }
                                else if (s3.equals("12093")) {
                                    TradeLogin.verify_12093 = array3;
                                    TradeLogin.type_12093 = array4;
                                }
                                else if (s3.equals("12097")) {
                                    TradeLogin.verify_12097 = array3;
                                    TradeLogin.type_12097 = array4;
                                }
                                else if (s3.equals("12099")) {
                                    TradeLogin.verify_12099 = array3;
                                    TradeLogin.type_12099 = array4;
                                }
                                else if (s3.equals("11909")) {
                                    TradeLogin.verify_11909 = array3;
                                    TradeLogin.type_11909 = array4;
                                }
                                else if (s3.equals("11913")) {
                                    TradeLogin.verify_11913 = array3;
                                    TradeLogin.type_11913 = array4;
                                }
                                else if (s3.equals("11907")) {
                                    TradeLogin.verify_11907 = array3;
                                    TradeLogin.type_11907 = array4;
                                }
                                else if (s3.equals("11137")) {
                                    TradeLogin.verify_11137 = array3;
                                    TradeLogin.type_11137 = array4;
                                }
                                else if (s3.equals("12075")) {
                                    TradeLogin.verify_12075 = array3;
                                    TradeLogin.type_12075 = array4;
                                }
                                else if (s3.equals("12025")) {
                                    TradeLogin.verify_12025 = array3;
                                    TradeLogin.type_12025 = array4;
                                }
                                else if (s3.equals("11153")) {
                                    TradeLogin.verify_11153 = array3;
                                    TradeLogin.type_11153 = array4;
                                }
                                else if (s3.equals("12295")) {
                                    TradeLogin.verify_12295 = array3;
                                    TradeLogin.type_12295 = array4;
                                }
                                else if (s3.equals("12557")) {
                                    TradeLogin.verify_extendpass = array3;
                                    TradeLogin.type_extendpass = array4;
                                }
                                else if (s3.equals("12133")) {
                                    TradeLogin.verify_12133 = array3;
                                    TradeLogin.type_12133 = array4;
                                }
                                else if (s3.equals("12131")) {
                                    TradeLogin.verify_12131 = array3;
                                    TradeLogin.type_12131 = array4;
                                }
                                else if (s3.equals("12139")) {
                                    TradeLogin.verify_12139 = array3;
                                    TradeLogin.type_12139 = array4;
                                }
                                else if (s3.equals("12143")) {
                                    TradeLogin.verify_12143 = array3;
                                    TradeLogin.type_12143 = array4;
                                }
                                else if (s3.equals("12123")) {
                                    TradeLogin.verify_12123 = array3;
                                    TradeLogin.type_12123 = array4;
                                }
                                else if (s3.equals("12127")) {
                                    TradeLogin.verify_12127 = array3;
                                    TradeLogin.type_12127 = array4;
                                }
                                else if (s3.equals("12029")) {
                                    TradeLogin.verify_12029 = array3;
                                    TradeLogin.type_12029 = array4;
                                }
                                else if (s3.equals("12141")) {
                                    TradeLogin.verify_12141 = array3;
                                    TradeLogin.type_12141 = array4;
                                }
                                else if (s3.equals("12155")) {
                                    TradeLogin.verify_12155 = array3;
                                    TradeLogin.type_12155 = array4;
                                }
                                else if (s3.equals("12153")) {
                                    TradeLogin.verify_12153 = array3;
                                    TradeLogin.type_12153 = array4;
                                }
                                else if (s3.equals("12145")) {
                                    TradeLogin.verify_12145 = array3;
                                    TradeLogin.type_12145 = array4;
                                }
                                else if (s3.equals("12051")) {
                                    TradeLogin.verify_12051 = array3;
                                    TradeLogin.type_12051 = array4;
                                }
                                else if (s3.equals("12147")) {
                                    TradeLogin.verify_12147 = array3;
                                    TradeLogin.type_12147 = array4;
                                }
                                else if (s3.equals("12149")) {
                                    TradeLogin.verify_12149 = array3;
                                    TradeLogin.type_12149 = array4;
                                }
                                else if (s3.equals("12181")) {
                                    TradeLogin.verify_12181 = array3;
                                    TradeLogin.type_12181 = array4;
                                }
                                else if (s3.equals("12253")) {
                                    TradeLogin.verify_12253 = array3;
                                    TradeLogin.type_12253 = array4;
                                }
                                else if (s3.equals("12255")) {
                                    TradeLogin.verify_12255 = array3;
                                    TradeLogin.type_12255 = array4;
                                }
                                else if (s3.equals("12327")) {
                                    TradeLogin.verify_12327 = array3;
                                    TradeLogin.type_12327 = array4;
                                }
                                else if (s3.equals("12323")) {
                                    TradeLogin.verify_12323 = array3;
                                    TradeLogin.type_12323 = array4;
                                }
                                else if (s3.equals("12325")) {
                                    TradeLogin.verify_12325 = array3;
                                    TradeLogin.type_12325 = array4;
                                }
                                else if (s3.equals("12321")) {
                                    TradeLogin.verify_12321 = array3;
                                    TradeLogin.type_12321 = array4;
                                }
                                else if (s3.equals("12353")) {
                                    TradeLogin.verify_12353 = array3;
                                    TradeLogin.type_12353 = array4;
                                }
                                else if (s3.equals("12369")) {
                                    TradeLogin.verify_12369 = array3;
                                    TradeLogin.type_12369 = array4;
                                }
                                else if (s3.equals("12371")) {
                                    TradeLogin.verify_12371 = array3;
                                    TradeLogin.type_12371 = array4;
                                }
                                else if (s3.equals("12301")) {
                                    TradeLogin.verify_12301 = array3;
                                    TradeLogin.type_12301 = array4;
                                }
                                else if (s3.equals("12241")) {
                                    TradeLogin.verify_12241 = array3;
                                    TradeLogin.type_12241 = array4;
                                }
                                else if (s3.equals("12351")) {
                                    TradeLogin.verify_12351 = array3;
                                    TradeLogin.type_12351 = array4;
                                }
                                else if (s3.equals("12415")) {
                                    TradeLogin.verify_12415 = array3;
                                    TradeLogin.type_12415 = array4;
                                }
                                else if (s3.equals("12559")) {
                                    TradeLogin.verify_12559 = array3;
                                    TradeLogin.type_12559 = array4;
                                }
                                else if (s3.equals("12511")) {
                                    TradeLogin.verify_12511 = array3;
                                    TradeLogin.type_12511 = array4;
                                }
                                else if (s3.equals("12523")) {
                                    TradeLogin.verify_12523 = array3;
                                    TradeLogin.type_12523 = array4;
                                }
                                OrderRequests.storeColumns(s3, array3, array4);
                                StockRequests.storeColumns(s3, array3, array4);
                                FundRequests.storeColumns(s3, array3, array4);
                                MarginRequests.storeColumns(s3, array3, array4);
                                RiskInformation.cacheColumns(s3, array3, array4);
                                SecurityRequests.storeColumns(s3, array3, array4);
                                XwrTradeMenu.storeColumnNames(s3, array3, array4);
                            }
                            // the row count is read after the second 21000 field
                            int index4 = s2.indexOf("\u000121000=");
                            int intValue2;
                            if (index4 != -1) {
                                index4 += 7;
                                final int index5 = s2.indexOf("\u000121000=", index4) + 7;
                                final int index6 = s2.indexOf("\u0001", index5);
                                if (index6 != -1 && index6 > index5) {
                                    intValue2 = ParseUtil.toInt(s2.substring(index5, index6).trim());
                                }
                                else {
                                    intValue2 = 0;
                                }
                            }
                            else {
                                intValue2 = 0;
                            }
                            intValue2 = boundedCount(intValue2, parse2.getRowCount() - 1);
                            final String[][] array5 = new String[intValue2][3];
                            for (int i = 0; i < intValue2; ++i) {
                                array5[i][0] = parse2.getValue(i + 1, "1021");
                                array5[i][1] = parse2.getValue(i + 1, "1019");
                                array5[i][2] = parse2.getValue(i + 1, "1394");
                            }
                            TradeLogin2.sessionAccounts = array5;
                        }
                        else {
                            int index8 = s2.indexOf("\u000121000=");
                            int intValue3;
                            if (index8 != -1) {
                                index8 += 7;
                                final int index9 = s2.indexOf("\u000121000=", index8) + 7;
                                final int index10 = s2.indexOf("\u0001", index9);
                                if (index10 != -1 && index10 > index9) {
                                    intValue3 = ParseUtil.toInt(s2.substring(index9, index10).trim());
                                }
                                else {
                                    intValue3 = 0;
                                }
                            }
                            else {
                                intValue3 = 0;
                            }
                            intValue3 = boundedCount(intValue3, parse2.getRowCount() - 1);
                            final int count = parse2.getRowCount() - intValue3 - 1;
                            AccountStore.codeNames = new String[count];
                            AccountStore.valueTables = new String[count][];
                            AccountStore.keyTables = new String[count][];
                            for (int j = 0; j < count; ++j) {
                                final String value7 = parse2.getValue(j + intValue3 + 1, "1326");
                                final int index12 = value7.indexOf(",");
                                final String substring3 = value7.substring(0, index12);
                                final String substring4 = value7.substring(index12 + 1);
                                final int index13 = substring4.indexOf(",");
                                final int n5 = boundedCount(Integer.parseInt(substring4.substring(0, index13)), substring4.length() - index13 - 1);
                                String substring5 = substring4.substring(index13 + 1);
                                final String[] array6 = new String[n5];
                                final String[] array7 = new String[n5];
                                for (int k = 0; k < n5; ++k) {
                                    final int index14 = substring5.indexOf("=");
                                    final int index15 = substring5.indexOf(":");
                                    final int index16 = substring5.indexOf(",");
                                    array6[k] = "";
                                    array7[k] = "";
                                    final String substring6 = substring5.substring(0, index14);
                                    array6[k] = stripWhitespace(substring5.substring(index14 + 1, index15));
                                    array7[k] = substring6;
                                    substring5 = substring5.substring(index16 + 1);
                                }
                                if (substring3.equals("11133")) {
                                    TradeLogin.verify_11133 = array6;
                                    TradeLogin.type_11133 = array7;
                                }
                                else if (substring3.equals("11105")) {
                                    TradeLogin.verify_11105 = array6;
                                    TradeLogin.type_11105 = array7;
                                }
                                else if (substring3.equals("11147")) {
                                    TradeLogin.verify_11147 = array6;
                                    TradeLogin.type_11147 = array7;
                                }
                                else if (substring3.equals("11135")) {
                                    TradeLogin.verify_11135 = array6;
                                    TradeLogin.type_11135 = array7;
                                }
                                else if (substring3.equals("11141")) {
                                    TradeLogin.verify_11141 = array6;
                                    TradeLogin.type_11141 = array7;
                                }
                                else if (substring3.equals("11143")) {
                                    TradeLogin.verify_11143 = array6;
                                    TradeLogin.type_11143 = array7;
                                }
                                else if (substring3.equals("11149")) {
                                    TradeLogin.verify_11149 = array6;
                                    TradeLogin.type_11149 = array7;
                                }
                                else if (substring3.equals("11151")) {
                                    TradeLogin.verify_11151 = array6;
                                    TradeLogin.type_11151 = array7;
                                }
                                else if (substring3.equals("11165")) {
                                    TradeLogin.verify_11165 = array6;
                                    TradeLogin.type_11165 = array7;
                                }
                                else if (substring3.equals("11125")) {
                                    TradeLogin.verify_11125 = array6;
                                    TradeLogin.type_11125 = array7;
                                }
                                else if (substring3.equals("11927")) {
                                    TradeLogin.verify_11927 = array6;
                                    TradeLogin.type_11927 = array7;
                                }
                                else if (substring3.equals("11917")) {
                                    TradeLogin.verify_11917 = array6;
                                    TradeLogin.type_11917 = array7;
                                }
                                else if (substring3.equals("12093")) {
                                    TradeLogin.verify_12093 = array6;
                                    TradeLogin.type_12093 = array7;
                                }
                                else if (substring3.equals("12097")) {
                                    TradeLogin.verify_12097 = array6;
                                    TradeLogin.type_12097 = array7;
                                }
                                else if (substring3.equals("12099")) {
                                    TradeLogin.verify_12099 = array6;
                                    TradeLogin.type_12099 = array7;
                                }
                                else if (substring3.equals("11909")) {
                                    TradeLogin.verify_11909 = array6;
                                    TradeLogin.type_11909 = array7;
                                }
                                else if (substring3.equals("11913")) {
                                    TradeLogin.verify_11913 = array6;
                                    TradeLogin.type_11913 = array7;
                                }
                                else if (substring3.equals("11907")) {
                                    TradeLogin.verify_11907 = array6;
                                    TradeLogin.type_11907 = array7;
                                }
                                else if (substring3.equals("11137")) {
                                    TradeLogin.verify_11137 = array6;
                                    TradeLogin.type_11137 = array7;
                                }
                                else if (substring3.equals("12075")) {
                                    TradeLogin.verify_12075 = array6;
                                    TradeLogin.type_12075 = array7;
                                }
                                else if (substring3.equals("12025")) {
                                    TradeLogin.verify_12025 = array6;
                                    TradeLogin.type_12025 = array7;
                                }
                                else if (substring3.equals("11153")) {
                                    TradeLogin.verify_11153 = array6;
                                    TradeLogin.type_11153 = array7;
                                }
                                else if (substring3.equals("12295")) {
                                    TradeLogin.verify_12295 = array6;
                                    TradeLogin.type_12295 = array7;
                                }
                                else if (substring3.equals("12557")) {
                                    TradeLogin.verify_extendpass = array6;
                                    TradeLogin.type_extendpass = array7;
                                }
                                else if (substring3.equals("12133")) {
                                    TradeLogin.verify_12133 = array6;
                                    TradeLogin.type_12133 = array7;
                                }
                                else if (substring3.equals("12131")) {
                                    TradeLogin.verify_12131 = array6;
                                    TradeLogin.type_12131 = array7;
                                }
                                else if (substring3.equals("12139")) {
                                    TradeLogin.verify_12139 = array6;
                                    TradeLogin.type_12139 = array7;
                                }
                                else if (substring3.equals("12143")) {
                                    TradeLogin.verify_12143 = array6;
                                    TradeLogin.type_12143 = array7;
                                }
                                else if (substring3.equals("12123")) {
                                    TradeLogin.verify_12123 = array6;
                                    TradeLogin.type_12123 = array7;
                                }
                                else if (substring3.equals("12127")) {
                                    TradeLogin.verify_12127 = array6;
                                    TradeLogin.type_12127 = array7;
                                }
                                else if (substring3.equals("12029")) {
                                    TradeLogin.verify_12029 = array6;
                                    TradeLogin.type_12029 = array7;
                                }
                                else if (substring3.equals("12141")) {
                                    TradeLogin.verify_12141 = array6;
                                    TradeLogin.type_12141 = array7;
                                }
                                else if (substring3.equals("12155")) {
                                    TradeLogin.verify_12155 = array6;
                                    TradeLogin.type_12155 = array7;
                                }
                                else if (substring3.equals("12153")) {
                                    TradeLogin.verify_12153 = array6;
                                    TradeLogin.type_12153 = array7;
                                }
                                else if (substring3.equals("12145")) {
                                    TradeLogin.verify_12145 = array6;
                                    TradeLogin.type_12145 = array7;
                                }
                                else if (substring3.equals("12051")) {
                                    TradeLogin.verify_12051 = array6;
                                    TradeLogin.type_12051 = array7;
                                }
                                else if (substring3.equals("12147")) {
                                    TradeLogin.verify_12147 = array6;
                                    TradeLogin.type_12147 = array7;
                                }
                                else if (substring3.equals("12149")) {
                                    TradeLogin.verify_12149 = array6;
                                    TradeLogin.type_12149 = array7;
                                }
                                else if (substring3.equals("12181")) {
                                    TradeLogin.verify_12181 = array6;
                                    TradeLogin.type_12181 = array7;
                                }
                                else if (substring3.equals("12253")) {
                                    TradeLogin.verify_12253 = array6;
                                    TradeLogin.type_12253 = array7;
                                }
                                else if (substring3.equals("12255")) {
                                    TradeLogin.verify_12255 = array6;
                                    TradeLogin.type_12255 = array7;
                                }
                                else if (substring3.equals("12327")) {
                                    TradeLogin.verify_12327 = array6;
                                    TradeLogin.type_12327 = array7;
                                }
                                else if (substring3.equals("12323")) {
                                    TradeLogin.verify_12323 = array6;
                                    TradeLogin.type_12323 = array7;
                                }
                                else if (substring3.equals("12325")) {
                                    TradeLogin.verify_12325 = array6;
                                    TradeLogin.type_12325 = array7;
                                }
                                else if (substring3.equals("12321")) {
                                    TradeLogin.verify_12321 = array6;
                                    TradeLogin.type_12321 = array7;
                                }
                                else if (substring3.equals("12353")) {
                                    TradeLogin.verify_12353 = array6;
                                    TradeLogin.type_12353 = array7;
                                }
                                else if (substring3.equals("12369")) {
                                    TradeLogin.verify_12369 = array6;
                                    TradeLogin.type_12369 = array7;
                                }
                                else if (substring3.equals("12371")) {
                                    TradeLogin.verify_12371 = array6;
                                    TradeLogin.type_12371 = array7;
                                }
                                else if (substring3.equals("12301")) {
                                    TradeLogin.verify_12301 = array6;
                                    TradeLogin.type_12301 = array7;
                                }
                                else if (substring3.equals("12241")) {
                                    TradeLogin.verify_12241 = array6;
                                    TradeLogin.type_12241 = array7;
                                }
                                else if (substring3.equals("12351")) {
                                    TradeLogin.verify_12351 = array6;
                                    TradeLogin.type_12351 = array7;
                                }
                                else if (substring3.equals("12415")) {
                                    TradeLogin.verify_12415 = array6;
                                    TradeLogin.type_12415 = array7;
                                }
                                else if (substring3.equals("12559")) {
                                    TradeLogin.verify_12559 = array6;
                                    TradeLogin.type_12559 = array7;
                                }
                                else if (substring3.equals("12511")) {
                                    TradeLogin.verify_12511 = array6;
                                    TradeLogin.type_12511 = array7;
                                }
                                else if (substring3.equals("12523")) {
                                    TradeLogin.verify_12523 = array6;
                                    TradeLogin.type_12523 = array7;
                                }
                                OrderRequests.storeColumns(substring3, array6, array7);
                                StockRequests.storeColumns(substring3, array6, array7);
                                FundRequests.storeColumns(substring3, array6, array7);
                                MarginRequests.storeColumns(substring3, array6, array7);
                                RiskInformation.cacheColumns(substring3, array6, array7);
                                SecurityRequests.storeColumns(substring3, array6, array7);
                                XwrTradeMenu.storeColumnNames(substring3, array6, array7);
                                AccountStore.codeNames[j] = substring3;
                                AccountStore.valueTables[j] = array6;
                                AccountStore.keyTables[j] = array7;
                            }
                            this.accountStore.save(30);
                            this.accountStore.close();
                            this.accountStore.save(31);
                            this.accountStore.close();
                            this.accountStore.save(32);
                            this.accountStore.close();
                            final String[][] array8 = new String[intValue3][3];
                            for (int i = 0; i < intValue3; ++i) {
                                array8[i][0] = parse2.getValue(i + 1, "1021");
                                array8[i][1] = parse2.getValue(i + 1, "1019");
                                array8[i][2] = parse2.getValue(i + 1, "1394");
                            }
                            TradeLogin2.sessionAccounts = array8;
                        }
                    }
                    else {
                        if (networkResponse.getRequestCode() == 3) {
                            TradeEncoder.decodeText(packets[0].getData());
                            final TradePacket parse3 = TradePacket.parse(packets[0].getData());
                            if (!parse3.isSuccess()) {
                                this.showMessage(parse3.getErrorMessage());
                                return;
                            }
                            for (int i = 0, rowCount = parse3.getRowCount(); i < rowCount; ++i) {
                                final String value8 = parse3.getValue(i, "1326");
                                final int index17 = value8.indexOf(",");
                                final String substring7 = value8.substring(0, index17);
                                final String substring8 = value8.substring(index17 + 1);
                                final int index18 = substring8.indexOf(",");
                                final int n6 = boundedCount(Integer.parseInt(substring8.substring(0, index18)), substring8.length() - index18 - 1);
                                String substring9 = substring8.substring(index18 + 1);
                                final String[] array9 = new String[n6];
                                final String[] array10 = new String[n6];
                                for (int l = 0; l < n6; ++l) {
                                    final int index19 = substring9.indexOf("=");
                                    final int index20 = substring9.indexOf(":");
                                    final int index21 = substring9.indexOf(",");
                                    array9[l] = "";
                                    array10[l] = "";
                                    final String substring10 = substring9.substring(0, index19);
                                    array9[l] = stripWhitespace(substring9.substring(index19 + 1, index20));
                                    array10[l] = substring10;
                                    substring9 = substring9.substring(index21 + 1);
                                }
                                if (substring7.equals("11133")) {
                                    TradeLogin.verify_11133 = array9;
                                    TradeLogin.type_11133 = array10;
                                }
                                else if (substring7.equals("11105")) {
                                    TradeLogin.verify_11105 = array9;
                                    TradeLogin.type_11105 = array10;
                                }
                                else if (substring7.equals("11147")) {
                                    TradeLogin.verify_11147 = array9;
                                    TradeLogin.type_11147 = array10;
                                }
                                else if (substring7.equals("11135")) {
                                    TradeLogin.verify_11135 = array9;
                                    TradeLogin.type_11135 = array10;
                                }
                                else if (substring7.equals("11141")) {
                                    TradeLogin.verify_11141 = array9;
                                    TradeLogin.type_11141 = array10;
                                }
                                else if (substring7.equals("11143")) {
                                    TradeLogin.verify_11143 = array9;
                                    TradeLogin.type_11143 = array10;
                                }
                                else if (substring7.equals("11149")) {
                                    TradeLogin.verify_11149 = array9;
                                    TradeLogin.type_11149 = array10;
                                }
                                else if (substring7.equals("11151")) {
                                    TradeLogin.verify_11151 = array9;
                                    TradeLogin.type_11151 = array10;
                                }
                                else if (substring7.equals("11165")) {
                                    TradeLogin.verify_11165 = array9;
                                    TradeLogin.type_11165 = array10;
                                }
                                else if (substring7.equals("11125")) {
                                    TradeLogin.verify_11125 = array9;
                                    TradeLogin.type_11125 = array10;
                                }
                                else if (substring7.equals("11927")) {
                                    TradeLogin.verify_11927 = array9;
                                    TradeLogin.type_11927 = array10;
                                }
                                else if (substring7.equals("11917")) {
                                    TradeLogin.verify_11917 = array9;
                                    TradeLogin.type_11917 = array10;
                                }
                                else if (substring7.equals("12093")) {
                                    TradeLogin.verify_12093 = array9;
                                    TradeLogin.type_12093 = array10;
                                }
                                else if (substring7.equals("12097")) {
                                    TradeLogin.verify_12097 = array9;
                                    TradeLogin.type_12097 = array10;
                                }
                                else if (substring7.equals("12099")) {
                                    TradeLogin.verify_12099 = array9;
                                    TradeLogin.type_12099 = array10;
                                }
                                else if (substring7.equals("11909")) {
                                    TradeLogin.verify_11909 = array9;
                                    TradeLogin.type_11909 = array10;
                                }
                                else if (substring7.equals("11913")) {
                                    TradeLogin.verify_11913 = array9;
                                    TradeLogin.type_11913 = array10;
                                }
                                else if (substring7.equals("11907")) {
                                    TradeLogin.verify_11907 = array9;
                                    TradeLogin.type_11907 = array10;
                                }
                                else if (substring7.equals("11137")) {
                                    TradeLogin.verify_11137 = array9;
                                    TradeLogin.type_11137 = array10;
                                }
                                else if (substring7.equals("12075")) {
                                    TradeLogin.verify_12075 = array9;
                                    TradeLogin.type_12075 = array10;
                                }
                                else if (substring7.equals("12025")) {
                                    TradeLogin.verify_12025 = array9;
                                    TradeLogin.type_12025 = array10;
                                }
                                else if (substring7.equals("11153")) {
                                    TradeLogin.verify_11153 = array9;
                                    TradeLogin.type_11153 = array10;
                                }
                                else if (substring7.equals("12295")) {
                                    TradeLogin.verify_12295 = array9;
                                    TradeLogin.type_12295 = array10;
                                }
                                else if (substring7.equals("12557")) {
                                    TradeLogin.verify_extendpass = array9;
                                    TradeLogin.type_extendpass = array10;
                                }
                                else if (substring7.equals("12133")) {
                                    TradeLogin.verify_12133 = array9;
                                    TradeLogin.type_12133 = array10;
                                }
                                else if (substring7.equals("12131")) {
                                    TradeLogin.verify_12131 = array9;
                                    TradeLogin.type_12131 = array10;
                                }
                                else if (substring7.equals("12139")) {
                                    TradeLogin.verify_12139 = array9;
                                    TradeLogin.type_12139 = array10;
                                }
                                else if (substring7.equals("12143")) {
                                    TradeLogin.verify_12143 = array9;
                                    TradeLogin.type_12143 = array10;
                                }
                                else if (substring7.equals("12123")) {
                                    TradeLogin.verify_12123 = array9;
                                    TradeLogin.type_12123 = array10;
                                }
                                else if (substring7.equals("12127")) {
                                    TradeLogin.verify_12127 = array9;
                                    TradeLogin.type_12127 = array10;
                                }
                                else if (substring7.equals("12029")) {
                                    TradeLogin.verify_12029 = array9;
                                    TradeLogin.type_12029 = array10;
                                }
                                else if (substring7.equals("12141")) {
                                    TradeLogin.verify_12141 = array9;
                                    TradeLogin.type_12141 = array10;
                                }
                                else if (substring7.equals("12155")) {
                                    TradeLogin.verify_12155 = array9;
                                    TradeLogin.type_12155 = array10;
                                }
                                else if (substring7.equals("12153")) {
                                    TradeLogin.verify_12153 = array9;
                                    TradeLogin.type_12153 = array10;
                                }
                                else if (substring7.equals("12145")) {
                                    TradeLogin.verify_12145 = array9;
                                    TradeLogin.type_12145 = array10;
                                }
                                else if (substring7.equals("12051")) {
                                    TradeLogin.verify_12051 = array9;
                                    TradeLogin.type_12051 = array10;
                                }
                                else if (substring7.equals("12147")) {
                                    TradeLogin.verify_12147 = array9;
                                    TradeLogin.type_12147 = array10;
                                }
                                else if (substring7.equals("12149")) {
                                    TradeLogin.verify_12149 = array9;
                                    TradeLogin.type_12149 = array10;
                                }
                                else if (substring7.equals("12181")) {
                                    TradeLogin.verify_12181 = array9;
                                    TradeLogin.type_12181 = array10;
                                }
                                else if (substring7.equals("12253")) {
                                    TradeLogin.verify_12253 = array9;
                                    TradeLogin.type_12253 = array10;
                                }
                                else if (substring7.equals("12255")) {
                                    TradeLogin.verify_12255 = array9;
                                    TradeLogin.type_12255 = array10;
                                }
                                else if (substring7.equals("12327")) {
                                    TradeLogin.verify_12327 = array9;
                                    TradeLogin.type_12327 = array10;
                                }
                                else if (substring7.equals("12323")) {
                                    TradeLogin.verify_12323 = array9;
                                    TradeLogin.type_12323 = array10;
                                }
                                else if (substring7.equals("12325")) {
                                    TradeLogin.verify_12325 = array9;
                                    TradeLogin.type_12325 = array10;
                                }
                                else if (substring7.equals("12321")) {
                                    TradeLogin.verify_12321 = array9;
                                    TradeLogin.type_12321 = array10;
                                }
                                else if (substring7.equals("12353")) {
                                    TradeLogin.verify_12353 = array9;
                                    TradeLogin.type_12353 = array10;
                                }
                                else if (substring7.equals("12369")) {
                                    TradeLogin.verify_12369 = array9;
                                    TradeLogin.type_12369 = array10;
                                }
                                else if (substring7.equals("12371")) {
                                    TradeLogin.verify_12371 = array9;
                                    TradeLogin.type_12371 = array10;
                                }
                                else if (substring7.equals("12301")) {
                                    TradeLogin.verify_12301 = array9;
                                    TradeLogin.type_12301 = array10;
                                }
                                else if (substring7.equals("12241")) {
                                    TradeLogin.verify_12241 = array9;
                                    TradeLogin.type_12241 = array10;
                                }
                                else if (substring7.equals("12351")) {
                                    TradeLogin.verify_12351 = array9;
                                    TradeLogin.type_12351 = array10;
                                }
                                else if (substring7.equals("12415")) {
                                    TradeLogin.verify_12415 = array9;
                                    TradeLogin.type_12415 = array10;
                                }
                                else if (substring7.equals("12559")) {
                                    TradeLogin.verify_12559 = array9;
                                    TradeLogin.type_12559 = array10;
                                }
                                else if (substring7.equals("12511")) {
                                    TradeLogin.verify_12511 = array9;
                                    TradeLogin.type_12511 = array10;
                                }
                                else if (substring7.equals("12523")) {
                                    TradeLogin.verify_12523 = array9;
                                    TradeLogin.type_12523 = array10;
                                }
                                OrderRequests.storeColumns(substring7, array9, array10);
                                StockRequests.storeColumns(substring7, array9, array10);
                                FundRequests.storeColumns(substring7, array9, array10);
                                MarginRequests.storeColumns(substring7, array9, array10);
                                RiskInformation.cacheColumns(substring7, array9, array10);
                                SecurityRequests.storeColumns(substring7, array9, array10);
                            }
                            // the refreshed columns are in place: the 13006 check finishes the login
                            this.pendingAccountCheck = true;
                            return;
                        }
                        if (networkResponse.getRequestCode() != 2) {
                            return;
                        }
                        TradeEncoder.decodeText(packets[0].getData());
                        final TradePacket parse4 = TradePacket.parse(packets[0].getData());
                        if (!parse4.isSuccess()) {
                            this.showMessage(parse4.getErrorMessage());
                            TradeLogin2.saveSession(null);
                            return;
                        }
                    }
                    this.finishLogin();
                }
            }
        }
    }

    public final void requestRiskCheck() {
        final String s = AccountStore.credentials[0];
        final String s2 = AccountStore.credentials[1];
        final TradePacket tradePacket = new TradePacket("13008").put("2000", "").put("2002", s)
                .put("2007", s2).put("32003", "-1");
        final RequestItem[] array = { new RequestItem(tradePacket.toBytes()) };
        this.sendRequest(new NetworkRequest(array, 21000, 3034), 5);
    }

    @Override
    public final void onTimer() {
        if (this.pendingAccountCheck) {
            this.account.getText().toString();
            final String typeCode = this.accountTypeCodeFor(this.account_type.getSelectedItem().toString());
            final TradePacket tradePacket = new TradePacket("13006").put("2002", AccountStore.credentials[0])
                    .put("2007", AccountStore.credentials[1]).put("1021", typeCode)
                    .put("1016", (this.presetAccount == null) ? TradeLogin.lastAccount : this.presetAccount)
                    .put("1019", (this.presetAccount == null) ? TradeLogin.lastAccount : this.presetAccount)
                    .put("1005", this.departCode);
            final RequestItem[] array = { new RequestItem(tradePacket.toBytes()) };
            this.sendRequest(new NetworkRequest(array, 21000, this.screenId), 2);
            this.pendingAccountCheck = false;
        }
        if (this.pendingColumnRequest) {
            TradeLogin.verify_11133 = null;
            TradeLogin.type_11133 = null;
            TradeLogin.verify_11105 = null;
            TradeLogin.type_11105 = null;
            TradeLogin.verify_11147 = null;
            TradeLogin.type_11147 = null;
            TradeLogin.verify_11135 = null;
            TradeLogin.type_11135 = null;
            TradeLogin.verify_11141 = null;
            TradeLogin.type_11141 = null;
            TradeLogin.verify_11143 = null;
            TradeLogin.type_11143 = null;
            TradeLogin.verify_11149 = null;
            TradeLogin.type_11149 = null;
            TradeLogin.verify_11151 = null;
            TradeLogin.type_11151 = null;
            TradeLogin.verify_11165 = null;
            TradeLogin.type_11165 = null;
            TradeLogin.verify_11125 = null;
            TradeLogin.type_11125 = null;
            TradeLogin.verify_11927 = null;
            TradeLogin.type_11927 = null;
            TradeLogin.verify_11917 = null;
            TradeLogin.type_11917 = null;
            TradeLogin.verify_11909 = null;
            TradeLogin.type_11909 = null;
            TradeLogin.verify_11913 = null;
            TradeLogin.type_11913 = null;
            TradeLogin.verify_12093 = null;
            TradeLogin.type_12093 = null;
            TradeLogin.verify_12097 = null;
            TradeLogin.type_12097 = null;
            TradeLogin.verify_12099 = null;
            TradeLogin.type_12099 = null;
            TradeLogin.verify_11907 = null;
            TradeLogin.type_11907 = null;
            TradeLogin.verify_11137 = null;
            TradeLogin.type_11137 = null;
            TradeLogin.verify_12075 = null;
            TradeLogin.type_12075 = null;
            TradeLogin.verify_12025 = null;
            TradeLogin.type_12025 = null;
            final TradePacket packet = TradeLogin2.createPacket("12064").put("1325", "21,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,12093,12099,12097,11927,12075,12025,");
            final RequestItem[] array2 = { new RequestItem(packet.toBytes()) };
            this.sendRequest(new NetworkRequest(array2, 21000, this.screenId), 3);
            this.pendingColumnRequest = false;
        }
    }

    public final String accountTypeCodeFor(final String s) {
        for (int i = 0; i < this.accountTypeList.length; ++i) {
            if (this.accountTypeList[i][0].equals(s) || this.accountTypeList[i][1].equals(s)) {
                return this.accountTypeList[i][0];
            }
        }
        return "无";
    }

    @Override
    public final void onWindowPause() {
    }

    @Override
    public final void onNetError() {
        if (this.skipAccountTypeRequest) {
            this.skipAccountTypeRequest = false;
        }
    }

    @Override
    public final void onBackToMain() {
        final Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        this.startScreen(MainMenuScreen.class, bundle);
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        int rowCount = 1;
        super.onWindowFocusChanged(hasFocus);
        if (TradeLogin.loginState == 0) {
            rowCount = this.shareAccounts.size();
        }
        else if (TradeLogin.loginState == 1) {
            rowCount = this.creditAccounts.size();
        }
        int height = rowCount * this.dropdown.getHeight() + 30;
        final int width = this.dropdown.getWidth();
        if (height < 50) {
            height = 50;
        }
        this.dc.setHeight(height);
        this.dc.setWidth(width);
    }
}
