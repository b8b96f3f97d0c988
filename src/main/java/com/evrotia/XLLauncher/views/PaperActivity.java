/*
 * Lets the user choose the home or lock wallpaper, depending on whether the action is
 * EDIT_WALL_PAPER. Tapping a list item stores that paper and turns random display off. Picking
 * from the gallery uses request code 1. The save button flips random display for the current type,
 * and updateSaveButton makes its background mirror the stored state. initPaperList needs action,
 * settings and the views set before it runs.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.adapters.WallpaperAdapter;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.pages.AppPageManager;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.widgets.HorizontalListView;
import com.evrotia.XLLauncher.widgets.TitleBarView;

public class PaperActivity extends BaseActivity {

  SettingsPreferences settings;

  HorizontalListView paperList;

  TitleBarView titleBar;

  Button saveButton;

  String loadFailedMessage;

  String enabledMessage;

  String disabledMessage;

  String wallPaperTips;

  String lockPaperTips;

  String lockPaperTitle;

  String wallPaperTitle;

  WallpaperAdapter paperAdapter;

  String action;

  PaperType paperType;

  /**
   * Static bridge so PaperItemClickListener can call the private saveSelection.
   */
  static void runSaveSelection(PaperActivity activity, boolean usingDefaultPaper) {
    activity.saveSelection(usingDefaultPaper);
  }

  /**
   * Called after fields are injected.
   */
  final void initPaperList() {
    // Any action other than EDIT_WALL_PAPER selects the lock paper type and title.
    if (action.equals("EDIT_WALL_PAPER")) {
      paperType = PaperType.wallPaper;
      titleBar.setTitle(wallPaperTitle);
    } else {
      paperType = PaperType.lockPaper;
      titleBar.setTitle(lockPaperTitle);
    }
    paperAdapter = new WallpaperAdapter(this, paperList, settings, paperType);
    paperList.setOnItemClickListener(new PaperItemClickListener(this));
    paperList.setAdapter(paperAdapter);
    updateSaveButton();
  }

  /**
   * On click when choose image button.
   */
  final void pickImage() {
    Intent intent = CommonUtils.createGetContentIntent();
    startActivityForResult(intent, 1);
  }

  /**
   * Called when clicked the SaveButton.
   */
  final void togglePaper() {
    // Writes the opposite of the stored random flag. Each press toggles it and shows the matching
    // enabled or disabled toast.
    if (PaperStore.isRandom(settings, paperType)) {
      saveSelection(false);
    } else {
      saveSelection(true);
    }
  }

  /**
   * Save selection.
   *
   * @param usingDefaultPaper the using default wallpapers
   */
  private void saveSelection(boolean usingDefaultPaper) {
    if (paperType.equals(PaperType.lockPaper)) {
      settings.getLockPaperRandomDisplay().put(usingDefaultPaper);
      // Tells LockActivity to reload its image on the next onResume.
      AppPageManager.moreEnabled = true;
    } else {
      settings.getWallPaperRandomDisplay().put(usingDefaultPaper);
    }
    if (usingDefaultPaper) {
      showToast(enabledMessage);
    } else {
      showToast(disabledMessage);
    }
    updateSaveButton();
  }

  /**
   * Update save button.
   */
  private void updateSaveButton() {
    // The clicked-style background means random display is on for this paper type.
    if (PaperStore.isRandom(settings, paperType)) {
      saveButton.setBackgroundResource(R.drawable.save_button_bg_click);
    } else {
      saveButton.setBackgroundResource(R.drawable.save_button_bg);
    }
  }

  /**
   * Receives the picked image.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      // A successful result without data only shows loadFailedMessage.
      if (data == null) {
        showToast(loadFailedMessage);
        return;
      }
      // Only request 1 comes from pickImage. Other codes fall through without touching the
      // adapter.
      switch (requestCode) {
        case 1:
          Uri uri = data.getData();
          if (uri != null) {
            // The paper is stored and the pick event reported only when a URI came back. The
            // adapter is refreshed either way.
            PaperStore.setPaper(this, settings, paperType, uri);
            if (action.equals("EDIT_WALL_PAPER")) {
              com.baidu.mobstat.StatService.onEvent(this, "wall_paper_album_select", "click", 1);
            } else {
              com.baidu.mobstat.StatService.onEvent(this, "lock_paper_album_select", "click", 1);
            }
          }
          paperAdapter.refresh();
          break;
        default:
          break;
      }
    }
    // super runs for every result, including cancelled ones.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
