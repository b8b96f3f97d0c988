/*
 * When an item is tapped, takes the URI at the same index from PaperStore.getPapers and stores it
 * as the current paper. It then turns random display off, refreshes the list and shows the tip for
 * the paper type. The tap is reported under a system-image or album event name.
 */
package com.evrotia.XLLauncher.views;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Handles clicks on the wallpaper list items.
 */
final class PaperItemClickListener implements AdapterView.OnItemClickListener {

  private PaperActivity activity;

  PaperItemClickListener(PaperActivity activity) {
    this.activity = activity;
  }

  @Override public final void onItemClick(AdapterView adapterView, View view, int index, long position) {
    List wallpaperUris = PaperStore.getPapers(activity, activity.paperType);
    // Relies on getPapers returning URIs in the same order as the adapter's items.
    Uri uri = (Uri) wallpaperUris.get(index);
    PaperStore.setPaper(activity, activity.settings, activity.paperType, uri);
    PaperActivity.runSaveSelection(activity, false);
    activity.paperAdapter.refresh();
    if (activity.action.equals("EDIT_WALL_PAPER")) {
      activity.showToast(activity.wallPaperTips);
    } else {
      activity.showToast(activity.lockPaperTips);
    }
    // Positions 0 to 3 are reported as sysimg selections and later ones as album selections. For
    // example, index 5 on the home screen logs wall_paper_album_select.
    if (index < 4) {
      if (activity.action.equals("EDIT_WALL_PAPER")) {
        com.baidu.mobstat.StatService.onEvent(activity, "wall_paper_sysimg_select", "click", 1);
      } else {
        com.baidu.mobstat.StatService.onEvent(activity, "lock_paper_sysimg_select", "click", 1);
      }
    } else {
      if (activity.action.equals("EDIT_WALL_PAPER")) {
        com.baidu.mobstat.StatService.onEvent(activity, "wall_paper_album_select", "click", 1);
      } else {
        com.baidu.mobstat.StatService.onEvent(activity, "lock_paper_album_select", "click", 1);
      }
    }
  }
}
