// Stand-in for the ad SDK's com.google.android.gms.ads.RequestConfiguration.
package com.google.android.gms.ads;

/**
 * Holds only the maximum content rating, without the SDK's getters or its other settings.
 */
public final class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_G = "G";

    private final String maxAdContentRating;

    private RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    public static final class Builder {
        private String maxAdContentRating;

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }

    @Override
    public String toString() {
        return "RequestConfiguration{maxAdContentRating=" + maxAdContentRating + "}";
    }
}
