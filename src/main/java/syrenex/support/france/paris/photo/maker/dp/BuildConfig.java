package syrenex.support.france.paris.photo.maker.dp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
