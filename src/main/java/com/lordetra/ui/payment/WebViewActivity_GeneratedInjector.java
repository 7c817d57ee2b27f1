/*
 * Declares one method through which a component injects fields into a WebViewActivity.
 */
package com.lordetra.ui.payment;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
