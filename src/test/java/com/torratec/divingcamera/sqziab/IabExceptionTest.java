/*
 * Tests both IabException constructors: from a code and a message it builds its own IabResult and
 * reuses that message, while from an existing result and a cause it keeps both objects and takes
 * its message from the result.
 */
package com.torratec.divingcamera.sqziab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IabExceptionTest {
    @Test
    public void messageAndResultComeFromTheIabResult() {
        IabException exception = new IabException(6, "Billing error");
        assertEquals("Billing error", exception.getMessage());
        assertEquals("Billing error", exception.getResult().getMessage());

        IabResult result = new IabResult(3, "Billing unavailable");
        Exception cause = new IllegalStateException();
        exception = new IabException(result, cause);
        assertSame(result, exception.getResult());
        assertEquals("Billing unavailable", exception.getMessage());
        assertSame(cause, exception.getCause());
    }
}
