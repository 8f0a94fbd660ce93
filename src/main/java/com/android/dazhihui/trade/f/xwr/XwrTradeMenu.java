/*
 * Shows the menu for one trade module and keeps, in static fields, the column titles and field ids
 * used to show this module's query results. initViews fills any of those arrays that are still
 * null with built-in defaults. storeColumnNames replaces them per request type, so values stored
 * earlier survive later visits to this screen. A tap on a menu row goes to handleMenuItem, which
 * opens the matching screen and passes a screenId (plus a flag for some items) in a Bundle. Static
 * helpers add this module's request numbers to field 1325 of a packet, add days to a date string
 * and map loan-type codes to names.
 */
package com.android.dazhihui.trade.f.xwr;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 小微融主菜单界面
 */
public class XwrTradeMenu extends WindowsManager{
	
	/**
	 * handleMenuItem compares names against these fields, while menuItems copies them when an
	 * instance is built. Changing a name after that splits the two, and the changed item no longer
	 * matches any branch.
	 */
	public static String xiaoWeiRongName = "小微融";//小微融菜单名称
	public static String creditAuthName = "征信授信";
	public static String pledgeFinanceName = "质押融资";
	public static String supplementPledgeName = "补充质押";
	public static String repurchaseApplyName = "购回申请";
	public static String quotaInfoQueryName = "额度信息查询";
	public static String underlyingSecurityQueryName = "标的证券查询";
	public static String productInfoQueryName = "品种信息查询";
	public static String todayFinanceApplyQueryName = "当日融资申请查询";
	public static String financeContractQueryName = "融资合约查询";
	public static String settledFinanceContractQueryName = "已了结融资合约查询";
	public static String pledgeDetailQueryName = "质押明细查询";
	public static String xiaoweiRongAgreementName = "小微融协议签署";
	/**
	 * 12729返回包的列标题
	 */
	public static String[] limitTitles = null;
	/**
	 * 12729返回包的列标题对应的field id
	 */
	public static String[] limitFieldIds = null;
	
	/**
	 * 12733返回包的列标题
	 */
	public static String[] accountTitles = null;
	/**
	 * 12733返回包的列标题对应的field id
	 */
	public static String[] accountFieldIds = null;
	/**
	 * 12731返回包的列标题
	 */
	public static String[] productTitles = null;
	/**
	 * 12731返回包的列标题对应的field id
	 */
	public static String[] productFieldIds = null;
	
	/**
	 * 12735返回包的列标题
	 */
	public static String[] entrustTitles = null;
	/**
	 * 12735返回包的列标题对应的field id
	 */
	public static String[] entrustFieldIds = null;
	/**
	 * 12739返回包的列标题
	 */
	public static String[] repurchaseTitles = null;
	/**
	 * 12739返回包的列标题对应的field id
	 */
	public static String[] repurchaseFieldIds = null;
	/**
	 * 12737返回包的列标题
	 */
	public static String[] pledgeTitles = null;
	/**
	 * 12737返回包的列标题对应的field id
	 */
	public static String[] pledgeFieldIds = null;
	/**
	 * 12741返回包的列标题
	 */
	public static String[] contractTitles = null;
	/**
	 * 12741返回包的列标题对应的field id
	 */
	public static String[] contractFieldIds = null;
	/**
	 * 12743返回包的列标题
	 */
	public static String[] detailTitles = null;
	/**
	 * 12743返回包的列标题对应的field id
	 */
	public static String[] detailFieldIds = null;
	/**
	 * 持仓查询(12771)返回包的列标题
	 */
	public static String[] holdingTitles = null;
	/**
	 * 持仓查询(12771)返回包的列标题对应的field id
	 */
	public static String[] holdingFieldIds = null;
	
	
	
