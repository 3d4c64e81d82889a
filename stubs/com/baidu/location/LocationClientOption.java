package com.baidu.location;

/** Stand-in for Baidu's LocationClientOption: the options the app sets on the location client. */
public class LocationClientOption {
    private boolean isNeedAddress;
    private boolean openGps;
    private int scanSpan;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Milliseconds between fixes; under 1000, one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
