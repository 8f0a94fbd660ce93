package com.android.dazhihui.trade.f;

/**
 * 电子合同 queries: mark_id 12436 (状态), 12438 (流水) or 12440 (撤销, which also gets the revoke code
 * mark_trade). The columns are the ones the login cached for the reply code.
 */
public class ElectronContractQuirys extends AbstractQuirys {
}
