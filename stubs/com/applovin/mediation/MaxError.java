package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK: why a request failed. */
public interface MaxError {
    int getCode();

    String getMessage();
}
