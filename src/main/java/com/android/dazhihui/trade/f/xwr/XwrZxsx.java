/*
 * Runs a questionnaire that the server supplies, on one screen. It works in risk-evaluation mode
 * (type 1) or credit mode (any other type). initViews wires ten answer buttons and sends request 0
 * for the question list; handleResponse then builds the questions and shows the first.
 * nextQuestion walks through the questions while answerRecord collects one entry per question,
 * then sends the whole record as request 1, whose reply opens a dialog, reopens this screen in
 * type 2 or opens the signing screen. currentIndex, currentAnswer and answerRecord are shared by
 * these steps, so the questions must be loaded before nextQuestion runs.
 */
package com.android.dazhihui.trade.f.xwr;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.f.ElectronSgin;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

import java.util.ArrayList;

public class XwrZxsx extends WindowsManager {
  Button nextButton;
  private RadioGroup answerGroup;
  private Button returnButton;
  /**
   * Sent as field 1352 of the question request; nothing shown here changes it from 0.
   */
  private int riskMode = 0;
  /**
   * Filled with ten RadioButtons in initViews; button i shows answer i of the question on screen.
   */
  ArrayList answerButtons;
  int currentIndex;
  /**
   * Grows by currentAnswer plus ";" per question, so two questions left on their first option give
   * "1,;1,;".
   */
  StringBuffer answerRecord;
  /**
   * Reset to "1," whenever nextQuestion shows a question, matching the first button it checks.
   */
  String currentAnswer;
  TextView questionView;
  private RadioGroup.OnCheckedChangeListener checkListener = new AnswerCheckListener(this);
  int questionCount;
  ArrayList questions;
  private CustomTitle titleBar;
  /**
   * Defaults to 1 and is replaced by the "type" extra; it is sent as field 1671 in both requests.
   */
  int type = 1;

  public XwrZxsx() {
    this.answerButtons = new ArrayList();
    this.currentIndex = 0;
    this.questions = new ArrayList();
    this.answerRecord = new StringBuffer();
    this.currentAnswer = "1,";
  }

  // Records the current answer and shows the next question; after the last one all answers are submitted
  static void nextQuestion(XwrZxsx zxsx) {
    // Incrementing first means the append below stores the answer of the question just left,
    // before the next one replaces currentAnswer.
    zxsx.currentIndex++;
    if (zxsx.currentIndex >= zxsx.questionCount) {
      // Only the step that lands exactly on questionCount appends the last answer; a later call
      // past the end sends the record again without appending.
      if (zxsx.currentIndex == zxsx.questionCount) {
        zxsx.answerRecord.append(zxsx.currentAnswer + ";");
      }
      Log.e("XwrZxsx", "评测结果为：" + zxsx.answerRecord.toString());
      // Field 1350 is 1 for personal customers and 2 otherwise; field 1333 carries the full answer
      // record.
      TradePacket pack = TradeLogin2.createPacket("12758").put("1350", XwrTradeMenu.isPersonalCustomer ? 1 : 2).put("1671", zxsx.type).put("1333", zxsx.answerRecord.toString()).put("1552", 0).put("2315", "0");
      RequestItem[] items = new RequestItem[]{new RequestItem(pack.toBytes())};
      // Request code 1 sends the reply to the submission branch of handleResponse.
      zxsx.sendRequest(new NetworkRequest(items, 0x5208, zxsx.screenId), 1);
    } else {
      // With three questions, reaching index 2 relabels the button so that the next press submits.
      if (zxsx.currentIndex == zxsx.questionCount - 1) {
        zxsx.nextButton.setText("提交");
      }
      if (zxsx.currentIndex <= zxsx.questionCount - 1) {
        zxsx.hideAnswers();
        zxsx.answerRecord.append(zxsx.currentAnswer + ";");
        Question question = (Question) zxsx.questions.get(zxsx.currentIndex);
        zxsx.questionView.setText(question.text);

        // answerCount must not exceed the ten buttons, or get(i) throws.
        for (int i = 0; i < question.answerCount; ++i) {
          RadioButton b = (RadioButton) zxsx.answerButtons.get(i);
          b.setVisibility(View.VISIBLE);
          b.setText(question.answers[i]);
          if (i == 0) {
            // Pre-checking the first option keeps currentAnswer valid if the user presses next
            // without choosing.
            b.setChecked(true);
            zxsx.currentAnswer = "1,";
          }
        }
      }
    }
  }

