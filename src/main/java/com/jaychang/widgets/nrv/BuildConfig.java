package com.jaychang.widgets.nrv;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.jaychang.widgets.nrv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20160428;
  public static final String VERSION_NAME = "1.0.0-beta4";
}