	public static boolean statusFlag = false;
	/**
	 * Defaults to true. When false, the credit authorization item shows a dialog instead of
	 * opening a screen.
	 */
	public static boolean isPersonalCustomer = true;
	public static boolean optionFlag = false;
	public static boolean modeFlag = false;
	public static boolean stateFlag = false;
	/**
	 * 标题栏
	 */
	private CustomTitle titleBar;
	/**
	 * 小微融交易操作Item名称
	 */
	private String[] menuItems = {
			creditAuthName,
			pledgeFinanceName, 
			supplementPledgeName, 
			repurchaseApplyName,
			quotaInfoQueryName, 
			underlyingSecurityQueryName, 
			productInfoQueryName,
			todayFinanceApplyQueryName,
			financeContractQueryName, 
			settledFinanceContractQueryName,
			pledgeDetailQueryName
			};

	/**
	 * Sets up the layout and list, then fills each column array that is still null. Each titles
	 * array pairs index by index with its field id array, so both of a pair must keep the same
	 * length and order; the built-in pairs are 5, 7, 10, 20, 17, 20, 7, 18 and 16 long.
	 */
	@Override
	public final void initViews() {
		// The layout must be set before findViewById, or the lookups below return null.
		setContentView(R.layout.trademenu_layout);
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText(xiaoWeiRongName);
		ListView mListView = (ListView) findViewById(R.id.TradeMenu_ListView);
		// The adapter shows menuItems in array order, and the click listener relies on that order
		// to map a row position back to a name.
		MenuAdapter adapter = new MenuAdapter(XwrTradeMenu.this, menuItems);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new TradeMenuItemClickListener());
		
		
		// The null check keeps arrays already set by storeColumnNames, so returning to this menu
		// does not overwrite them with the defaults.
		if(limitTitles == null){
			limitTitles = new String[]{"审批额度",
					"已用额度",
					"当日申请额度",
					"当日购回额度",
					"信用系数"
			};
		}
		if(limitFieldIds == null){
			limitFieldIds = new String[]{
					"2478",
					"1882",
					"2442",
					"2443",
					"2440"
			};
		}
		
		if(accountTitles == null){
			accountTitles = new String[]{"帐号类别",
					"证券代码",
					"证券名称",
					"融资方式",
					"价格类型",
					"折算率",
					"折算价格"
			};
		}
		
		if(accountFieldIds == null){
			accountFieldIds = new String[]{
					"1021",
					"1036",
					"1037",
					"2427",
					"2441",
					"1978",
					"2444"
			};
		}
		
		if(productTitles == null){
			productTitles = new String[]{"初始交易日期",
					"品种代码",
					"品种名称",
					"品种天数",
					"到期利率",
					"提前终止利率",
					"延期标识",
					"购回标志",
					"融资方式",
					"信用系数"
			};
		}
		
		if(productFieldIds == null){
			productFieldIds = new String[]{
					"2432",
					"1878",
					"1879",
					"1880",
					"1683",
					"1684",
					"1883",
					"2429",
					"2427",
					"2440"
			};
		}
		
		// The default entrust pair and pledge pair hold the same 20 columns in the same order.
		if(entrustTitles ==null){
			entrustTitles = new String[]{"交易日期", 
					"委托编号",
					"帐号类别",
					"股东代码",
					"证券代码", 
					"证券名称", 
					"质押数量", 
					"融资金额", 
					"融资方式",
					"品种代码",
					"品种名称", 
					"到期利率",
					"提前终止利率",
					"购回交易日期",
					"购回交易金额",
					"到期利息",
					"购回标志",
					"延期标识",
					"融资期限",
					"折算价格"
					};
		}
		if(entrustFieldIds == null){
			entrustFieldIds = new String[]{
					"1877",
					"1042",
					"1021",
					"1019",
					"1036",
					"1037",
					"2431",
					"1730",
					"2427",
					"1878",
					"1879",
					"1683",
					"1684",
					"2434",
					"2435",
					"2445",
					"2429",
					"1883",
					"2446",
					"2444"
					};
		}
		
