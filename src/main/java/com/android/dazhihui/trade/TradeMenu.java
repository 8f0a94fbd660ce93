/*
 * Builds the ordinary-trade expandable menu from fixed group and child labels, and drops the
 * bank-transfer group when TransferMenu is disabled. It sends several trade queries, and
 * handleResponse routes each reply by request code: 0 is the risk level, 1 is the delisting-board
 * sign prompt, 2 is a text message, and 3 holds the flags that pick which small-loan screen opens.
 * Each query packs one TradePacket into a single RequestItem, sent with type 0x5208 and this
 * screen's id. logout clears static login state across the trade classes, and the static activeIds
 * set backs isExpanded for the adapter.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ExpandableCallback;
import com.android.dazhihui.adapter.ExpandableMenuAdapter;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.model.ChildItem;
import com.android.dazhihui.model.GroupItem;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradeConnection;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.f.ElectronSgin;
import com.android.dazhihui.trade.f.xwr.XwrTradeMenu;
import com.android.dazhihui.trade.f.xwr.XwrZxsx;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.ExpandableListViewEx;
import com.huarongzq.dzh.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Show trade menu.
 */
public class TradeMenu extends WindowsManager implements ExpandableCallback {
	/**
	 * Static and replaced with an empty set on every initViews. Until ids are added, isExpanded
	 * refuses every id.
	 */
	static Set activeIds;
	ExpandableListViewEx listView;
	private String[] groupNames;
	private String[][] childNames;
	/**
	 * Holds the GroupItem objects given to the adapter, so the rows added after setAdapter in
	 * initViews are the ones it shows.
	 */
	ArrayList groups;
	private View headerView;
	private ExpandableMenuAdapter adapter;
	private final String[] defaultGroupNames = {"委托下单", "新股申购", "委托撤单", "委托查询", "银证转账", "理财融资", "系统设置"};
	/**
	 * Row i holds the children of group i, so both arrays must keep the same length and stay in
	 * step.
	 */
	private final String[][] defaultChildNames = {{"委托买入", "委托卖出"}, {"新股申购", "额度查询", "配号查询", "中签查询"}, {"委托撤单"}, {"资金股份", "当日成交", "当日委托", "历史成交", "历史委托", "资金流水", "对账单"},
			{"银行转证券", "证券转银行", "转账查询", "银行余额"}, {"开放基金", "权证行权", "报价回购", XwrTradeMenu.xiaoWeiRongName, "电子签名约定书"}, 
			{"超时保护 ", "修改交易密码", "切换账号", "退出"}};
	/**
	 * Stops queryLimit from sending a second request while one is outstanding. The code-1 reply
	 * and onNetError clear it.
	 */
	private boolean querying = false;
	/**
	 * Query the user's risk level.
	 */
	public final void queryAccountInfo() {
		// Request id 0 is handled by the risk-level branch of handleResponse.
		TradePacket packet = TradeLogin2.createPacket("12282");
		RequestItem[] items = new RequestItem[1];
		items[0] = new RequestItem(packet.toBytes());
		sendRequest(new NetworkRequest(items, 0x5208, screenId), 0);
	}
	
	/**
	 * Query the XwrTradeMenu flags.
	 */
	public final void queryTradeStatus() {
		// Request id 3 drives the flag parsing and routing in handleResponse.
		TradePacket packet = TradeLogin2.createPacket("12764").put("2315", 0);
		RequestItem[] items = new RequestItem[1];
		items[0] = new RequestItem(packet.toBytes());
		sendRequest(new NetworkRequest(items, 0x5208, screenId), 3);
	}
	
	/**
	 * 退出.
	 */
	public static void logout() {
		// Resets static state in TradeLoginInfo, Security, TradeLogin and TradeLogin2, then resets
		// the shared connection and clears the session.
		TradeLoginInfo.loginShown = false;
		Security.verifyEnabled = false;
		TradeLogin.menuIndex = -1;
		TradeLogin2.sessionActive = false;
		TradeConnection.getInstance().reset();
		TradeLogin2.clearSession();
	}
	
	/**
	 * Query limit.
	 */
	public final void queryLimit() {
		if (querying) {
			return;
		}
		querying = true;
		TradePacket packet = TradeLogin2.createPacket("12332");
		RequestItem[] items = new RequestItem[1];
		items[0] = new RequestItem(packet.toBytes());
		sendRequest(new NetworkRequest(items, 0x5208, screenId), 1);
	}
	
