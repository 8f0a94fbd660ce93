/*
 * Builds the margin-trading menu as an expandable list: eight group headers, each with a fixed set
 * of child entries, fed to ExpandableMenuAdapter through the groups list. initViews first resets
 * Security and clears TradeLoginInfo state. It then replaces the static selectedIds set and wires
 * scroll, collapse, expand and child-click listeners, each built with this activity. Last, it
 * expands groups 0, 1 and 4. The adapter gets this activity as its callback, and isExpanded
 * answers from selectedIds.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ExpandableCallback;
import com.android.dazhihui.adapter.ExpandableMenuAdapter;
import com.android.dazhihui.model.ChildItem;
import com.android.dazhihui.model.GroupItem;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.ExpandableListViewEx;
import com.huarongzq.dzh.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 融资融券菜单
 * 
 */
public class MarginMenu extends WindowsManager implements ExpandableCallback {
	private String[] groupNames = new String[] { "担保品交易", "信用交易", "新股申购",
			"委托撤单", "综合查询 ", "担保品划转 ", "银证转账", "系统设置" };
	/**
	 * Row i holds the children of groupNames[i], so both arrays must keep the same length and
	 * order; initViews reads childNames[i] for every group index.
	 */
	private String[][] childNames = new String[][] {
			new String[] { "普通买入", "普通卖出" },
			new String[] { "融资买入", "融券卖出", "卖券还款", "直接还款", "买券还券", "现券还券",
					"归还融券息费" }, new String[] { "新股申购", "额度查询", "配号查询", "中签查询" },
			new String[] { "委托撤单" }, new String[] { "信用资金股份", "资产负债查询",
					"普通账户股份查询", "当日成交", "当日委托", "历史成交", "历史委托", "资金流水查询", "合约查询 ",
					"融券券源查询", "标的证券查询 ", "担保品证券查询" },
			new String[] { "担保品转入", "担保品转出" }, new String[] { "银行转证券",
					"证券转银行", "转账查询", "银行余额" },
			new String[] { "超时保护 ", "修改交易密码", "切换账号", "退出" } };
	private String[][] contractNames = new String[][] {
			new String[] { "合约查询 ", "未平仓融资合约", "未平仓融券合约 " },
			new String[] { "标的证券查询 ", "可融资标的", "可融券标的" } };

	/** 已展开的组头Id */
	static Set selectedIds;

	ArrayList groups;
	private View headerView;
	ExpandableListViewEx expandableList;
	private ExpandableMenuAdapter adapter;

	/**
	 * The positive button's QuitConfirmListener gets the activity passed in; QuitCancelListener
	 * gets nothing.
	 */
	public static void showQuitConfirm(Activity activity) {
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.ifwantmgquit)
				.setPositiveButton(R.string.confirm,
						new QuitConfirmListener(activity))
				.setNegativeButton(R.string.cancel, new QuitCancelListener())
				.show();
	}

	@Override
	public final void initViews() {// 初始化
		Security.reset();
		TradeLoginInfo.clearState();
		screenId = 3050;
		setContentView(R.layout.trademenu_expand_layout);

		CustomTitle titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("融资融券");

		// The set is static and replaced on every initViews, so expanded state never carries over
		// between opens. isExpanded relies on initViews having run first.
		selectedIds = new HashSet();

		// The header is inflated without a parent, so it gets explicit list layout params: full
		// width, with a height that wraps its content.
		headerView = View.inflate(this, R.layout.ui_custom_parent, null);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(layoutParams);

		expandableList = (ExpandableListViewEx) findViewById(R.id.listview);
		expandableList.setHeaderView(headerView);
		groups = new ArrayList();
		// The adapter is built on this list while it is still empty; the groups are added to it
		// below.
		adapter = new ExpandableMenuAdapter(this, this, groups);
		expandableList.setAdapter(adapter);
		expandableList.setGroupIndicator(null);
		expandableList.setScrollListener(new ScrollListener(this));
		expandableList.setOnGroupCollapseListener(new GroupCollapseListener(
				this));
		expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
		expandableList.setOnChildClickListener(new ChildClickListener(this));

		GroupItem group;
		ChildItem child;

		// Initial data
		for (int i = 0; i < groupNames.length; i++) {

			// Group item
			group = new GroupItem(groupNames[i], i);
			groups.add(group);

			// A null row would leave its group with no children instead of failing.
			if (childNames[i] != null) {

				// Child item
				for (int j = 0; j < childNames[i].length; j++) {
					// The child id packs group and position as i * 100 + j. For example, group 1
					// (信用交易) child 2 (卖券还款) gives 102, and group 4 child 11 (担保品证券查询) gives 411.
					// Ids stay distinct only while no group has more than 100 children.
					child = new ChildItem(childNames[i][j], i * 100 + j);
					group.addChild(child);

				}
			}
		}
		// This runs after the groups are added, because expandGroup takes group positions: 0 is
		// 担保品交易, 1 is 信用交易 and 4 is 综合查询.
		expandableList.expandGroup(0);
		expandableList.expandGroup(1);
		expandableList.expandGroup(4);
	}

	@Override
	public final boolean isExpanded(int id) {
		// The int is autoboxed to Integer for the lookup, so it matches only entries stored as
		// Integer.
		return selectedIds.contains(id);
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

	@Override
	public final void handleMenuItem(int id) {
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

}