		if(repurchaseTitles == null){
			repurchaseTitles = new String[]{
					"交易日期",
					"购回交易日期",
					"购回交易金额",
					"帐号类别",
					"合同编号",
					"融资金额",
					"品种代码",
					"品种名称",
					"融资期限",
					"到期利率",
					"提前终止利率",
					"融资方式",
					"到期利息",
					"购回标志",
					"延期标识",
					"合约状态",
					"最新市值"
			};
		}
		if(repurchaseFieldIds == null){
			repurchaseFieldIds = new String[]{
					"1877",
					"2434",
					"2435",
					"1021",
					"1771",
					"1730",
					"1878",
					"1879",
					"2446",
					"1683",
					"1684",
					"2427",
					"2445",
					"2429",
					"1883",
					"1955",
					"1065"
			};
		}
		
		if(pledgeTitles == null){
			pledgeTitles = new String[]{
					"交易日期",
					"委托编号",
					"帐号类别",
					"股东代码",
					"证券代码", 
					"证券名称", 
					"质押数量", 
					"融资金额", 
					"融资方式",
					"品种代码",
					"品种名称", 
					"到期利率",
					"提前终止利率",
					"购回交易日期",
					"购回交易金额",
					"到期利息",
					"购回标志",
					"延期标识",
					"融资期限",
					"折算价格"
					};
		}
		if(pledgeFieldIds == null){
			pledgeFieldIds = new String[]{
					"1877",
					"1042",
					"1021",
					"1019",
					"1036",
					"1037",
					"2431",
					"1730",
					"2427",
					"1878",
					"1879",
					"1683",
					"1684",
					"2434",
					"2435",
					"2445",
					"2429",
					"1883",
					"2446",
					"2444"
					};
		}
		
		if(contractTitles ==null){
			contractTitles = new String[]{"交易日期", 
					"初始交易日期",
					"帐号类别",
					"证券代码",
					"合同编号", 
					"质押数量", 
					"合约状态"
					};
		}
		if(contractFieldIds == null){
			contractFieldIds = new String[]{
					"1877",
					"2432",
					"1021",
					"1036",
					"1771",
					"2431",
					"1955"
					};
		}
		
		
		
		// The default detail pair is the repurchase pair with one more column at the end, making
		// 18 against 17.
		if(detailTitles ==null){
			detailTitles = new String[]{"交易日期", 
					"购回交易日期",
					"购回交易金额",
					"帐号类别",
					"合同编号",
					"融资金额",
					"品种代码",
					"品种名称",
					"融资期限",
					"到期利率",
					"提前终止利率",
					"融资方式",
					"到期利息",
					"购回标志",
					"延期标识",
					"合约状态",
					"最新市值",
					"撤单回调参数"
					};
		}
		if(detailFieldIds == null){
			detailFieldIds = new String[]{
					"1877",
					"2434",
					"2435",
					"1021",
					"1771",
					"1730",
					"1878",
					"1879",
					"2446",
					"1683",
					"1684",
					"2427",
					"2445",
					"2429",
					"1883",
					"1955",
					"1065",
					"1800"
					};
		}
		
		
		// The holding pair matches request 12771, the first number that buildRequest appends.
		if(holdingTitles ==null){
			holdingTitles = new String[]{
					"证券代码",
					"证券名称", 
					"证券数量", 
					"可卖数量", 
					"冻结数量", 
					"在途数量",
					"成本价格", 
					"当前价",
					"最新市值",
					"总成本金额",
					"浮动盈亏",
					"盈亏比例",
					"股东代码", 
					"币种",
					"帐号类别",
					"交易所名称"
					};
		}
		
