/*
 * Plain holder for one questionnaire question; its int fields start at 0 and its text and answers
 * at null until they are filled in.
 */
package com.android.dazhihui.trade.f.xwr;

/** One question of the questionnaire (a row of the 12757 reply). */
class Question {
  /** Field ids of the answer texts in a question row, in answer order. */
  final String[] answerKeys = {"1361", "1362", "1363", "1364", "1365", "1366", "1367", "1368", "1369", "1370"};
  int id;
  String text;
  int answerCount;
  String[] answers;
  private final XwrZxsx zxsx;

  Question(XwrZxsx zxsx) {
    this.zxsx = zxsx;
  }
}
