/*
 * Wires EmrWebViewActivity's views into its fields after the base class binds its own: the bridge
 * web view, the contact row and the contact-name text, with unbind nulling all three. The contact
 * row is stored as a plain View and needs no cast, while the other two are cast to their field
 * types.
 */
package com.lorriza.lorriza.ui.webview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class EmrWebViewActivity$$ViewBinder<T extends EmrWebViewActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.rl_contact, "field 'mContactView'");
    target.mContactView = view;
    view = finder.findRequiredView(source, R.id.contact_name, "field 'mContactNameTextView'");
    target.mContactNameTextView = finder.castView(view, R.id.contact_name, "field 'mContactNameTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWebView = null;
    target.mContactView = null;
    target.mContactNameTextView = null;
  }
}