		if(holdingFieldIds == null){
			holdingFieldIds = new String[]{
					"1036",
					"1037",
					"1060",
					"1061",
					"1052",
					"1554",
					"1062",
					"1181",			
					"1065",
					"1566",
					"1064",
					"1320",
					"1019",
					"1028",
					"1021",
					"1004"
					};
		}
		
	}

	@Override
	public final void onWindowPause() {

	}

	/**
	 * 单击某个menu项的事件处理
	 */
	private class TradeMenuItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes straight into menuItems, so the row order and array order must
			// agree.
			handleMenuItem(XwrTradeMenu.this, menuItems[position]);
		}
		
	}

	/**
	 * 根据菜单项名称打开对应的界面
	 */
	public final void handleMenuItem(WindowsManager manager, String optionName){
		// The branches match by string equality, and a name that matches none of them does
		// nothing.
		if(optionName.equals(creditAuthName)){//征信授信
			if(isPersonalCustomer){
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				manager.startScreen(XwrZxsx.class, bundle);
			}else{//非个人客户的情况下，需柜台办理授信操作
				// The dialog is built with this menu window as its context, even when another
				// manager is passed in.
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("信息提示")
					.setMessage("非个人客户，需柜台办理授信操作！ ")
					.setPositiveButton("确认", null)
					.show();
			}
		}else if(optionName.equals(pledgeFinanceName)){//质押融资
			// Pledge financing and product info both open XwrQuiry with screenId 12730; only this
			// branch adds the iszyrz flag.
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 12730);
			bundle.putBoolean("iszyrz", true);
			manager.startScreen(XwrQuiry.class, bundle);
		}else if (optionName.equals(supplementPledgeName)) {//补充质押
			manager.startScreen(XwrEntrustBczy.class);
		}else if (optionName.equals(repurchaseApplyName)) {//购回申请
			manager.startScreen(XwrEntrustGhsq.class);
		}else if (optionName.equals(quotaInfoQueryName)) {//额度信息查询
			// Quota info is the only query item that opens XwrQuiry2 instead of XwrQuiry.
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 12728);
			manager.startScreen(XwrQuiry2.class, bundle);
		}else if (optionName.equals(underlyingSecurityQueryName)) {//标的证券查询
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 12732);
			manager.startScreen(XwrQuiry.class, bundle);
		}else if (optionName.equals(productInfoQueryName)) {//品种信息查询
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 12730);
			manager.startScreen(XwrQuiry.class, bundle);
		}else if (optionName.equals(financeContractQueryName)) {//融资合约查询
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 12738);
			manager.startScreen(XwrQuiry.class, bundle);
		}else if (optionName.equals(todayFinanceApplyQueryName)) {//当日融资申请查询
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 12734);
			manager.startScreen(XwrQuiry.class, bundle);
		} else if(optionName.equals(settledFinanceContractQueryName)) {//已了结融资合约查询
			// Shares screenId 12738 with the finance contract query; the isyljrzcx flag is the
			// only difference between the two bundles.
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 12738);
			bundle.putBoolean("isyljrzcx", true);
			manager.startScreen(XwrQuiry.class, bundle);
		}else if(optionName.equals(pledgeDetailQueryName)){//质押明细查询
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 12740);
			manager.startScreen(XwrQuiry.class, bundle);
		}
		
	}

	/**
	 * The timer, menu, network error and response hooks below have empty bodies, so this screen
	 * does no polling and handles no network data itself.
	 */
	@Override
	public final void onTimer() {
	
	}

	@Override
	public final void onCreateMenu(Menu menu) {

	}

	@Override
	public final void handleMenuItem(int menuType) {

	}
	@Override
	public final void onNetError() {

	}
	@Override
	public final void handleResponse(NetworkResponse response) {
	
	}
	
	/**
	 * 在1325字段中追加小微融各查询包的请求号，并将其中的数目加9
	 * @param packet 请求包
	 * @return 修改后的请求包
	 */
	public static TradePacket buildRequest(TradePacket packet){
		// The value must be non-null, contain a comma and have an integer before it. A null value
		// throws NullPointerException, a missing comma makes substring throw, and a non-numeric
		// count throws NumberFormatException.
		String s = packet.getValue("1325");
		int index = s.indexOf(",");
		int times = Integer.valueOf(s.substring(0, index));
		String rest = s.substring(index + 1, s.length());
		// Holds exactly nine request numbers, which is why the count below goes up by 9. For
		// example, "3,a,b" becomes "12,a,b,12771,12729,...,12743".
		String para = "12771,12729,12733,12731,12735,12739,12737,12741,12743";
		StringBuilder paraStr = new StringBuilder();
		paraStr.append(times + 9).append(",");
		paraStr.append(rest).append(",").append(para);
		// The packet is changed in place and also returned, so callers may use either reference.
		packet.put("1325", paraStr.toString());
		return packet;
	}
	
	/**
	 * 在起始日期上加上一定天数
	 * @param dateStr 起始日期，格式为yyyyMMdd或yyyy-MM-dd
	 * @param n 相加的天数
	 * @return 与起始日期相加的n天后对应的日期，格式为yyyyMMdd；参数无效时返回null
	 */
	public static String addDaysToDate(String dateStr, String n){
		// A null date or day count gives null rather than an exception.
		if(dateStr == null || n == null){
			return null;
		}
		int num = 0;
		try{
			// Any text Integer.valueOf rejects, such as "7 " with a space or an empty string,
			// returns null. A negative count moves the date backwards.
			num = Integer.valueOf(n);
		}catch(Exception e){
			return null;
		}
		Calendar c = Calendar.getInstance();
		java.util.Date d = null;
		try {
			// Any hyphen picks the dashed pattern. Other input is parsed as eight digits, and
			// parsing may still accept loose input because SimpleDateFormat is lenient by default.
			if(dateStr.contains("-")){//显示格式为yyyy-MM-dd的情况
				d = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
			}else{//显示格式为yyyyMMdd的情况
				d = new SimpleDateFormat("yyyyMMdd").parse(dateStr);
			}
		} catch (ParseException e1) {
			// A parse failure is only printed; d stays null and the next check returns null.
			e1.printStackTrace();
		}
		if(d == null){
			return null;
		}
		c.setTime(d);
		int day = c.get(Calendar.DATE);
		// Calendar is lenient by default, so a day past the month end rolls over. Day 30 plus 3 in
		// a 31-day month gives day 2 of the next month, and the year rolls the same way.
		c.set(Calendar.DATE, day + num);
		// The result is always undashed yyyyMMdd, even when the input used dashes.
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}
	
	/**
	 * 将返回包的列标题和field id列表保存在字段中
	 * @param requestType 请求类型
	 * @param titles 列标题
	 * @param fieldIds 列标题对应的field id
	 */
	public static void storeColumnNames(String requestType, String[] titles, String[] fieldIds){
		// Each known request type replaces both arrays of its pair by reference, so later changes
		// to the caller's arrays show here too. An unknown type changes nothing, and a null type
		// throws NullPointerException.
		if(requestType.equals("12729")){
			limitTitles = titles;
			limitFieldIds = fieldIds;
		}else if(requestType.equals("12733")){
			accountTitles = titles;
			accountFieldIds = fieldIds;
		}else if(requestType.equals("12731")){
			productTitles = titles;
			productFieldIds = fieldIds;
		}else if(requestType.equals("12735")){
			entrustTitles = titles;
			entrustFieldIds = fieldIds;
		}else if(requestType.equals("12739")){
			repurchaseTitles = titles;
			repurchaseFieldIds = fieldIds;
		}else if(requestType.equals("12737")){
			pledgeTitles = titles;
			pledgeFieldIds = fieldIds;
		}else if(requestType.equals("12741")){
			contractTitles = titles;
			contractFieldIds = fieldIds;
		}else if(requestType.equals("12743")){
			detailTitles = titles;
			detailFieldIds = fieldIds;
		}else if(requestType.equals("12771")){//持仓查询
			holdingTitles = titles;
			holdingFieldIds = fieldIds;
		}
		
	}
	
	/**
	 * 根据融资方式编号返回对应的名称，未知编号原样返回
	 * @param typeName 融资方式编号
	 */
	public static String loanTypeName(String typeName){
		// Only the codes 1, 2 and 3 get names; any other code is returned unchanged, and a null
		// code throws NullPointerException.
		if(typeName.equals("1")){
			typeName = "特定贷";
		}else if(typeName.equals("2")){
			typeName = "任意贷";
		}else if(typeName.equals("3")){
			typeName = "新股贷";
		}
		return typeName;
	}

}
