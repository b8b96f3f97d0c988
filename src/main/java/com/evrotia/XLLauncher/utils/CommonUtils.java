package com.evrotia.XLLauncher.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.evrotia.XLLauncher.data.SettingsPreferences;

import org.androidannotations.api.sharedpreferences.IntPrefField;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Static helpers shared by the screens and caches. An instance is also the per-module state
 * object of DataCache: a short first list, a full second list (also called records), the ready
 * flag and the pending flag.
 */
public final class CommonUtils
{
  private static final String TAG = "XLLauncher";
  // highlightMatch gets no Context, so the colour is not a resource.
  private static final int HIGHLIGHT_COLOR = 0xFFE65100;

  private volatile ArrayList firstList = null;
  private volatile ArrayList secondList = null;
  private volatile boolean ready = false;
  // Set until the full list has been loaded once (reload clears it on success and on failure).
  private volatile boolean pending = true;

  public CommonUtils()
  {
  }

  public final ArrayList getFirstList()
  {
    return this.firstList;
  }

  public final void setFirstList(ArrayList paramArrayList)
  {
    this.firstList = paramArrayList;
  }

  public final ArrayList getSecondList()
  {
    return this.secondList;
  }

  public final void setSecondList(ArrayList paramArrayList)
  {
    this.secondList = paramArrayList;
  }

  // The records are the full list under a second name.
  public final ArrayList getRecords()
  {
    return getSecondList();
  }

  public final void setRecords(ArrayList paramArrayList)
  {
    setSecondList(paramArrayList);
  }

  public final void setReady()
  {
    this.ready = true;
  }

  public final boolean isReady()
  {
    return this.ready;
  }

  public final void setPending(boolean paramBoolean)
  {
    this.pending = paramBoolean;
  }

  public final boolean isPending()
  {
    return this.pending;
  }

  // Logs and swallows; never throws.
  public static void logException(Throwable paramThrowable)
  {
    try
    {
      Log.e(TAG, String.valueOf(paramThrowable), paramThrowable);
    }
    catch (Throwable localThrowable)
    {
    }
  }

  public static boolean containsIgnoreCase(String paramString1, String paramString2)
  {
    if ((paramString1 == null) || (paramString2 == null))
      return false;
    return paramString1.toLowerCase(Locale.ENGLISH).contains(paramString2.toLowerCase(Locale.ENGLISH));
  }

  public static void vibrate(Context paramContext, int paramInt)
  {
    try
    {
      Vibrator localVibrator = (Vibrator)paramContext.getSystemService(Context.VIBRATOR_SERVICE);
      if ((localVibrator != null) && (localVibrator.hasVibrator()))
        localVibrator.vibrate(paramInt);
    }
    catch (Exception localException)
    {
      logException(localException);
    }
  }

  /**
   * The first case-insensitive occurrence of the query in the text gets the highlight colour; a
   * text without it comes back plain. A null text gives an empty string.
   */
  public static SpannableString highlightMatch(String paramString1, String paramString2)
  {
    String str = paramString1 == null ? "" : paramString1;
    SpannableString localSpannableString = new SpannableString(str);
    if (!TextUtils.isEmpty(paramString2))
    {
      int i = str.toLowerCase(Locale.ENGLISH).indexOf(paramString2.toLowerCase(Locale.ENGLISH));
      if (i >= 0)
        localSpannableString.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), i, i + paramString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return localSpannableString;
  }

  /**
   * True while the int preference is still 0 (never shown); it is then marked shown, so the next
   * call gives false.
   */
  public static boolean isFirstShow(Context paramContext, IntPrefField paramIntPrefField)
  {
    Integer localInteger = paramIntPrefField.get();
    if ((localInteger == null) || (localInteger.intValue() == 0))
    {
      paramIntPrefField.put(Integer.valueOf(1));
      return true;
    }
    return false;
  }

  // Picks one image; the result's getData() is the image's Uri.
  public static Intent createGetContentIntent()
  {
    Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
    localIntent.addCategory(Intent.CATEGORY_OPENABLE);
    localIntent.setType("image/*");
    return localIntent;
  }

