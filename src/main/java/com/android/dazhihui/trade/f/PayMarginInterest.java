/*
 * Runs a trading screen that pays off outstanding interest and fees. initViews binds the layout's
 * views and button listeners, then sends the outstanding-amount query. handleResponse takes that
 * query's reply under request id 2, fills the text fields, stores the three amounts in dueAmounts
 * and only then sets up the repayment-type spinner. showConfirmDialog builds its message from
 * selectedType, dueAmounts and the typed amount. sendRepayment posts the repayment under request
 * id 3, and handleResponse shows that reply's result as a message. repayTypes, amountLabels and
 * dueAmounts share one index, held in selectedType.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

public class PayMarginInterest extends WindowsManager {
  TextView listValue1;
  
  TextView totalFeeText;
  
  TextView interestText;
  
  TextView feeText;
  
  TextView amountLabelText;
  
  EditText editText1;
  
  EditText dueAmountEdit;
  
  EditText editText5;
  
  EditText amountEdit;
  
  Button cancelButton;
  
  Button confirmButton;
  
  Spinner repayTypeSpinner;
  
  /**
   * Row 0 amounts in the order total, interest, fee. It stays null until a successful reply to
   * request 2, so showConfirmDialog relies on that reply having arrived.
   */
  String[] dueAmounts;
  
  /**
   * Index into repayTypes, amountLabels and dueAmounts, and the input to sendRepayment's type
   * mapping. As an int field it starts at 0, the first entry.
   */
  int selectedType;
  
  /**
   * Limits the automatic re-send of the query to one per screen instance, because nothing here
   * ever resets it to false.
   */
  boolean interestRetried;
  
  private final String[] repayTypes = new String[] { "全部归还", "仅还利息", "仅还费用" };
  
  final String[] amountLabels = new String[] { "息费总额:\t", "应还利息:\t", "应还费用:\t" };
  
  @Override
  public final void handleResponse(NetworkResponse response) {
    RequestItem[] items = response.getRequestItems();
    // Replies with this code are dropped before the null check, so they neither retry nor show an
    // error.
    if (response.getRequestCode() == -1369)
      return; 
    if (items == null) {
      // An empty reply to the interest query re-sends the query once. A second one, like any other
      // empty reply, only shows the connection-failure message.
      if (response.getRequestCode() == 2 && !interestRetried) {
        interestRetried = true;
        requestInterestInfo();
      } else {
        showMessage("　　连接失败，请重试!");
      } 
      return;
    } 
    if (response.getRequestCode() == 2) {
      TradePacket packet = TradePacket.parse(items[0].getData());
      if (!packet.isSuccess()) {
        showMessage(packet.getErrorMessage());
        return;
      } 
      if (packet.getRowCount() == 0) {
        showMessage("数据异常");
        return;
      } 
      // Only row 0 is read and any further rows are ignored. The value read here is shown twice,
      // in listValue1 and in editText1.
      String listValue = packet.getValue(0, "1017");
      String editValue = packet.getValue(0, "1078");
      String totalFee = packet.getValue(0, "1986");
      String interest = packet.getValue(0, "1987");
      String fee = packet.getValue(0, "1988");
      this.dueAmounts = new String[] { totalFee, interest, fee };
      this.listValue1.setText(listValue);
      this.editText1.setText(listValue);
      this.editText5.setText(editValue);
      this.totalFeeText.setText(totalFee);
      this.interestText.setText(interest);
      this.feeText.setText(fee);
      // The spinner is looked up and wired here, not in initViews, so it has no adapter or
      // listener until the query succeeds. Each later successful reply installs a fresh adapter
      // and listener.
      this.repayTypeSpinner = (Spinner)findViewById(R.id.Spinner2);
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.repayTypes);
      this.repayTypeSpinner.setAdapter(adapter);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.repayTypeSpinner.setOnItemSelectedListener(new RepayTypeSelectedListener(this));
    } else if (response.getRequestCode() == 3) {
      TradePacket packet = TradePacket.parse(items[0].getData());
      // A successful reply without rows is a data error; a failure shows its own message.
      if (packet.getRowCount() == 0 && packet.isSuccess()) {
        showMessage("数据异常");
        return;
      } 
      if (!packet.isSuccess()) {
        showMessage(packet.getErrorMessage());
        return;
      } 
      // On success the message is the fixed prefix followed by field 1042 of row 0.
      showMessage("操作结果：" + packet.getValue(0, "1042"));
    } 
  }
  
  @Override
  public final void handleMenuItem(int id) {}
  
  @Override
  public final void initViews() {
    setContentView(R.layout.paymargininterest_layout);
    CustomTitle customTitle = (CustomTitle)findViewById(R.id.mainmenu_upbar);
    customTitle.setTitleText("归还融券息费");
    this.amountLabelText = (TextView)findViewById(R.id.TextView4);
    this.listValue1 = (TextView)findViewById(R.id.list_value1);
    this.totalFeeText = (TextView)findViewById(R.id.list_value2);
    this.interestText = (TextView)findViewById(R.id.list_value3);
    this.feeText = (TextView)findViewById(R.id.list_value4);
    this.editText1 = (EditText)findViewById(R.id.EditText1);
    this.amountEdit = (EditText)findViewById(R.id.EditText3);
    this.dueAmountEdit = (EditText)findViewById(R.id.EditText4);
    this.editText5 = (EditText)findViewById(R.id.EditText5);
    this.cancelButton = (Button)findViewById(R.id.cancel);
    this.cancelButton.setOnClickListener(new CancelClickListener(this));
    this.confirmButton = (Button)findViewById(R.id.sure);
    this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    // The query is sent last, after every view is bound, because its reply writes into those
    // views.
    requestInterestInfo();
  }
  
  @Override
  public final void onCreateMenu(Menu menu) {}
  
  @Override
  public final void onTimer() {}
  
  @Override
  public final void onWindowPause() {}
  
  @Override
  public final void onNetError() {}
  
  public final void clearAmount() {
    this.amountEdit.setText("");
  }
  
  // Queries the outstanding interest and fees; the reply arrives with request id 2.
  private void requestInterestInfo() {
    TradePacket packet = TradeLogin2.createPacket("12472").put("1552", "1");
    RequestItem[] items = { new RequestItem(packet.toBytes()) };
    NetworkRequest request = new NetworkRequest(items, 21000, this.screenId);
    sendRequest(request, 2);
  }
  
  // Submits the repayment; the reply arrives with request id 3.
  void sendRepayment() {
    int repayType;
    // Maps the spinner position to the request's repayment type code.
    switch (this.selectedType) {
      case 0:
        repayType = 0;
        break;
      // Positions 1 and 2 are swapped: position 1 sends code 2 and position 2 sends code 1.
      // Position 0 and any out-of-range value send 0.
      case 1:
        repayType = 2;
        break;
      case 2:
        repayType = 1;
        break;
      default:
        repayType = 0;
        break;
    } 
    // The amount is sent as the raw field text, with no parsing or conversion here.
    String amount = this.amountEdit.getText().toString();
    TradePacket packet = TradeLogin2.createPacket("12026").put("1026", "7").put("1019", "")
        .put("1021", "").put("1036", "").put("1041", amount).put("1040", "").put("1558", repayType);
    RequestItem[] items = { new RequestItem(packet.toBytes()) };
    sendRequest(new NetworkRequest(items, 21000, this.screenId), 3);
  }
  
  public final void showConfirmDialog() {
    // For example, with selectedType 1 the message joins amountLabels[1], the interest value from
    // the query, a newline, and then the typed amount.
    String str = this.amountLabels[this.selectedType] + this.dueAmounts[this.selectedType] + "\n本次操作还款金额为" + this.amountEdit.getText().toString();
    (new AlertDialog.Builder(this)).setTitle("您确认付款吗？").setMessage(str).setPositiveButton(R.string.confirm, new ConfirmDialogListener(this)).setNegativeButton(R.string.cancel, new CancelDialogListener(this)).show();
  }
}
