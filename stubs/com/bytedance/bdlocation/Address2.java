// Stand-in for the location SDK's address: an Android Address that also carries the fix's speed,
// accuracies and altitude.
package com.bytedance.bdlocation;

import android.location.Address;

import java.util.Locale;

/**
 * Adds speed, accuracy and altitude to Android's Address as plain fields, each zero until its
 * setter runs.
 */
public class Address2 extends Address {
    private float speed;
    private float accuracy;
    private float verticalAccuracy;
    private float horizontalAccuracy;
    private double altitude;

    public Address2(Locale locale) {
        super(locale);
    }

    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
    public float getVerticalAccuracy() { return verticalAccuracy; }
    public void setVerticalAccuracy(float verticalAccuracy) { this.verticalAccuracy = verticalAccuracy; }
    public float getHorizontalAccuracy() { return horizontalAccuracy; }
    public void setHorizontalAccuracy(float horizontalAccuracy) { this.horizontalAccuracy = horizontalAccuracy; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
}
