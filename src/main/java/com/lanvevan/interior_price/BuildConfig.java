package com.lanvevan.interior_price;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanvevan.interior_price_const";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "interior_price_const";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final String app_type = "const";
}
