/*
 * Drawer toggle for the exercise screen that keeps a reference to the Exercise activity, while its
 * open and close handlers only pass through to the support-library toggle.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
  
  final Exercise exercise;
  
  DrawerToggle(Exercise exercise, Activity activity, DrawerLayout layout, int imgRes, int openRes, int closeRes) {
    super(activity, layout, imgRes, openRes, closeRes);
    this.exercise = exercise;
  }
  
  public void onDrawerOpened(View drawerView) {
    super.onDrawerOpened(drawerView);
  }

  public void onDrawerClosed(View drawerView) {
    super.onDrawerClosed(drawerView);
  }

}
