/*
 * Shows the numbered open-fund menu and holds the fund risk-assessment state as static fields
 * shared beyond one screen. requestRiskLevels sends packet 12078 with request code 1 and keeps the
 * request in pendingRequest. handleResponse builds scoreTable from the reply rows and shows it in
 * a dialog, and showRiskLevels can redisplay that table without a new request. isRiskEvalValid
 * compares the stored evaluation date with the trade date, and showRiskWarning and
 * startWarnActivity are static entry points that lead the user toward risk assessment.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * 开放基金主菜单
 */
public class FundMenu extends WindowsManager {

	private CustomTitle titleBar;
	private String[] menuItems = { "基金信息", "基金认购", "基金申购", "基金赎回",
			"基金撤单", "委托查询", "历史成交", "份额明细", "分红方式", "基金转换",
			"基金开户", "基金账户查询", "基金风险承受能力测评", "风险级别查询" };
	/**
	 * isRiskEvalValid and showRiskLevels read these static fields. The only assignment in this
	 * class is replacing a null riskRatingType with "".
	 */
	public static String riskLevelCode;
	public static String riskRatingType;
	public static String riskAssessmentId;
	public static String riskLevelName;
	/** 基金风险评测过期日期 */
	public static String evaluationDate;
	public static String riskLevelText;
	/** 风险等级标准表，每行为得分区间、说明等三项 */
	String[][] scoreTable;
	NetworkRequest pendingRequest;

	/**
	 * 基金风险提示
	 */
	public static void showRiskWarning(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("您尚未进行风险测评或风险测评已过期，请先进行风险评测才能进行基金开户、认购、申购、转换业务。")
				.setPositiveButton("确定", new RiskWarningConfirmListener(activity)).setNegativeButton("取消", null).show();
	}

	/**
	 * 跳转至风险提示页面
	 */
	public static void startWarnActivity(Activity activity) {
		Bundle bundle = new Bundle();
		Intent it = new Intent();
		bundle.putInt("type", WarnActivity.RISK_WARNING_TYPE);
		it.putExtras(bundle);
		it.setClass(activity, WarnActivity.class);
		activity.startActivity(it);
	}

	/** 查询风险等级标准（功能号 12078） */
	static void requestRiskLevels(FundMenu menu) {
		TradePacket tradePacket = TradeLogin2.createPacket("12078");
		RequestItem[] requestItems = { new RequestItem(tradePacket.toBytes()) };
		menu.pendingRequest = new NetworkRequest(requestItems, 0x5208, menu.screenId);
		menu.sendRequest(menu.pendingRequest, 1);
	}

	/**
	 * 风险承受能力测评日期判断 有效 无效 无记录
	 */
	public static boolean isRiskEvalValid() {
		// Validity needs a non-empty assessment id and a date of at least 8 characters. Both dates
		// go through Long.parseLong, so a non-numeric value throws NumberFormatException instead
		// of returning false.
		if (riskAssessmentId == null || riskAssessmentId.length() == 0) {
			return false;
		}
		if (evaluationDate == null || evaluationDate.length() < 8) {
			return false;
		}
		long eDate = Long.parseLong(evaluationDate);
		long now = Long.parseLong(TradeLogin2.getTradeDate());
		// The comparison is numeric, and an evaluation date equal to the trade date still counts
		// as valid because the test is >=.
		if (eDate >= now) {
			return true;
		}
		return false;
	}

	/** 显示已取到的风险等级标准 */
	static void showRiskLevels(FundMenu menu) {
		if (riskRatingType == null) {
			riskRatingType = "";
		}
		// Builds the same text format as handleResponse, and writes the nulls it replaces back
		// into scoreTable.
		String info = "当前风险评价类型：" + riskRatingType + "\n得分区间-说明：基金投资人的测评分值区间及风险类型对应表如下所示：\n";
		for (int i = 0; i < menu.scoreTable.length; i++) {
			if (menu.scoreTable[i][0] == null) {
				menu.scoreTable[i][0] = "";
			}
			info += "得分区间--" + menu.scoreTable[i][0] + "：";
			if (menu.scoreTable[i][1] == null) {
				menu.scoreTable[i][1] = "";
			}
			info += menu.scoreTable[i][1] + "-";
			if (menu.scoreTable[i][2] == null) {
				menu.scoreTable[i][2] = "";
			}
			info += menu.scoreTable[i][2] + "\n";
		}
		new AlertDialog.Builder(menu).setTitle("风险信息查询").setMessage(info)
			.setPositiveButton("返回", new RiskInfoDialogBackListener(menu)).show();
	}

	@Override
	public final void initViews() {
		screenId = 3051;
		setContentView(R.layout.trade_fundmenu);
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("开放基金");

		ListView listView = (ListView) findViewById(R.id.FundMenu_ListView);
		for (int i = 0; i < menuItems.length; i++) {
			// Labels are rewritten in place with a 1-based prefix, so item 0 becomes "1.基金信息". Any
			// code that matches these labels has to expect that prefix.
			menuItems[i] = (i + 1) + "." + menuItems[i];
		}
		MenuAdapter adapter = new MenuAdapter(this, menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FundMenuItemClickListener(this));
	}

	@Override
	public final void handleMenuItem(int id) {

	}

	@Override
	public final void onCreateMenu(Menu menu) {

	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		RequestItem[] requestItem = response.getRequestItems();
		// A null item array is ignored with no message.
		if(requestItem == null) {
			
		}else {
			TradePacket tradePacket = TradePacket.parse(requestItem[0].getData());
			// A failed packet shows its error text whatever the request code, while a successful
			// one is handled only for code 1.
			if(tradePacket.isSuccess()) {
				if (response.getRequestCode() == 1) {
					int len = tradePacket.getRowCount();
					if (len > 0) {
						if (riskRatingType == null) {
							riskRatingType = "";
						}
						String info = "当前风险评价类型：" + riskRatingType + "\n得分区间-说明：基金投资人的测评分值区间及风险类型对应表如下所示：\n";
						// Each row fills three columns from keys "1336", "1354" and "1355",
						// storing "" for a missing value. For example, a 5-row reply makes a 5×3
						// table and a dialog with 5 lines after the header.
						scoreTable = new String[len][3];
						for (int i = 0; i < scoreTable.length; i++) {
							scoreTable[i][0] = tradePacket.getValue(i, "1336");
							if (scoreTable[i][0] == null) {
								scoreTable[i][0] = "";
							}
							info += "得分区间--" + scoreTable[i][0] + "：";
							scoreTable[i][1] = tradePacket.getValue(i, "1354");
							if (scoreTable[i][1] == null) {
								scoreTable[i][1] = "";
							}
							info += scoreTable[i][1] + "-";
							scoreTable[i][2] = tradePacket.getValue(i, "1355");
							if (scoreTable[i][2] == null) {
								scoreTable[i][2] = "";
							}
							info += scoreTable[i][2] + "\n";
						}
						new AlertDialog.Builder(this).setTitle("风险信息查询").setMessage(info)
							.setPositiveButton("返回", new RiskLevelDialogBackListener(this)).show();
					}else {
						// A reply with zero rows leaves scoreTable unchanged and shows this toast
						// instead.
						Toast toast = Toast.makeText(this, "未取到风险等级标准", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			}else {
				String str = tradePacket.getErrorMessage();
				Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			
		}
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