  /**
   * A chooser between picking an image and taking a photo. The camera writes to the given Uri
   * when there is one (no result data then); without one it returns a "data" bitmap.
   */
  public static Intent createImageChooserIntent(String paramString, Uri paramUri)
  {
    Intent localIntent1 = new Intent(Intent.ACTION_GET_CONTENT);
    localIntent1.addCategory(Intent.CATEGORY_OPENABLE);
    localIntent1.setType("image/*");
    Intent localIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (paramUri != null)
      localIntent2.putExtra(MediaStore.EXTRA_OUTPUT, paramUri);
    Intent localIntent3 = Intent.createChooser(localIntent1, paramString);
    localIntent3.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { localIntent2 });
    return localIntent3;
  }

  // Inserts the bitmap into the media store; null when that fails.
  public static Uri insertImageToMediaStore(Context paramContext, Bitmap paramBitmap)
  {
    String str = null;
    try
    {
      str = MediaStore.Images.Media.insertImage(paramContext.getContentResolver(), paramBitmap, "xllauncher_" + System.currentTimeMillis(), null);
    }
    catch (Exception localException)
    {
      logException(localException);
    }
    return str == null ? null : Uri.parse(str);
  }

  // JPEG bytes of the drawable (a BitmapDrawable's own bitmap, else the drawable drawn at its size).
  public static byte[] drawableToJpegBytes(Drawable paramDrawable)
  {
    if (paramDrawable == null)
      return null;
    Bitmap localBitmap;
    if ((paramDrawable instanceof BitmapDrawable) && (((BitmapDrawable)paramDrawable).getBitmap() != null))
    {
      localBitmap = ((BitmapDrawable)paramDrawable).getBitmap();
    }
    else
    {
      int i = Math.max(1, paramDrawable.getIntrinsicWidth());
      int j = Math.max(1, paramDrawable.getIntrinsicHeight());
      localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(localBitmap);
      paramDrawable.setBounds(0, 0, i, j);
      paramDrawable.draw(localCanvas);
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
    return localByteArrayOutputStream.toByteArray();
  }

  // Null when the Uri has no image (a contact without a photo) or cannot be read.
  public static Drawable loadDrawableFromUri(Context paramContext, String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    InputStream localInputStream = null;
    try
    {
      localInputStream = paramContext.getContentResolver().openInputStream(Uri.parse(paramString));
      if (localInputStream == null)
        return null;
      Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream);
      if (localBitmap == null)
        return null;
      return new BitmapDrawable(paramContext.getResources(), localBitmap);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      return null;
    }
    catch (Exception localException1)
    {
      logException(localException1);
      return null;
    }
    finally
    {
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (Exception localException2)
        {
        }
      }
    }
  }

  // The contact's display name for the number, else the number itself.
  public static String getContactNameOrNumber(Context paramContext, String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return paramString;
    Cursor localCursor = null;
    try
    {
      ContentResolver localContentResolver = paramContext.getContentResolver();
      Uri localUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(paramString));
      localCursor = localContentResolver.query(localUri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
      if ((localCursor != null) && (localCursor.moveToFirst()))
      {
        String str = localCursor.getString(0);
        if (!TextUtils.isEmpty(str))
          return str;
      }
    }
    catch (Exception localException)
    {
      logException(localException);
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return paramString;
  }

  /**
   * The locale the stored "language" setting asks for: "english", "chinese", or else ("auto") the
   * system's own locale, which applyLanguage does not change.
   */
  public static Locale getCurrentLocale(Context paramContext)
  {
    String str = new SettingsPreferences(paramContext).getLanguage().get();
    if ("english".equals(str))
      return Locale.ENGLISH;
    if ("chinese".equals(str))
      return Locale.SIMPLIFIED_CHINESE;
    Locale localLocale = Resources.getSystem().getConfiguration().locale;
    return localLocale != null ? localLocale : Locale.getDefault();
  }

  // Puts the locale into the configuration of the context's resources and the application's.
  public static void applyLanguage(Context paramContext, Locale paramLocale)
  {
    if (paramLocale == null)
      return;
    Resources localResources1 = paramContext.getResources();
    Configuration localConfiguration1 = new Configuration(localResources1.getConfiguration());
    localConfiguration1.locale = paramLocale;
    localResources1.updateConfiguration(localConfiguration1, localResources1.getDisplayMetrics());
    Context localContext = paramContext.getApplicationContext();
    if ((localContext != null) && (localContext.getResources() != localResources1))
    {
      Resources localResources2 = localContext.getResources();
      Configuration localConfiguration2 = new Configuration(localResources2.getConfiguration());
      localConfiguration2.locale = paramLocale;
      localResources2.updateConfiguration(localConfiguration2, localResources2.getDisplayMetrics());
    }
  }

  // The locale currently applied in the context's resources.
  public static Locale getSavedLocale(Context paramContext)
  {
    Locale localLocale = paramContext.getResources().getConfiguration().locale;
    return localLocale != null ? localLocale : Locale.getDefault();
  }

  /**
   * True when the languages differ, or when both locales name a country and the countries differ
   * (so "en" and "en_US" count as the same).
   */
  public static boolean isLanguageMismatch(Locale paramLocale1, Locale paramLocale2)
  {
    if ((paramLocale1 == null) || (paramLocale2 == null))
      return paramLocale1 != paramLocale2;
    if (!paramLocale1.getLanguage().equals(paramLocale2.getLanguage()))
      return true;
    String str1 = paramLocale1.getCountry();
    String str2 = paramLocale2.getCountry();
    return (str1.length() > 0) && (str2.length() > 0) && (!str1.equals(str2));
  }

  public static boolean isChinese(Locale paramLocale)
  {
    return (paramLocale != null) && ("zh".equals(paramLocale.getLanguage()));
  }

  // 0 when the package cannot be read.
  public static int getVersionCode(Context paramContext)
  {
    try
    {
      return paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      logException(localNameNotFoundException);
      return 0;
    }
  }

  // "" when the package cannot be read.
  public static String getVersionName(Context paramContext)
  {
    try
    {
      String str = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;
      return str != null ? str : "";
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      logException(localNameNotFoundException);
      return "";
    }
  }
}
