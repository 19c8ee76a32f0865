/*
 * Like CustomBeautyFilterItem, but its one constructor never sets addChen, so addChen stays 0
 * unless assigned directly.
 */
package com.ixnoria.up.now.live.bean;

public class CustomBeautyItem {
  public int defaultImage;
  public int checkedImage;
  public boolean isChecked = false;
  public String name;
  public String fileName;
  public int addChen = 0;

  public CustomBeautyItem(int defaultImage, int checkedImage, boolean isChecked, String name,
      String fileName) {
    this.defaultImage = defaultImage;
    this.checkedImage = checkedImage;
    this.isChecked = isChecked;
    this.name = name;
    this.fileName = fileName;
  }
}
