/*
 * Declares a single no-argument action, so code can be passed around and run later.
 */
package com.belrivan.tappedin.utils;

public interface Command {

    public void execute();
}
