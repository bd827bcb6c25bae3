/*
 * Holds one package-visible int count with a getter and setter.
 */
package com.belvotec.pevonia.inwardAcknowledgment;

public class InwardPendingCountModel {

    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
