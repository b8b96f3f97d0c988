package com.evrotia.XLLauncher.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.pages.AppPageManager;
import com.evrotia.XLLauncher.utils.CommonUtils;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The wallpaper store. Each paper type (home background, lock screen) has a chosen paper (a URI
 * string under the settings key wallPaper or lockPaper) and a random flag (wallPaperRandomDisplay,
 * lockPaperRandomDisplay) that shows the built-in set in turn instead. The built-in papers are
 * resource images copied once to plain files; the pictures picked from the album are kept per type
 * in the store's own preferences file.
 */
public final class PaperStore {

  private static final int[] DEFAULT_PAPERS = {
      R.drawable.default_paper_1, R.drawable.default_paper_2, R.drawable.default_paper_3,
      R.drawable.default_paper_4 };

  private static final String PICKS_FILE = "PaperStore";

  private PaperStore() {
  }

  /**
   * The plain file paths of the built-in papers (no scheme; callers prefix "file://").
   */
  public static synchronized String[] getDefaultPaths(Context context) {
    File dir = new File(context.getFilesDir(), "papers");
    dir.mkdirs();
    String[] paths = new String[DEFAULT_PAPERS.length];
    for (int i = 0; i < DEFAULT_PAPERS.length; i++) {
      File file = new File(dir, "default_paper_" + (i + 1) + ".png");
      if (!file.exists()) {
        copyResource(context, DEFAULT_PAPERS[i], file);
      }
      paths[i] = file.getAbsolutePath();
    }
    return paths;
  }

  /**
   * The papers offered for a type: the built-in ones first, then the pictures picked from the album.
   */
  public static ArrayList<Uri> getPapers(Context context, PaperType type) {
    ArrayList<Uri> papers = new ArrayList<Uri>();
    for (String path : getDefaultPaths(context)) {
      papers.add(Uri.parse("file://" + path));
    }
    for (String picked : getPicks(context, type)) {
      papers.add(Uri.parse(picked));
    }
    return papers;
  }

  /**
   * The chosen paper's URI string, "" when none was chosen.
   */
  public static String getPaper(SettingsPreferences settings, PaperType type) {
    if (type == PaperType.lockPaper) {
      return settings.getLockPaper().get();
    }
    return settings.getWallPaper().get();
  }

  /**
   * Stores the chosen paper; a picture not yet offered is added to the type's album picks.
   */
  public static void setPaper(Context context, SettingsPreferences settings, PaperType type, Uri uri) {
    String value = uri.toString();
    if (type == PaperType.lockPaper) {
      settings.getLockPaper().put(value);
      // The lock screen reloads its paper on resume when this is set.
      AppPageManager.moreEnabled = true;
    } else {
      settings.getWallPaper().put(value);
    }
    if (!getPapers(context, type).contains(uri)) {
      ArrayList<String> picks = getPicks(context, type);
      picks.add(value);
      JSONArray array = new JSONArray();
      for (String picked : picks) {
        array.put(picked);
      }
      picksFile(context).edit().putString(type.name(), array.toString()).commit();
    }
  }

  /**
   * Whether the built-in papers are shown in turn for this type.
   */
  public static boolean isRandom(SettingsPreferences settings, PaperType type) {
    if (type == PaperType.lockPaper) {
      return settings.getLockPaperRandomDisplay().get();
    }
    return settings.getWallPaperRandomDisplay().get();
  }

  /**
   * The position of the chosen paper in {@link #getPapers}, -1 when it is not there.
   */
  public static int getSelectedIndex(Context context, SettingsPreferences settings, PaperType type) {
    String chosen = getPaper(settings, type);
    ArrayList<Uri> papers = getPapers(context, type);
    for (int i = 0; i < papers.size(); i++) {
      if (papers.get(i).toString().equals(chosen)) {
        return i;
      }
    }
    return -1;
  }

  private static SharedPreferences picksFile(Context context) {
    return context.getSharedPreferences(PICKS_FILE, 0);
  }

  private static ArrayList<String> getPicks(Context context, PaperType type) {
    ArrayList<String> picks = new ArrayList<String>();
    try {
      JSONArray array = new JSONArray(picksFile(context).getString(type.name(), "[]"));
      for (int i = 0; i < array.length(); i++) {
        picks.add(array.getString(i));
      }
    } catch (Exception e) {
      CommonUtils.logException(e);
    }
    return picks;
  }

  private static void copyResource(Context context, int resId, File target) {
    // Copied straight to the target; a failure is logged and both streams are closed.
    InputStream in = null;
    OutputStream out = null;
    try {
      in = context.getResources().openRawResource(resId);
      out = new FileOutputStream(target);
      byte[] buffer = new byte[8192];
      int read;
      while ((read = in.read(buffer)) > 0) {
        out.write(buffer, 0, read);
      }
    } catch (Exception e) {
      CommonUtils.logException(e);
    } finally {
      try {
        if (in != null) in.close();
        if (out != null) out.close();
      } catch (Exception e) {
        CommonUtils.logException(e);
      }
    }
  }
}
