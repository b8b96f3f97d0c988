package com.evrotia.XLLauncher.views;

/**
 * The enum Paper type.
 */
public enum PaperType {
  /**
   * Wall paper paper type.
   */
  wallPaper,
  /**
   * Lock paper paper type.
   */
  lockPaper
}
