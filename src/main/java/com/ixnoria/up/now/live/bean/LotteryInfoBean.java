/*
 * Public-field record of a lottery draw, made of strings, a record count and a nickname list.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class LotteryInfoBean {

  public String lotteryDate;
  public String seniorAwardPoolGold;
  public String winnerNickName;
  public int drawRecordNum;
  public List<String> unWinnerNickNames;
    
}