  @Override
  public final void handleResponse(NetworkResponse infoData) {
    RequestItem[] items = infoData.getRequestItems();
    TradePacket pack;
    // Responses tagged -1369 are dropped. A missing payload is reported as a network error.
    if (infoData.getRequestCode() == -1369) {
      // ignored
    } else if (items == null) {
      this.showMessage("　　网络连接异常。");
    } else {
      // Only the first request item is parsed.
      pack = TradePacket.parse(items[0].getData());

      Question question;
      if (infoData.getRequestCode() == 0) {
        if (!pack.isSuccess()) {
          this.showMessage(pack.getErrorMessage());
        } else {
          // An empty list leaves no question on screen and questionCount unchanged.
          if (pack.getRowCount() == 0) {
            return;
          }

          this.questionCount = pack.getRowCount();

          // questions is appended to and never cleared, so it grows with each successful reply to
          // request 0.
          for (int i = 0; i < this.questionCount; ++i) {
            question = new Question(this);
            question.id = pack.getInt(i, "1673");
            question.text = pack.getValue(i, "1360");
            question.answerCount = pack.getInt(i, "1381");
            question.answers = new String[question.answerCount];

            for (int j = 0; j < question.answerCount; ++j) {
              // Each answer text is read from the column named by answerKeys[j] in the same row.
              question.answers[j] = pack.getValue(i, question.answerKeys[j]);
            }

            this.questions.add(question);
          }

          Log.e("XwrZxsx", this.questions.toString());
          // The first question is shown without checking a button; currentAnswer still holds its
          // initial "1,".
          this.hideAnswers();
          this.currentIndex = 0;
          question = (Question) this.questions.get(this.currentIndex);
          this.questionView.setText(question.text);

          for (int i = 0; i < question.answerCount; ++i) {
            RadioButton b = (RadioButton) this.answerButtons.get(i);
            b.setVisibility(View.VISIBLE);
            b.setText(question.answers[i]);
          }
        }
      } else if (infoData.getRequestCode() == 1) {
        if (!pack.isSuccess()) {
          this.showMessage(pack.getErrorMessage());
        } else if (this.type == 1) {
          // All three values come from row 0 of the submission reply.
          String riskLevel = pack.getValue(0, "1336");
          String lowRiskFlag = pack.getValue(0, "1322");
          String riskScore = pack.getValue(0, "1393");
          // Only a flag equal to "1" triggers the warning dialog; a null or any other value skips
          // straight to the next step.
          if (lowRiskFlag != null && lowRiskFlag.equals("1")) {
            (new AlertDialog.Builder(this)).setTitle("信息提示").setMessage("客户风险等级测评得分为：" + riskScore + ",等级为" + riskLevel + ",您的风险等级过低，不适合参与小微融业务，您确定继续吗？")
                .setNegativeButton("取消", new CancelLoanListener(this))
                .setPositiveButton("确定", new ConfirmLoanListener(this))
                .setCancelable(false)
                .show();
          } else if (!XwrTradeMenu.statusFlag) {
            // When statusFlag is false, this screen is replaced by a new instance in type 2 mode,
            // which loads its own questions.
            Bundle b = new Bundle();
            b.putInt("type", 2);
            this.startScreen(XwrZxsx.class, b);
            this.finish();
          } else {
            // Otherwise the agreement-signing screen opens and this screen closes.
            ElectronSgin.start(this, XwrTradeMenu.xiaoweiRongAgreementName);
            finish();
          }
        } else {
          // Outside risk mode, the reply's field 2440 is shown as the credit coefficient, or as
          // empty text when it is absent.
          String creditCoefficient = pack.getValue(0, "2440") == null ? "" : pack.getValue(0, "2440");
          (new AlertDialog.Builder(this)).setTitle("信息提示")
              .setMessage("尊进的客户，您的小微融业务授信系数为" + creditCoefficient + ",融资金额 = 证券市值 * 产品折算率 * 授信系数。")
              .setNegativeButton("取消", new CancelListener(this))
              .setPositiveButton("进行融资", new ConfirmListener(this))
              .setCancelable(false)
              .show();
        }
      }
    }

  }

  @Override
  public final void onTimer() {
  }

  @Override
  public final void onWindowPause() {
  }

  /**
   * A question with fewer answers shows no leftover buttons from the previous one.
   */
  final void hideAnswers() {
    // Uses the list size, so all ten buttons are hidden, not just the previous question's answers.
    int size = this.answerButtons.size();

    for (int i = 0; i < size; ++i) {
      ((RadioButton) this.answerButtons.get(i)).setVisibility(View.GONE);
    }

  }

  @Override
  public final void initViews() {
    this.setContentView(R.layout.trade_fundrisk_evaluation2);
    this.titleBar = (CustomTitle) this.findViewById(R.id.mainmenu_upbar);
    this.questionView = (TextView) this.findViewById(R.id.title_content);
    this.answerGroup = (RadioGroup) this.findViewById(R.id.ansRadioGroup);
    // The order of additions fixes which button shows which answer index.
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_0));
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_1));
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_2));
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_3));
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_4));
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_5));
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_6));
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_7));
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_8));
    this.answerButtons.add((RadioButton) this.findViewById(R.id.answer_9));
    this.nextButton = (Button) this.findViewById(R.id.btnNext);
    this.returnButton = (Button) this.findViewById(R.id.btnReturn);

    // Set before the request below, which passes screenId to NetworkRequest.
    this.screenId = 4004;
    Bundle b = this.getIntent().getExtras();
    if (b != null) {
      // Without extras, type stays 1 and the title keeps its layout text.
      this.type = b.getInt("type", 1);
      this.titleBar.setTitleText(this.type == 1 ? "风险测评" : "征信授信");
    }
    answerGroup.setOnCheckedChangeListener(checkListener);
    this.nextButton.setOnClickListener(new NextClickListener(this));
    this.returnButton.setOnClickListener(new ReturnClickListener(this));
    // Field 1353 is fixed at 30; this request and the submission share code 0x5208 and are told
    // apart by the request code given to sendRequest.
    TradePacket requestPack = TradeLogin2.createPacket("12756").put("1352", this.riskMode).put("1353", 30).put("1350", XwrTradeMenu.isPersonalCustomer ? 1 : 2).put("1671", type).put("1552", 0).put("2315", "0");
    RequestItem[] requestItems = new RequestItem[]{new RequestItem(requestPack.toBytes())};
    this.sendRequest(new NetworkRequest(requestItems, 0x5208, screenId), 0);
  }

  @Override
  public final void onCreateMenu(Menu menu) {
  }

  @Override
  public final void handleMenuItem(int index) {
  }

  @Override
  public final void onNetError() {
  }
}
