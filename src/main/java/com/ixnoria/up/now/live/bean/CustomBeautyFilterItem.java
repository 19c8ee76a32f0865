/*
 * Entry for a beauty filter option: two image ints, a checked flag, a name, a file name and an
 * addChen int.
 */
package com.ixnoria.up.now.live.bean;

public class CustomBeautyFilterItem {
  public int defaultImage;
  public int checkedImage;
  public boolean isChecked = false;
  public String name;
  public String fileName;
  /**
   * Stays 0 when the five-argument constructor is used; only the six-argument constructor sets it.
   */
  public int addChen = 0;

  public CustomBeautyFilterItem(int defaultImage, int checkedImage, boolean isChecked,
      String name, String fileName) {
    this.defaultImage = defaultImage;
    this.checkedImage = checkedImage;
    this.isChecked = isChecked;
    this.name = name;
    this.fileName = fileName;
  }

  public CustomBeautyFilterItem(int defaultImage, int checkedImage, boolean isChecked,
      String name, String fileName, int addChen) {
    this.defaultImage = defaultImage;
    this.checkedImage = checkedImage;
    this.isChecked = isChecked;
    this.name = name;
    this.fileName = fileName;
    this.addChen = addChen;
  }
}
