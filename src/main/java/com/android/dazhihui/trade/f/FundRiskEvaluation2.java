/*
 * Static holder shared across screens; both values start at 0 until assigned.
 */
package com.android.dazhihui.trade.f;

/** The fund risk evaluation of the login (1350 score, 1671 level). */
public class FundRiskEvaluation2 {

	public static int evaluationScore;
	public static int evaluationLevel;
}