	/**
	 * Show the quit confirm dialog.
	 */
	public final void showQuitDialog() {
        new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon)
                .setTitle(R.string.ifwantwtquit)
                .setPositiveButton(R.string.confirm, new QuitConfirmListener2(this))                
                .setNegativeButton(R.string.cancel, new QuitCancelListener2(this)).show();
	}
	
	@Override
	public final void initViews() {
		Security.reset();
		TradeLoginInfo.clearState();
		screenId = 3050;
		setContentView(R.layout.trademenu_expand_layout);
		
		CustomTitle titleBar = (CustomTitle)findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("普通交易");
		
		// The defaults are assigned by reference. The removal branch builds new arrays instead of
		// editing them, so the defaults stay whole for the next build.
		groupNames = defaultGroupNames;
		childNames = defaultChildNames;
		if (!TransferMenu.isEnabled()) {
			// Drop the group at index 4.
			String[] oldGroupNames = groupNames;
			// For example, 7 groups become 6. Indexes 0..3 stay, and the old 5 and 6 move to 4 and 5.
			// Child rows shift the same way.
			groupNames = new String[oldGroupNames.length - 1];
			System.arraycopy(oldGroupNames, 0, groupNames, 0, 4);
			System.arraycopy(oldGroupNames, 5, groupNames, 4, groupNames.length - 4);
			String[][] oldChildNames = childNames;
			childNames = new String[oldChildNames.length - 1][];
			System.arraycopy(oldChildNames, 0, childNames, 0, 4);
			System.arraycopy(oldChildNames, 5, childNames, 4, childNames.length - 4);
		}
		activeIds = new HashSet();
		
		headerView = View.inflate(this, R.layout.ui_custom_parent, null);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(layoutParams);

		listView = (ExpandableListViewEx)findViewById(R.id.listview);
		listView.setHeaderView(headerView);
		
		groups = new ArrayList();
		adapter = new ExpandableMenuAdapter(this, this, groups);
		listView.setAdapter(adapter);
		// A null indicator removes the default expand arrow.
		listView.setGroupIndicator(null);
		
		listView.setGroupClickListener(new GroupClickListener(this));
		listView.setOnGroupCollapseListener(new GroupCollapseListener2(this));
		listView.setOnGroupExpandListener(new GroupExpandListener2(this));
		listView.setOnChildClickListener(new ChildClickListener2(this));
		
        GroupItem groupItem;
        ChildItem childItem; 
        for (int i = 0; i < groupNames.length; i++) {
            // Group ids are the index after removal, so with transfer disabled the finance group
            // has id 4 instead of 5.
            groupItem = new GroupItem(groupNames[i], i);
            groups.add(groupItem);
            if (childNames[i] == null) {
            	continue;
            }
            for (int j = 0; j < childNames[i].length; j++) {
                // Child id is the group index times 100 plus the child index. With all seven
                // groups, 历史委托 (group 3, child 4) gets 304 and 修改交易密码 gets 601, or 501 once group
                // 4 is dropped. Ids stay distinct only while every group has fewer than 100
                // children.
                childItem = new ChildItem(childNames[i][j], i * 100 + j);
                groupItem.addChild(childItem);
            }
        }
		// Indexes 0 and 3 both come before the dropped index 4, so the same two groups, 委托下单 and
		// 委托查询, open in both layouts.
		listView.expandGroup(0);
		listView.expandGroup(3);
	}

	@Override
	public final void handleMenuItem(int id) {
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		RequestItem[] requestItems = response.getRequestItems();
		// A response without items is dropped with no message.
		if (requestItems == null) {
			return;
		}
		// Every query here sends one item, so only the first is read.
		RequestItem requestItem = requestItems[0];
		int requestCode = response.getRequestCode();
		if (requestCode == 1) {
			// Cleared before the success check, so a failed reply still lets queryLimit send
			// again.
			querying = false;
        	TradePacket packet = TradePacket.parse(requestItem.getData());
            if (!packet.isSuccess()) {
            	showMessage(packet.getErrorMessage());
                return;
            }
            String content = packet.getValue(0, "1208");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(content);
            builder.setTitle("退市板开通").setPositiveButton("签署", new SignConfirmListener(this)).setNegativeButton(R.string.cancel, new SignCancelListener(this));
            builder.show();
			return;
		}
		// Code 2 is the reply to queryStockInfo, and its field 1208 is shown as plain text.
		if (requestCode == 2) {
        	TradePacket packet = TradePacket.parse(requestItem.getData());
            if (!packet.isSuccess()) {
            	showMessage(packet.getErrorMessage());
                return;
            }
            String content = packet.getValue(0, "1208");
            showMessage(content);
			return;
		}
		if (requestCode == 0) {
        	TradePacket packet = TradePacket.parse(requestItems[0].getData());
            if (!packet.isSuccess()) {
            	showMessage(packet.getErrorMessage());
                return;
            }
            // All six values are stored in FundMenu statics before any check, so they are replaced
            // even when the not-found message is shown. TradeLoginInfo.queryRiskLevel later sends
            // this riskAssessmentId.
            FundMenu.riskRatingType = packet.getValue(0, "1336");
            FundMenu.riskAssessmentId = packet.getValue(0, "1322");
            FundMenu.riskLevelCode = packet.getValue(0, "1393");
            FundMenu.evaluationDate = packet.getValue(0, "1337");
            FundMenu.riskLevelName = packet.getValue(0, "1580");
            FundMenu.riskLevelText = packet.getValue(0, "1351");
            // The reply counts as having no risk level only when both the rating type and the id
            // are missing; one of them is enough to build the message.
            if (FundMenu.riskRatingType == null && FundMenu.riskAssessmentId == null) {
            	showMessage("未查询到您的风险等级");
            	return;
            }
            String msg = "当前用户风险等级：";
            msg += FundMenu.riskAssessmentId + "级, " + FundMenu.riskRatingType + "\n";
            if (FundMenu.evaluationDate != null) {
            	long nEvaluationDate = Long.parseLong(FundMenu.evaluationDate);
            	// The evaluation date and the trade date are compared as whole numbers. A later
            	// evaluation date counts as still valid, and an equal one counts as expired.
            	if (nEvaluationDate > Long.parseLong(TradeLogin2.getTradeDate())) {
            		msg += "风险评测到期日为 " + nEvaluationDate
    				+ "，请于此日期前再次参加评测。";
            	} else {
            		msg += "风险评测到期日为 " + nEvaluationDate
    				+ "，您的风险评测已过期，请再次参加评测。";
            	}
            }
            showMessage(msg);
			return;
		}
		if (requestCode == 3) {
        	TradePacket packet = TradePacket.parse(requestItems[0].getData());
            if (!packet.isSuccess()) {
            	showMessage(packet.getErrorMessage());
                return;
            }
            // Positions 0..4 map to statusFlag, isPersonalCustomer, optionFlag, modeFlag and stateFlag. Any
            // character other than '1' means false. The string needs at least five characters.
            final String type = packet.getValue(0, "1739");
            // A missing field 1739 leaves the XwrTradeMenu flags at their previous values and
            // opens nothing.
            if (type == null) {
            	return;
            }
            char[] chars = type.toCharArray();
            if (chars[0] == '1') {
            	XwrTradeMenu.statusFlag = true;
            } else {
            	XwrTradeMenu.statusFlag = false;
            }
            if (chars[1] == '1') {
            	XwrTradeMenu.isPersonalCustomer = true;
            } else {
            	XwrTradeMenu.isPersonalCustomer = false;
            }
            if (chars[2] == '1') {
            	XwrTradeMenu.optionFlag = true;
            } else {
            	XwrTradeMenu.optionFlag = false;
            }
            if (chars[3] == '1') {
            	XwrTradeMenu.modeFlag = true;
            } else {
            	XwrTradeMenu.modeFlag = false;
            }
            if (chars[4] == '1') {
            	XwrTradeMenu.stateFlag = true;
            } else {
            	XwrTradeMenu.stateFlag = false;
            }
            // If statusFlag, optionFlag and stateFlag are all off, only a dialog appears and no screen opens. modeFlag
            // is not consulted anywhere here.
            if (!XwrTradeMenu.statusFlag && !XwrTradeMenu.optionFlag && !XwrTradeMenu.stateFlag) {
        		if (!XwrTradeMenu.isPersonalCustomer) {
        			new AlertDialog.Builder(this).setTitle("信息提示").setMessage("非个人客户，需柜台办理授信操作！ ").
					setPositiveButton("确认", null).show();
        		} else {
        			new AlertDialog.Builder(this).setTitle("信息提示").setMessage("尊敬的客户，您好！参与小微融业务前我司要先对您进行征信授信，征信授信可以通过菜单“征信授信”自动完成，点击“确认”后将进入征信授信流程。").
					setPositiveButton("确认", new InfoConfirmListener(this)).show();
        		}
    			return;
    		}
        	// Reached when at least one of the three flags is on. "01100" is a personal customer
        	// with option on and state off, so the agreement sign screen opens. "01101" has status
        	// off, so XwrZxsx opens with type 2. A personal customer with option off opens
        	// nothing.
        	if (XwrTradeMenu.isPersonalCustomer) {
        		if (XwrTradeMenu.optionFlag) {
        			if (XwrTradeMenu.stateFlag) {
            			if (XwrTradeMenu.statusFlag) {
                			startScreen(XwrTradeMenu.class);
            			} else {
            				final Bundle bundle = new Bundle();
                			bundle.putInt("type", 2);
                			startScreen(XwrZxsx.class, bundle);
            			}
        			} else {
        				ElectronSgin.start(this,
        						XwrTradeMenu.xiaoweiRongAgreementName);
        			}
    			}
        	} else{
        		// Any non-personal customer who got past the check above goes straight to
        		// XwrTradeMenu, whatever optionFlag and stateFlag hold.
        		startScreen(XwrTradeMenu.class);
        	}
			return;
		}
	}

	@Override
	public final boolean isExpanded(int id) {
		// The int id is boxed to an Integer for the lookup, so only Integer ids added to activeIds
		// match.
		return activeIds.contains(id);
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void onWindowPause() {
	}

	@Override
	public final void onNetError() {
		// Releases the queryLimit guard so a new query can be sent after a network failure.
		querying = false;
	}
	
	/**
	 * Send query 12334 for the given code.
	 * @param code 	value sent under key 1026.
	 */
	public final void queryStockInfo(String code) {
		TradePacket packet = TradeLogin2.createPacket("12334").put("1026", code);
		RequestItem[] items = new RequestItem[1];
		items[0] = new RequestItem(packet.toBytes());
		sendRequest(new NetworkRequest(items, 0x5208, screenId), 2);
	}
}
