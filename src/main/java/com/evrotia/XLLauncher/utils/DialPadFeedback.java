package com.evrotia.XLLauncher.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * DTMF key tones for the dial pad, on the DTMF stream. If the tone generator cannot be made,
 * playTone does nothing.
 */
public final class DialPadFeedback
{
  private static DialPadFeedback instance = null;
  private final boolean enabled;
  private final int durationMs;
  private ToneGenerator toneGenerator = null;

  private DialPadFeedback(boolean paramBoolean, int paramInt1, int paramInt2)
  {
    this.enabled = paramBoolean;
    this.durationMs = paramInt2;
    if (paramBoolean)
    {
      try
      {
        this.toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, paramInt1);
      }
      catch (Throwable localThrowable)
      {
        // The tone generator can fail to start on some devices; the pad then stays silent.
        this.toneGenerator = null;
        CommonUtils.logException(localThrowable);
      }
    }
  }

  // Volume is ToneGenerator's 0-100 scale.
  public static synchronized void init(Context paramContext, boolean paramBoolean, int paramInt1, int paramInt2)
  {
    if ((instance != null) && (instance.toneGenerator != null))
      instance.toneGenerator.release();
    instance = new DialPadFeedback(paramBoolean, paramInt1, paramInt2);
  }

  public static synchronized DialPadFeedback getInstance()
  {
    return instance;
  }

  // key is the pressed key's text: "0"-"9", "*" or "#"; anything else is ignored.
  public final void playTone(String paramString)
  {
    if ((!this.enabled) || (this.toneGenerator == null) || (paramString == null) || (paramString.length() != 1))
      return;
    int i;
    switch (paramString.charAt(0))
    {
    case '0':
      i = ToneGenerator.TONE_DTMF_0;
      break;
    case '1':
      i = ToneGenerator.TONE_DTMF_1;
      break;
    case '2':
      i = ToneGenerator.TONE_DTMF_2;
      break;
    case '3':
      i = ToneGenerator.TONE_DTMF_3;
      break;
    case '4':
      i = ToneGenerator.TONE_DTMF_4;
      break;
    case '5':
      i = ToneGenerator.TONE_DTMF_5;
      break;
    case '6':
      i = ToneGenerator.TONE_DTMF_6;
      break;
    case '7':
      i = ToneGenerator.TONE_DTMF_7;
      break;
    case '8':
      i = ToneGenerator.TONE_DTMF_8;
      break;
    case '9':
      i = ToneGenerator.TONE_DTMF_9;
      break;
    case '*':
      i = ToneGenerator.TONE_DTMF_S;
      break;
    case '#':
      i = ToneGenerator.TONE_DTMF_P;
      break;
    default:
      return;
    }
    this.toneGenerator.startTone(i, this.durationMs);
  }
}
