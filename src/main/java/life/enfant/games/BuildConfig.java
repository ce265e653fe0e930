package life.enfant.games;

public final class BuildConfig {
  public static final String APPLICATION_ID = "life.enfant.games";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
  public static final boolean DEBUG = false;
  public static final String BASE_URL = "https://app.example";
}
