/*
 * Declares a listener that is called with a transfer count given as a long.
 */
package com.belrivan.tappedin.utils.progress;

public interface ProgressListener {

    public void transferred(long num);
}
