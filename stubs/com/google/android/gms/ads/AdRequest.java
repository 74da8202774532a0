// Stand-in for AdMob's AdRequest: an empty request, as no ad service is rebuilt.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
