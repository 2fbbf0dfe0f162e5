/*
 * Checked Throwable subclass whose constructors pass at most a detail message on to Throwable.
 */
package com.ellator.exclusive.movie.common;

public class MyThrowable extends Throwable {

    public MyThrowable() {
        super();
    }
    public MyThrowable(String detailMessage) {
        super(detailMessage);
    }
    public MyThrowable(String detailMessage, Throwable throwable) {
        super(detailMessage);
    }
}
