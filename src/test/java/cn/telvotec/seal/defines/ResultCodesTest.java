/*
 * Checks that ResultCodes.isPullTooFast is true for 0x05 and 0xFF, and false for 0 and the
 * neighbouring 0x06.
 */
package cn.telvotec.seal.defines;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultCodesTest {
    @Test
    public void onlyCodes05AndFfMeanPulledTooFast() {
        assertTrue(ResultCodes.isPullTooFast(0x05));
        assertTrue(ResultCodes.isPullTooFast(0xFF));
        assertFalse(ResultCodes.isPullTooFast(0));
        assertFalse(ResultCodes.isPullTooFast(0x06));
    }
}
