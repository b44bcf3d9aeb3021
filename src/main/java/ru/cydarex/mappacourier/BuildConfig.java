package ru.cydarex.mappacourier;

public final class BuildConfig {
  public BuildConfig() {
  }

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ru.cydarex.mappacourier";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 80;

  public static final String VERSION_NAME = "3.6.16";

  public static final String BUILD_TIME = "1730725602075";

  public static final String SERVER_URL = "https://server.example";

  public static final String API_URL = "/mappa_MobileServer/";
}
