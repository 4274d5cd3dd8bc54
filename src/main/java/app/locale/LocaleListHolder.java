/*
 * Holds a wrapped Android LocaleList built from comma-separated language tags, with one shared
 * empty instance for null or empty input. Equality compares the wrapped lists, while hashing and
 * printing use their locales field.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListHolder {
  public static final LocaleListHolder EMPTY;

  public final LocaleListWrapper list;

  static {
    // Built once at class load, so every null or empty parse returns this same instance.
    var wrapper = new LocaleListWrapper(new LocaleList());
    EMPTY = new LocaleListHolder(wrapper);
  }

  public LocaleListHolder(LocaleListWrapper list) {
    this.list = list;
  }

  // Parses a comma-separated list of language tags.
  public static LocaleListHolder parse(String packed) {
    if (packed == null || packed.isEmpty()) {
      return EMPTY;
    }
    // The -1 limit keeps trailing empty pieces, so "en," gives two tags, the second empty.
    var tags = packed.split(",", -1);
    var locales = new Locale[tags.length];
    for (var i = 0; i < tags.length; i++) {
      int supportLevel = LocaleSupport.level;
      locales[i] = Locale.forLanguageTag(tags[i]);
    }
    var wrapper = new LocaleListWrapper(new LocaleList(locales));
    return new LocaleListHolder(wrapper);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof LocaleListHolder other) {
      return list.equals(other.list);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return list.locales.hashCode();
  }

  @Override
  public String toString() {
    return list.locales.toString();
  }
}
