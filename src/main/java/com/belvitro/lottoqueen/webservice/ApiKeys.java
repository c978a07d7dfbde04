/*
 * Holds a key string named lastAPIDate and the base URL with six table paths. Each path requests
 * the Grid view, with a space encoded as %20, and is passed to getCategory.
 */
package com.belvitro.lottoqueen.webservice;

public class ApiKeys {
    public static String LASTAPIDATE = "lastAPIDate";

    public interface URLKey {

        String BaseURL = "https://api.airtable.com/v0/YOUR_BASE_ID/";

        String thai_lottery_draw = "thai_lottery_draw?view=Grid%20view";
        String lotto_tiger = "lotto_tiger?view=Grid%20view";
        String thai_Lottery_maths = "thai_Lottery_maths?view=Grid%20view";
        String magazine_sets = "magazine_sets?view=Grid%20view";
        String lotto_123_sets = "lotto_123_sets?view=Grid%20view";
        String up_sets = "3up_sets?view=Grid%20view";
    }

}
