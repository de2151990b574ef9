/*
 * Lays out HtmlCheckBox cells as HTML table rows, limit boxes to a row. After every limit-th box
 * it closes the row and opens a new one. When there are fewer boxes than limit, blank cells fill
 * the first row up to limit.
 */
package com.seldatix.ir.client.util;

import java.util.ArrayList;
import java.util.List;

public class M2SCheckBoxFactory {
  public int limit;
  public List checkBoxList = new ArrayList();
  static final String PADDING = "<td width='187'><div align='center'><b class='unnamed16'><strong>&nbsp;<br></strong></b></div></td><td width='35'> <div align='center'><span class='unnamed12'>&nbsp;</span></div></td>";
  public M2SCheckBoxFactory(int limit) {
    this.limit = limit;
  }
  public void add(HtmlCheckBox checkBox) {
    checkBoxList.add(checkBox);
  }
  
  public String toString() {
    String html = "<tr>";
    
    for (int i = 0; i < checkBoxList.size(); i++) {
      HtmlCheckBox checkBox = (HtmlCheckBox) checkBoxList.get(i);
      html = new StringBuffer(html).append(checkBox).toString();
      // With limit 3 and seven boxes, rows break after indices 2 and 5, giving rows of 3, 3 and 1.
      if(match(i)) {
        html = new StringBuffer(html).append("</tr><tr>").toString();
      }
    }
    
    // Padding fills only the first row; a short last row after a break stays short.
    if(checkBoxList.size() < limit) {
      int padding = limit - checkBoxList.size();
      for (int i = 0; i < padding; i++) {
          html = new StringBuffer(html).append(PADDING).toString();
      }
    }
    
    html = new StringBuffer(html).append("</tr>").toString();
    return html;
  }
  
  /**
   * True for the last slot of a row, where index % limit equals limit - 1. limit must be nonzero,
   * since it is used as a divisor.
   */
  public boolean match(int index) {
    int left = (index % limit);
    if((limit - 1) == left) return true;
    return false;
  }
    
  public int size() {
    return checkBoxList.size();
  }
}
