/*
 * A mutable holder for chart settings: type, size, 3D flag, orientation, background colors, title,
 * axis texts, legend and item-label flags, grid line options, data values, bar colors, and series
 * and group labels. Every field is read and written through a plain getter and setter that does no
 * checking or conversion. Arrays are stored and returned by reference, so a caller that changes an
 * array after handing it over changes what later readers see.
 */
package com.seldatix.ir.client.util;

public class ChartProperty {

    private String chartType;
    /**
     * Both sizes start at 0 until set, and no setter rejects zero or negative values.
     */
    private int width, height;
    /**
     * This is read through is3D() and written through set3D(), not through bean-style
     * isIs3D/setIs3D names, so tools that rely on bean naming will not pair them.
     */
    private boolean is3D;
    private String orientType;
    /**
     * Color fields are plain strings, stored as given with no format check; unset ones stay null.
     */
    private String appBgColor;
    private String chartBgColor;

    private String title;
    private String xAxisText;
    private String yAxisText;
    /**
     * The getter for this flag is getLegendShow rather than isLegendShow.
     */
    private boolean legendShow;

    /**
     * Grid line options and their colors are kept as strings exactly as set, and nothing in this
     * class interprets them.
     */
    private String rangeGridLine;
    private String rangeGridLineColor;
    private String domainGridLine;
    private String domainGridLineColor;
    
    /**
     * Like every boolean here, this defaults to false until its setter is called.
     */
    private boolean showItemLabels;
    
    /**
     * This is stored as given, with no check that its row or column counts match the label or
     * color arrays.
     */
    private double[][] values;
    
    /**
     * Three independent color arrays whose lengths are not checked against each other or against
     * values.
     */
    private String[] barColors;
    private String[] barBottomColors;
    private String[] barTopColors;
    
    /**
     * These stay null until set; nothing here fills in defaults.
     */
    private String[] seriesLabels;
    private String[] groupLabels;

    public String getAppBgColor() {
        return appBgColor;
    }

    public String[] getBarBottomColors() {
        return barBottomColors;
    }

    public String[] getBarTopColors() {
        return barTopColors;
    }

    public String getChartBgColor() {
        return chartBgColor;
    }

    public String getChartType() {
        return chartType;
    }

    public String getDomainGridLine() {
        return domainGridLine;
    }

    public String getDomainGridLineColor() {
        return domainGridLineColor;
    }

    public String[] getGroupLabels() {
        return groupLabels;
    }

    public int getHeight() {
        return height;
    }

    public boolean is3D() {
        return is3D;
    }

    public boolean getLegendShow() {
        return legendShow;
    }

    public String getOrientType() {
        return orientType;
    }

    public String getRangeGridLine() {
        return rangeGridLine;
    }

    public String getRangeGridLineColor() {
        return rangeGridLineColor;
    }

    public String[] getSeriesLabels() {
        return seriesLabels;
    }

    public String getTitle() {
        return title;
    }

    public double[][] getValues() {
        return values;
    }

    public int getWidth() {
        return width;
    }

    public String getXAxisText() {
        return xAxisText;
    }

    public String getYAxisText() {
        return yAxisText;
    }

    public void setAppBgColor(String appBgColor) {
        this.appBgColor = appBgColor;
    }

    public void setBarBottomColors(String[] barBottomColors) {
        this.barBottomColors = barBottomColors;
    }

    public void setBarTopColors(String[] barTopColors) {
        this.barTopColors = barTopColors;
    }

    public void setChartBgColor(String chartBgColor) {
        this.chartBgColor = chartBgColor;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public void setDomainGridLine(String domainGridLine) {
        this.domainGridLine = domainGridLine;
    }

    public void setDomainGridLineColor(String domainGridLineColor) {
        this.domainGridLineColor = domainGridLineColor;
    }

    public void setGroupLabels(String[] groupLabels) {
        this.groupLabels = groupLabels;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void set3D(boolean is3D) {
        this.is3D = is3D;
    }

    public void setLegendShow(boolean legendShow) {
        this.legendShow = legendShow;
    }

    public void setOrientType(String orientType) {
        this.orientType = orientType;
    }

    public void setRangeGridLine(String rangeGridLine) {
        this.rangeGridLine = rangeGridLine;
    }

    public void setRangeGridLineColor(String rangeGridLineColor) {
        this.rangeGridLineColor = rangeGridLineColor;
    }

    public void setSeriesLabels(String[] seriesLabels) {
        this.seriesLabels = seriesLabels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValues(double[][] values) {
        this.values = values;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The parameter is named axisText, but this writes xAxisText; setYAxisText below uses the same
     * parameter name for yAxisText.
     */
    public void setXAxisText(String axisText) {
        xAxisText = axisText;
    }

    public void setYAxisText(String axisText) {
        yAxisText = axisText;
    }
    
    public boolean isShowItemLabels() {
        return showItemLabels;
    }

    
    public void setShowItemLabels(boolean showItemLabels) {
        this.showItemLabels = showItemLabels;
    }
    
    public String[] getBarColors() {
        return barColors;
    }
    
    public void setBarColors(String[] barColors) {
        this.barColors = barColors;
    }
}
