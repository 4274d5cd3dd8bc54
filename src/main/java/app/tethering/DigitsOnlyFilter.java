/*
 * File name filter that accepts only names made entirely of digits, as TextUtils.isDigitsOnly
 * judges them.
 */
package app.tethering;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class DigitsOnlyFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String name) {
    return TextUtils.isDigitsOnly(name);
  }
}
