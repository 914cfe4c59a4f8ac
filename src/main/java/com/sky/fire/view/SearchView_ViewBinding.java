/*
 * Finds the search field and the search view by id, stores them in SearchView, and attaches
 * debouncing click listeners that forward both to SearchView.onClick. unbind reverses this and
 * throws if called twice.
 */
package com.sky.fire.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.fire.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  /**
   * Kept only so that unbind can detach the click listeners set in the constructor.
   */
  private View etSearchView;
  private View searchView;

  @UiThread
  public SearchView_ViewBinding(SearchView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // DebouncingOnClickListener drops repeat clicks that come before the main looper runs again,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = view;
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.search = null;

    etSearchView.setOnClickListener(null);
    etSearchView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
