/*
 * Runs a risk-assessment query on top of AbstractQuirys. openRiskPage starts it with mark 12282.
 * Column names and keys come from static fields that cacheColumns fills only for query id "12283",
 * and appendMarkIdToRequest adds that same id to a request's 1325 queue. When a result packet
 * arrives, handlePacket copies four values from its first row into static fields of FundMenu.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.f.AbstractQuirys;

public class RiskInformation extends AbstractQuirys {

	public static String[] columnNames;
	public static String[] columnKeys;

	public static void openRiskPage(WindowsManager ctx, String id) {
		Bundle bundle = new Bundle();
		bundle.putInt("mark_id", 12282);
		bundle.putString("mark_name", id);
		ctx.startScreen(RiskInformation.class, bundle);
	}

	/**
	 * Always returns "12283".
	 */
	private static String getQueryMarkId() {
		String id = "";
		try {
			id = String.valueOf(12283);
		} catch (Exception e) {

		}
		return id;
	}

	public static void cacheColumns(String id, String[] columns,
			String[] columnKeys) {

		// id must not be null; any other id leaves the cached columns as they were.
		if (id.equals(getQueryMarkId())) {
			RiskInformation.columnNames = columns;
			RiskInformation.columnKeys = columnKeys;
		}

	}

	public static TradePacket appendMarkIdToRequest(TradePacket packet) {
		// 1325字段：首项计数加一，尾部追加本查询的标识
		String blockQueue = packet.getValue("1325");
		// The value must hold a comma after a leading integer. For example, "2,12001,12002"
		// becomes "3,12001,12002,12283". With no comma, substring throws, and a non-numeric count
		// throws NumberFormatException.
		int commaIndex = blockQueue.indexOf(",");
		String countText = blockQueue.substring(0, commaIndex);

		StringBuilder sb = new StringBuilder();
		// 设置新的队列值
		sb.append(Integer.valueOf(countText) + 1).append(",");
		sb.append(blockQueue.substring(commaIndex + 1, blockQueue.length())).append(",");

		// 在队列尾部添加新队列号
		sb.append(getQueryMarkId());

		packet.put("1325", sb.toString());
		return packet;
	}

	@Override
	protected final void onQueryStart() {
		sendQuery();
	}

	@Override
	protected final void handleResult(Object reponse) {
	}

	@Override
	protected final void handlePacket(TradePacket packet) {
		// The base handling runs first, then row 0 supplies the FundMenu values; these are static,
		// so they stay after this screen closes.
		super.handlePacket(packet);

		FundMenu.riskRatingType = packet.getValue(0, "1336");
		FundMenu.riskAssessmentId = packet.getValue(0, "1322");
		FundMenu.riskLevelName = packet.getValue(0, "1580");
		FundMenu.evaluationDate = packet.getValue(0, "1337");
	}

	@Override
	public final String[] getColumnNames(int screenId) {
		return columnNames;
	}

	@Override
	public final String[] getColumnKeys(int screenId) {
		return columnKeys;
	}

	@Override
	protected final void handleRequest(String key, TradePacket requestData) {
	}

	@Override
	protected final String getQueryTitle() {
		return null;
	}

	@Override
	protected final String getQuerySubtitle() {
		return null;
	}

}
