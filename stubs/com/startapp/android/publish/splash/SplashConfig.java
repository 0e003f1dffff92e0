package com.startapp.android.publish.splash;

/**
 * Stand-in for the StartApp SDK's splash settings, which are not rebuilt here: it only holds the
 * theme.
 */
public class SplashConfig {

    public enum Theme {
        DEEP_BLUE
    }

    private Theme theme;

    public static SplashConfig getDefaultSplashConfig() {
        return new SplashConfig();
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }
}
