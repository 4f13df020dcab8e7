/*
 * Holds int attribute identifiers as public constants. Three of them, alpha, lStar and
 * nestedScrollViewStyle, are blank finals set in the static initializer instead of at their
 * declaration.
 */
package app.attr;

public final class AttrIds {

  public static final int alpha;
  public static final int font = 2130969128;
  public static final int fontProviderAuthority = 2130969130;
  public static final int fontProviderCerts = 2130969131;
  public static final int fontProviderFetchStrategy = 2130969132;
  public static final int fontProviderFetchTimeout = 2130969133;
  public static final int fontProviderPackage = 2130969134;
  public static final int fontProviderQuery = 2130969135;
  public static final int fontProviderSystemFontFamily = 2130969136;
  public static final int fontStyle = 2130969137;
  public static final int fontVariationSettings = 2130969138;
  public static final int fontWeight = 2130969139;
  public static final int lStar;
  public static final int nestedScrollViewStyle;
  public static final int queryPatterns = 2130969620;
  public static final int shortcutMatchRequired = 2130969674;
  public static final int ttcIndex = 2130969949;

  static {
    // Because these three are assigned here rather than where they are declared, they are not
    // compile-time constants, so other classes read them at run time instead of inlining the
    // value.
    alpha = 2130968635;
    lStar = 2130969282;
    nestedScrollViewStyle = 2130969538;
  }
}
