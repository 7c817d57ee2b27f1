/*
 * Declares the typed entry points for the comment_dialog_issue layout on top of the data binding
 * runtime. Each inflate and bind overload without a component argument forwards to the one that
 * takes DataBindingUtil.getDefaultComponent(). Those overloads call
 * ViewDataBinding.inflateInternal or the static bind with the layout id and cast the result. The
 * layout declares no variables and no view fields, so the binding offers only the base class
 * behaviour.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;

/**
 * Base binding for comment_dialog_issue, a layout with no variables and no views by id.
 */
public abstract class CommentDialogIssueBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
   * observable fields; the concrete subclass passes zero.
   */
  protected CommentDialogIssueBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CommentDialogIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentDialogIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded unchanged, and the runtime adds the inflated view to root when it
    // is true.
    return ViewDataBinding.<CommentDialogIssueBinding>inflateInternal(inflater, R.layout.comment_dialog_issue, root, attachToRoot, component);
  }

  @NonNull
  public static CommentDialogIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentDialogIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return ViewDataBinding.<CommentDialogIssueBinding>inflateInternal(inflater, R.layout.comment_dialog_issue, null, false, component);
  }

  @NonNull
  public static CommentDialogIssueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentDialogIssueBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind picks the binding class registered for this layout id, and
    // the result is cast to this type.
    return (CommentDialogIssueBinding)bind(component, view, R.layout.comment_dialog_issue);
  }
}
