/*
 * Builds an HTML description of a job from key/value pairs followed by a main body. Each pair
 * becomes a bold key and a coloured value ending in "<br>", in the order put was called, and
 * mainContents is appended last.
 */
package com.seldatix.ir.client.util;

import java.util.ArrayList;
import java.util.List;

public class JobDescription {
  List pairs = new ArrayList();
  private final String mainContents;
  private String[] keys;
  private String[] values;
  
  class Pair {
    String key;
    String value;
    public Pair(String key, String value) {
      this.key = key;
      this.value = value;
    }
    
    public String getKey() {
      return key;
    }
    
    public String getValue() {
      return value;
    }
  }
  
  /**
   * valuesParam must be at least as long as keysParam, since each key index is also read from it.
   */
  public JobDescription(String[] keysParam, String[] valuesParam, String mainContentsParam) {
    this.keys = keysParam;
    this.values = valuesParam;
    for (int i = 0; i < keysParam.length; i++) {
      put(keysParam[i], valuesParam[i]);
    }
    this.mainContents = mainContentsParam;    
  }
  
  public JobDescription(String mainContentsParam) {
    this.mainContents = mainContentsParam;
  }
  
  public String toString() {
    String result = "";
    // With no pairs, the output is only mainContents.
    if(pairs.size() == 0) {
      return new StringBuffer(result).append(mainContents).toString();
    }
    
    for (int i = 0; i < pairs.size(); i++) {
      Pair pair = (Pair) pairs.get(i);
      result = line(result, pair.getKey(), pair.getValue());
    }
    
    return new StringBuffer(result).append(mainContents).toString();
  }
  
  /**
   * Returns result extended by one line; for ("", "Job", "A") this gives the key "Job" in bold
   * blue, two spaces, then "A" in a lighter blue with "<br>".
   */
  private String line(String result, String key, String value) {
    result = new StringBuffer(result).append("<font color='#000099'><b>").
                         append(key).append("</b></font>&nbsp;&nbsp;").toString();
    result = new StringBuffer(result).append("<font color='#6184D6'>").
                         append(value).append("</font><br>").toString();
    return result;
  }
  
  public void put(String key, String value) {
    pairs.add(new Pair(key, value));
  }
}
