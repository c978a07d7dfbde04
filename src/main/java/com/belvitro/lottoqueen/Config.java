/*
 * Holds app-wide string constants: a category key, six numbered category keys and the AdMob app
 * and interstitial unit ids.
 */
package com.belvitro.lottoqueen;

/**
 * Set you are ad id.
 */
public final class Config {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Config(){}

    public static final String category = "category";
    public static final String appID = "YOUR_ADMOB_APP_ID";
    public static final String interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static final String category_1 = "category_1";
    public static final String category_2 = "category_2";
    public static final String category_3 = "category_3";
    public static final String category_4 = "category_4";
    public static final String category_5 = "category_5";
    public static final String category_6 = "category_6";
}
