/*
 * Renders one schema entry as two HTML table cells: a label showing the key, and a checkbox named
 * "checkedSchema" whose value is the key.
 */
package com.seldatix.ir.client.util;

public class HtmlCheckBox {  
  final String key;
  final boolean checked;
  final boolean disabled;
  public HtmlCheckBox(String key, boolean checked, boolean disabled) {
    this.key = key;
    this.checked = checked;
    this.disabled = disabled;
  }
  
  /**
   * Leaves the box enabled.
   */
  public HtmlCheckBox(String key, boolean checked) {
    this(key, checked, false);
  }
  
  /**
   * The key is appended as given, both as label text and as the value attribute; "checked" and "
   * disabled" are added only when their flags are set.
   */
  public String toString() {
    return new StringBuffer(
             "<td width=\"187\" bgcolor=\"AABFE9\"><div align=\"center\"><b class=\"unnamed16\"><strong>").
             append(key).
             append("<br>").
             append("</strong> </b></div>").
             append("</td>").
             append("<td width=\"35\" bgcolor=\"E2E8F6\"> <div align=\"center\"><span class=\"unnamed12\"> ").
             append("<input type=\"checkbox\" name=\"checkedSchema\" value=\"").
             append(key).
             append("\" ").
             append(checked ? "checked" : "").
             append(disabled ? " disabled" : "").
             append(">").
             append("</span></div>").
             append("</td>").
             toString();
  }
  
  public String getKey() {
    return key;
  }
}
