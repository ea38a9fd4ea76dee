package com.milato.salesman;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.milato.salesman";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 131;
  public static final String VERSION_NAME = "1.3.1";
  public static final String API_SERVER_URL = "https://ywapi.example";
  public static final boolean LOG_DEBUG = false;
}
