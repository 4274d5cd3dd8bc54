/*
 * Builder for the view and view-with-fragment components. It also holds the view it was given and
 * offers helpers that hide the soft keyboard or schedule work on a focused view.
 */
package app.ui.entry;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

import keyboard.ViewRunnable;

public class ViewComponentBuilderImpl implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
   public View view;

   public ViewComponentBuilderImpl(View view) {
      this.view = view;
   }

   public void hideKeyboard() {
      View current = view;
      if (current != null) {
         InputMethodManager inputMethodManager = (InputMethodManager)current.getContext().getSystemService("input_method");
         inputMethodManager.hideSoftInputFromWindow(current.getWindowToken(), 0);
      }
   }

   public void focusView() {
      View current = view;
      if (current != null) {
         View focused;
         // A view in edit mode, or one that accepts text, takes focus itself. Otherwise the
         // window's current focus is used, and if there is none, the content root found below.
         if (current.isInEditMode() || current.onCheckIsTextEditor()) {
            current.requestFocus();
            focused = current;
         } else {
            focused = current.getRootView().findFocus();
         }

         View target = focused;
         if (focused == null) {
            target = current.getRootView().findViewById(android.R.id.content);
         }

         // The ViewRunnable is posted only when the chosen view's window has focus; otherwise
         // nothing happens.
         if (target != null && target.hasWindowFocus()) {
            target.post(new ViewRunnable(target, 0));
         }
      }
   }

   // The same component serves as both the view and the view-with-fragment component.
   @Override
   public ViewComponentImpl build() {
      Preconditions.checkBuilderRequirement(this.view, View.class);
      return new ViewComponentImpl();
   }

   @Override
   public ViewComponentBuilderImpl view(View view) {
      // getClass throws NullPointerException for a null view before the field is touched.
      view.getClass();
      this.view = view;
      return this;
   }

   public ViewComponentBuilderImpl() {
   }
}
