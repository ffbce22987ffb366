/*
 * Binds the web view activity's WebView and loading ProgressBar from the layout by id into its
 * fields, failing when either view is missing, and clears both fields again on reset.
 */
package us.tallerio.zus.app.tool.web;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class BaseWebViewActivity$$ViewInjector<T extends BaseWebViewActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    target.mProgressBarLoading = finder.castView(finder.findRequiredView(source, R.id.progress_bar_loading, "field 'mProgressBarLoading'"), R.id.progress_bar_loading, "field 'mProgressBarLoading'");
  }

  /**
   * Nulls both bound views so the activity keeps no view references after unbinding.
   */
  @Override public void reset(T target) {
    target.mWebView = null;
    target.mProgressBarLoading = null;
  }
}
