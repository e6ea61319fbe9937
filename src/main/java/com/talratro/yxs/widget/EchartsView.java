/*
 * WebView that enables JavaScript and starts loading the bundled chart page as soon as it is
 * built; refreshChart then calls the page's own refreshChart function.
 */
package com.talratro.yxs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Description: 图表WebView，加载本地图表页（assets/hld_chart.html），
 * refreshChart(json)把数据交给页面里的refreshChart绘制
 */
public class EchartsView extends WebView {

  public static final String CHART_URL = "file:///android_asset/hld_chart.html";

  public EchartsView(Context context) {
    this(context, null);
  }

  @SuppressLint("SetJavaScriptEnabled")
  public EchartsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    getSettings().setJavaScriptEnabled(true);
    loadUrl(CHART_URL);
  }

  /** 刷新图表：json为页面要画的数据 */
  public void refreshChart(String json) {
    // JSONObject.quote makes the text an escaped string literal, so the page receives the JSON as
    // a string, not as a parsed object.
    evaluateJavascript("refreshChart(" + JSONObject.quote(json) + ")", null);
  }
}
