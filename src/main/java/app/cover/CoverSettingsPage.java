/*
 * Settings page whose confirm and back-press handlers both reset the CoverDrawer held in
 * controller, refresh widgets and return true to report the event handled.
 */
package app.cover;

import events.PageEventListener;
import drawer.CoverDrawer;
import pages.BaseLauncherPage;
import common.WidgetSettings;
import common.WidgetUtils;

import java.util.ArrayList;

public final class CoverSettingsPage extends BaseLauncherPage
    implements PageEventListener {
  public final ArrayList pendingItems = new ArrayList();
  public final ArrayList loadedItems = new ArrayList();
  public CoverDrawer primaryList;
  public ArrayList items, selectedItems;
  public CoverDrawer controller;
  public WidgetSettings callback;

  @Override
  public final boolean onConfirm() {
    // controller must be assigned before either handler runs, because it is dereferenced without a
    // null check.
    controller.reset();
    WidgetUtils.refresh();
    return true;
  }

  @Override
  public final boolean handleBackPress() {
    controller.reset();
    WidgetUtils.refresh();
    return true;
  }
}
